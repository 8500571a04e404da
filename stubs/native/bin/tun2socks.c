/*
 * Stand-in for the tun2socks executable (libtun2socks.so) that Tun2SocksThread runs: the packet
 * stack is not rebuilt. It takes the command line Tun2SocksThread builds, checks that the SOCKS
 * server it names answers a SOCKS5 greeting, waits on the --sock UNIX socket for the tun
 * descriptor and counts what it reads from it, and runs until it is stopped. It reports each step
 * on stdout.
 */
#include <arpa/inet.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/un.h>
#include <unistd.h>

static const char *arg(int argc, char **argv, const char *name) {
    for (int i = 1; i + 1 < argc; i++) if (strcmp(argv[i], name) == 0) return argv[i + 1];
    return NULL;
}

static void check_socks(const char *addr) {
    char host[256];
    const char *colon = addr ? strrchr(addr, ':') : NULL;
    if (!colon) { printf("error: no --socks-server-addr\n"); return; }
    snprintf(host, sizeof host, "%.*s", (int) (colon - addr), addr);
    struct sockaddr_in sa = {0};
    sa.sin_family = AF_INET;
    sa.sin_port = htons((unsigned short) atoi(colon + 1));
    int fd = socket(AF_INET, SOCK_STREAM, 0);
    unsigned char hello[3] = {5, 1, 0}, reply[2] = {0, 0};
    if (inet_pton(AF_INET, host, &sa.sin_addr) == 1 && connect(fd, (struct sockaddr *) &sa, sizeof sa) == 0
            && write(fd, hello, 3) == 3 && read(fd, reply, 2) == 2)
        printf("SOCKS server %s answered version %d method %d\n", addr, reply[0], reply[1]);
    else
        printf("error: SOCKS server %s did not answer\n", addr);
    close(fd);
}

int main(int argc, char **argv) {
    setvbuf(stdout, NULL, _IOLBF, 0);
    const char *sock = arg(argc, argv, "--sock");
    printf("tun2socks stand-in: netif %s/%s, mtu %s, udpgw %s, dnsgw %s\n", arg(argc, argv, "--netif-ipaddr"),
           arg(argc, argv, "--netif-netmask"), arg(argc, argv, "--tunmtu"),
           arg(argc, argv, "--udpgw-remote-server-addr") ? arg(argc, argv, "--udpgw-remote-server-addr") : "none",
           arg(argc, argv, "--dnsgw") ? arg(argc, argv, "--dnsgw") : "none");
    check_socks(arg(argc, argv, "--socks-server-addr"));
    if (!sock) { pause(); return 0; }
    struct sockaddr_un un = {0};
    un.sun_family = AF_UNIX;
    snprintf(un.sun_path, sizeof un.sun_path, "%s", sock);
    int server = socket(AF_UNIX, SOCK_STREAM, 0);
    unlink(sock);
    if (bind(server, (struct sockaddr *) &un, sizeof un) != 0 || listen(server, 1) != 0) {
        printf("error: cannot listen on %s\n", sock);
        pause();
        return 1;
    }
    for (;;) {
        int client = accept(server, NULL, NULL);
        if (client < 0) continue;
        char byte, control[CMSG_SPACE(sizeof(int))];
        struct iovec iov = {&byte, 1};
        struct msghdr msg = {0};
        msg.msg_iov = &iov;
        msg.msg_iovlen = 1;
        msg.msg_control = control;
        msg.msg_controllen = sizeof control;
        if (recvmsg(client, &msg, 0) == 1 && CMSG_FIRSTHDR(&msg) && CMSG_FIRSTHDR(&msg)->cmsg_type == SCM_RIGHTS) {
            int tun;
            memcpy(&tun, CMSG_DATA(CMSG_FIRSTHDR(&msg)), sizeof tun);
            printf("received tun descriptor %d\n", tun);
            char buf[2048];
            long total = 0;
            ssize_t n;
            while ((n = read(tun, buf, sizeof buf)) > 0) total += n;
            printf("tun descriptor closed after %ld bytes\n", total);
        }
        close(client);
    }
}
