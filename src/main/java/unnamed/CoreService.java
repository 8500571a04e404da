package unnamed;

/** The V2Ray service as the core sees it: protects the core's sockets, starts and stops the service side. */
public interface CoreService {
    boolean protectSocket(int fd);

    void start();

    void stop();
}
