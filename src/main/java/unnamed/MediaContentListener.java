package unnamed;

import com.google.android.gms.ads.MediaContent;

/**
 * Receives an ad's media content once it has loaded.
 */
public interface MediaContentListener {
    void onMediaContentLoaded(MediaContent mediaContent);
}
