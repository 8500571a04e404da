package unnamed;

import com.melteria.app.MelteRiaMainActivity;

/**
 * Kind 0 (MainActivityTask 0, the DNS reload button): the device's first DNS server becomes the
 * DNS tunnel's resolver, in the field and in the setting.
 */
public final class DnsResolverTask implements Runnable {
    public final MelteRiaMainActivity activity;
    public final String dns;
    public final int kind;

    public DnsResolverTask(MelteRiaMainActivity activity, String dns, int kind) {
        this.activity = activity;
        this.dns = dns;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.dnsIpEdit.setText(dns);
        new SettingsEditor(activity.prefs).putString("dnsst", dns).apply();
    }
}
