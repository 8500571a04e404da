package unnamed;

/** One public server as listed by the server list (see PublicServersActivity.parseServers). */
public final class ServerInfo {
    public final String protocol;
    public final String ipAddress;
    public final String port;
    public final String v2rayConfig;
    public final String responseTime;
    public final String country;
    public final String countryCode;
    public final String city;
    public final String isp;
    public final String updatedDate;

    public ServerInfo(String protocol, String ipAddress, String port, String v2rayConfig, String responseTime, String country, String countryCode, String city, String isp, String updatedDate) {
        this.protocol = protocol;
        this.ipAddress = ipAddress;
        this.port = port;
        this.v2rayConfig = v2rayConfig;
        this.responseTime = responseTime;
        this.country = country;
        this.countryCode = countryCode;
        this.city = city;
        this.isp = isp;
        this.updatedDate = updatedDate;
    }
}
