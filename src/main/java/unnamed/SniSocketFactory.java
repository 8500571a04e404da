/*
 * An SSL socket factory that wraps a delegate and adjusts each socket it creates. It can restrict
 * the enabled protocols to a single version, and it sets the SNI server name to a fixed hostname.
 * Every createSocket overload calls the delegate and then runs the result through configureSocket.
 * The cipher-suite queries go straight to the delegate. The delegate must be set before any call.
 * A null or empty hostname or protocolVersion skips that step.
 */
package unnamed;

import android.os.Build;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class SniSocketFactory extends SSLSocketFactory {
    public SSLSocketFactory delegate;
    public String hostname;
    public String protocolVersion;

    public final Socket configureSocket(Socket socket) {
        String hostname = this.hostname;
        String protocol = this.protocolVersion;
        // Sockets that are not SSL sockets pass through untouched.
        if (!(socket instanceof SSLSocket)) {
            return socket;
        }
        SSLSocket sslSocket = (SSLSocket) socket;
        // Restricts the socket to the requested protocol only if the socket lists it as supported,
        // compared ignoring case. For example, "TLSv1.3" enables only that protocol, while an
        // unsupported value leaves the enabled list as it was.
        if (protocol != null && protocol.length() > 0) {
            try {
                String[] supportedProtocols = sslSocket.getSupportedProtocols();
                int length = supportedProtocols.length;
                for (int i = 0; i < length; i++) {
                    if (supportedProtocols[i].equalsIgnoreCase(protocol)) {
                        sslSocket.setEnabledProtocols(new String[]{protocol});
                        break;
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        try {
            if (hostname != null && !hostname.isEmpty()) {
                // From API 24 the public SSLParameters API sets a single SNI host name, replacing
                // any server names already present. An invalid name makes SNIHostName throw, and
                // the outer catch absorbs it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    SSLParameters sslParameters = sslSocket.getSSLParameters();
                    sslParameters.setServerNames(Collections.singletonList(new SNIHostName(hostname)));
                    sslSocket.setSSLParameters(sslParameters);
                } else {
                    // Older platforms only expose SNI through the hidden setHostname method
                    try {
                        // Looks for the first public method named setHostname that takes one
                        // parameter. If none is found, SNI is not set and no error is raised.
                        Method[] methods = sslSocket.getClass().getMethods();
                        int methodCount = methods.length;
                        int index = 0;
                        Method method;
                        while (true) {
                            if (index >= methodCount) {
                                method = null;
                                break;
                            }
                            method = methods[index];
                            if (method.getName().equals("setHostname") && method.getParameterTypes().length == 1) {
                                break;
                            }
                            index++;
                        }
                        if (method != null) {
                            method.invoke(sslSocket, hostname);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Throwable t) {
            // Throwables of any kind are swallowed, so the SSL socket is returned even when SNI
            // could not be applied.
            t.getMessage();
        }
        return sslSocket;
    }

    @Override
    public final Socket createSocket() throws IOException {
        // Unconnected sockets get the same protocol and SNI settings as the connected variants.
        return configureSocket(this.delegate.createSocket());
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        return configureSocket(this.delegate.createSocket(host, port));
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // When layering over an existing socket, the host argument goes only to the delegate. SNI
        // is still taken from the hostname field.
        return configureSocket(this.delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public final Socket createSocket(InetAddress address, int port) throws IOException {
        return configureSocket(this.delegate.createSocket(address, port));
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return configureSocket(this.delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return configureSocket(this.delegate.createSocket(host, port, localHost, localPort));
    }
}
