/*
 * Stand-in for the pdnsd executable (libpdnsd.so) that PdnsdThread runs: the DNS cache is not
 * rebuilt. It reads the configuration file given with -c (server_ip and server_port of the global
 * section, ip and port of the first server section), listens there for UDP queries and forwards
 * each one to that upstream server, passing the answer back. Failures are reported as error
 * lines on stderr.
 */
#include <arpa/inet.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

/* The value of "key = value;" after position from, or NULL. */
static char *value(const char *conf, const char *from, const char *key, char *out, size_t len) {
    const char *p = strstr(from, key);
    while (p && p > conf && (p[-1] != ' ' && p[-1] != '\n' && p[-1] != '\t' && p[-1] != '{')) p = strstr(p + 1, key);
    if (!p || !(p = strchr(p, '='))) return NULL;
    p++;
    while (*p == ' ' || *p == '"') p++;
    size_t n = strcspn(p, ";\" \n");
    snprintf(out, len, "%.*s", (int) n, p);
    return out;
}

int main(int argc, char **argv) {
    const char *path = NULL;
    for (int i = 1; i + 1 < argc; i++) if (strcmp(argv[i], "-c") == 0) path = argv[i + 1];
    FILE *f = path ? fopen(path, "r") : NULL;
    if (!f) { fprintf(stderr, "error: cannot read config %s\n", path ? path : "(none)"); return 1; }
    static char conf[16384];
    conf[fread(conf, 1, sizeof conf - 1, f)] = 0;
    fclose(f);
    char lip[64], lport[16], uip[64], uport[16];
    const char *server = strstr(conf, "server {");
    if (!value(conf, conf, "server_ip", lip, sizeof lip) || !value(conf, conf, "server_port", lport, sizeof lport)
            || !server || !value(conf, server, "ip", uip, sizeof uip) || !value(conf, server, "port", uport, sizeof uport)) {
        fprintf(stderr, "error: config %s lacks server_ip, server_port or a server section\n", path);
        return 1;
    }
    struct sockaddr_in local = {0}, upstream = {0}, peer;
    local.sin_family = upstream.sin_family = AF_INET;
    local.sin_port = htons((unsigned short) atoi(lport));
    upstream.sin_port = htons((unsigned short) atoi(uport));
    int fd = socket(AF_INET, SOCK_DGRAM, 0), up = socket(AF_INET, SOCK_DGRAM, 0);
    if (inet_pton(AF_INET, lip, &local.sin_addr) != 1 || inet_pton(AF_INET, uip, &upstream.sin_addr) != 1
            || bind(fd, (struct sockaddr *) &local, sizeof local) != 0) {
        fprintf(stderr, "error: cannot listen on %s:%s for upstream %s:%s\n", lip, lport, uip, uport);
        return 1;
    }
    struct timeval timeout = {5, 0};
    setsockopt(up, SOL_SOCKET, SO_RCVTIMEO, &timeout, sizeof timeout);
    printf("pdnsd stand-in on %s:%s, upstream %s:%s\n", lip, lport, uip, uport);
    fflush(stdout);
    unsigned char buf[4096];
    for (;;) {
        socklen_t plen = sizeof peer;
        ssize_t n = recvfrom(fd, buf, sizeof buf, 0, (struct sockaddr *) &peer, &plen);
        if (n <= 0) continue;
        sendto(up, buf, n, 0, (struct sockaddr *) &upstream, sizeof upstream);
        ssize_t m = recv(up, buf, sizeof buf, 0);
        if (m > 0) sendto(fd, buf, m, 0, (struct sockaddr *) &peer, plen);
        else fprintf(stderr, "error: no answer from %s:%s\n", uip, uport);
    }
}
