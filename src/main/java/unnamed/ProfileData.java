/*
 * Plain mutable holder of profile fields with no logic. Every field is public and stays null until
 * a caller sets it.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class ProfileData {
    public String address;
    public FeatureFlags protocol;
    public String token;
    public Boolean enabled;
    public Map headers;
    public EmojiMetadataRepo config;
    public AppPrefsHelper session;
    public ProfileSettings settings;
    public List entries;
    public String name;
}
