/*
 * Defines five boolean feature flags, each created once in the static initializer through
 * FeatureFlags.createBoolean with a string key and a default of false. The keys cover enabling
 * adapter flags, reading local flags, and disabling shared-preference flag listeners.
 */
package unnamed;

public abstract class AdFeatureFlags {
   public static final FeatureFlags enableAdapterFlags;
   public static final FeatureFlags readLocalFlags;
   public static final FeatureFlags readLocalFlagsCld;
   public static final FeatureFlags disableFlagListener;
   public static final FeatureFlags disableAdapterFlagListener;

   static {
      disableAdapterFlagListener = FeatureFlags.createBoolean("gads:disable_adapter_flag_shared_pref_listener_v3:enabled", false);
      disableFlagListener = FeatureFlags.createBoolean("gads:disable_flag_shared_pref_listener_v3:enabled", false);
      enableAdapterFlags = FeatureFlags.createBoolean("gads:enable_adapter_flags:enabled", false);
      readLocalFlags = FeatureFlags.createBoolean("gads:read_local_flags_v3:enabled", false);
      readLocalFlagsCld = FeatureFlags.createBoolean("gads:read_local_flags_cld_v3:enabled", false);
   }

}
