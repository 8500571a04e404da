package unnamed;

/** What the VPN interface is built with: the app itself, the per-app filter and the session name. */
public final class TunnelConfig {
    public final String packageName;
    public final String[] allowedPackages;
    public final boolean perAppEnabled;
    public final String profile;

    public TunnelConfig(String packageName, String[] allowedPackages, boolean perAppEnabled, String profile) {
        this.packageName = packageName;
        this.allowedPackages = allowedPackages;
        this.perAppEnabled = perAppEnabled;
        this.profile = profile;
    }
}
