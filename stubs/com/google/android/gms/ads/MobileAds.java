// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is an ad service and is not
// rebuilt: called members only. Initialising reports "ready" with no adapters; no ad ever loads by itself.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initialized = true;
        if (listener != null) listener.onInitializationComplete(Collections::emptyMap);
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
