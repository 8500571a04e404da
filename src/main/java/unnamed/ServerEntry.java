package unnamed;

/**
 * One row of the main screen's server spinner: a server from the free-servers list, or one of the
 * placeholder rows whose host is "__CUSTOM__", "__NONE__" or "__UPDATING__".
 */
public final class ServerEntry {
    public final String name;
    public final String city;
    public final String countryCode;
    public final long ping;
    public final String host;
    public final String extra;

    public ServerEntry(String name, String city, String countryCode, Long ping, String host, String extra) {
        this.name = name;
        this.city = city;
        this.countryCode = countryCode;
        this.ping = ping == null ? -1L : ping;
        this.host = host;
        this.extra = extra;
    }
}
