/*
 * Stand-in for the private dnstt JNI library (libdnstt.so) that DNSTunnelProxy loads: the DNS
 * tunnel itself is not rebuilt. DnsttStart listens on the given listen address and relays each TCP
 * connection to the server address it was given (host:port); the log, running flag and version
 * report what the relay did.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char logbuf[8192];
static int listen_fd = -1, running = 0, sessions = 0;
static pthread_t accept_thread;
static char target_host[256], target_port[16];

static void logf_(const char *fmt, const char *a, const char *b) {
    char line[512];
    snprintf(line, sizeof line, fmt, a, b);
    pthread_mutex_lock(&lock);
    if (strlen(logbuf) + strlen(line) + 2 < sizeof logbuf) { strcat(logbuf, line); strcat(logbuf, "\n"); }
    pthread_mutex_unlock(&lock);
}

static int split(const char *addr, char *host, size_t hlen, char *port, size_t plen) {
    const char *colon = strrchr(addr, ':');
    if (!colon) return -1;
    snprintf(host, hlen, "%.*s", (int) (colon - addr), addr);
    snprintf(port, plen, "%s", colon + 1);
    return 0;
}

static void *relay(void *arg) {
    int client = (int) (long) arg, server = -1;
    struct addrinfo hints = {0}, *res = NULL;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(target_host, target_port, &hints, &res) == 0) {
        server = socket(res->ai_family, SOCK_STREAM, 0);
        if (server >= 0 && connect(server, res->ai_addr, res->ai_addrlen) != 0) { close(server); server = -1; }
        freeaddrinfo(res);
    }
    if (server < 0) {
        logf_("relay to %s:%s failed", target_host, target_port);
        close(client);
        return NULL;
    }
    struct pollfd fds[2] = {{client, POLLIN, 0}, {server, POLLIN, 0}};
    char buf[16384];
    for (;;) {
        if (poll(fds, 2, -1) <= 0) break;
        int from = (fds[0].revents & (POLLIN | POLLHUP)) ? 0 : 1;
        if (!(fds[from].revents & (POLLIN | POLLHUP))) break;
        ssize_t n = read(fds[from].fd, buf, sizeof buf);
        if (n <= 0 || write(fds[1 - from].fd, buf, n) != n) break;
    }
    close(client);
    close(server);
    logf_("session to %s:%s closed", target_host, target_port);
    return NULL;
}

static void *accept_loop(void *arg) {
    (void) arg;
    for (;;) {
        int client = accept(listen_fd, NULL, NULL);
        if (client < 0) break;
        pthread_mutex_lock(&lock);
        sessions++;
        pthread_mutex_unlock(&lock);
        logf_("session opened, relaying to %s:%s", target_host, target_port);
        pthread_t t;
        pthread_create(&t, NULL, relay, (void *) (long) client);
        pthread_detach(t);
    }
    pthread_mutex_lock(&lock);
    running = 0;
    pthread_mutex_unlock(&lock);
    return NULL;
}

JNIEXPORT jint JNICALL Java_com_melteria_sshservice_tunnel_DNSTunnelProxy_DnsttStart(JNIEnv *env, jclass cls,
        jstring transport, jstring server, jstring publicKey, jstring domain, jstring listenAddress) {
    (void) cls; (void) transport; (void) publicKey;
    const char *srv = (*env)->GetStringUTFChars(env, server, NULL);
    const char *lst = (*env)->GetStringUTFChars(env, listenAddress, NULL);
    const char *dom = (*env)->GetStringUTFChars(env, domain, NULL);
    char lhost[256], lport[16];
    int rc = -1;
    if (split(srv, target_host, sizeof target_host, target_port, sizeof target_port) == 0
            && split(lst, lhost, sizeof lhost, lport, sizeof lport) == 0) {
        struct sockaddr_in addr = {0};
        addr.sin_family = AF_INET;
        addr.sin_port = htons((unsigned short) atoi(lport));
        int one = 1;
        listen_fd = socket(AF_INET, SOCK_STREAM, 0);
        setsockopt(listen_fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
        if (inet_pton(AF_INET, lhost, &addr.sin_addr) == 1
                && bind(listen_fd, (struct sockaddr *) &addr, sizeof addr) == 0 && listen(listen_fd, 16) == 0) {
            running = 1;
            pthread_create(&accept_thread, NULL, accept_loop, NULL);
            logf_("listening on %s for domain %s", lst, dom);
            rc = 0;
        } else {
            logf_("cannot listen on %s%s", lst, "");
            close(listen_fd);
            listen_fd = -1;
        }
    }
    (*env)->ReleaseStringUTFChars(env, server, srv);
    (*env)->ReleaseStringUTFChars(env, listenAddress, lst);
    (*env)->ReleaseStringUTFChars(env, domain, dom);
    return rc;
}

JNIEXPORT void JNICALL Java_com_melteria_sshservice_tunnel_DNSTunnelProxy_DnsttStop(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
    if (listen_fd < 0) return;
    shutdown(listen_fd, SHUT_RDWR);
    close(listen_fd);
    pthread_join(accept_thread, NULL);
    listen_fd = -1;
    logf_("stopped%s%s", "", "");
}

JNIEXPORT jstring JNICALL Java_com_melteria_sshservice_tunnel_DNSTunnelProxy_DnsttDrainLogs(JNIEnv *env, jclass cls) {
    (void) cls;
    pthread_mutex_lock(&lock);
    jstring out = (*env)->NewStringUTF(env, logbuf);
    logbuf[0] = 0;
    pthread_mutex_unlock(&lock);
    return out;
}

JNIEXPORT jint JNICALL Java_com_melteria_sshservice_tunnel_DNSTunnelProxy_DnsttIsRunning(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
    return running;
}

JNIEXPORT jstring JNICALL Java_com_melteria_sshservice_tunnel_DNSTunnelProxy_DnsttVersion(JNIEnv *env, jclass cls) {
    (void) cls;
    char version[64];
    snprintf(version, sizeof version, "stand-in relay, %d sessions", sessions);
    return (*env)->NewStringUTF(env, version);
}
