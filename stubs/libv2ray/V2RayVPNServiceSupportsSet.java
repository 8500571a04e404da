// Stand-in for the V2Ray core library's (libv2ray, gomobile build of AndroidLibXrayLite) callback interface
// through which the core asks its Android service to prepare, protect sockets, set up and shut down.
package libv2ray;

public interface V2RayVPNServiceSupportsSet {
    long onEmitStatus(long code, String message);

    long prepare();

    boolean protect(long fd);

    long setup(String parameters);

    long shutdown();
}
