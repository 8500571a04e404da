package unnamed;

/**
 * Holds a config plus two fields that are filled in later.
 */
public final class ResourceHolder {
   public final ResourceConfig config;
   /**
    * Volatile so that a value set on one thread is seen by readers on other threads.
    */
   public volatile AppPrefsHelper svg;
   public volatile EmojiMetadataRepo renderState;

   public ResourceHolder(ResourceConfig config) {
      this.config = config;
   }
}
