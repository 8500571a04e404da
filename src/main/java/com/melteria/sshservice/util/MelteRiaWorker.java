/*
 * Runtime checks on the app's own identity and environment, each of which fails by throwing
 * SecurityException. Class loading loads a native library and checks its integrity. init creates
 * the singleton and shuffles the check order. runSecurityChecks compares the package name and an
 * ad app ID against stored values and limits how quickly it may be called. It then runs five
 * checks in the shuffled order with short random pauses and finally repeats the native check.
 * Results of the package and signature checks are cached in fields. Until init has run,
 * runSecurityChecks returns without checking anything.
 */
package com.melteria.sshservice.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.util.Base64;

import com.melteria.app.MelteRiaMainActivity;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

import unnamed.ConfigFileUtils;
import unnamed.StringResources;

public class MelteRiaWorker {
    static {
        // An exception thrown here aborts class initialization, so any use of the class fails if
        // the library is missing or fails its check.
        try {
            System.loadLibrary("melteria");
            if (!verifyNativeIntegrity()) {
                throw new SecurityException("Library integrity check failed");
            }
        } catch (UnsatisfiedLinkError e) {
            throw new SecurityException("Security initialization failed");
        }
    }

    public static native boolean verifyNativeIntegrity();

    public static MelteRiaWorker instance;
    public final Context appContext;
    public final SecureRandom random = new SecureRandom();
    /**
     * Raw map; the only entry written here is the one that init adds.
     */
    public final HashMap cache = new HashMap();
    /**
     * null means not computed yet; once computed, the cached value is reused.
     */
    public Boolean signatureValid = null;
    public Boolean packageNameValid = null;
    public String expectedPackage = null;
    public String expectedAppId = null;
    public long lastCheckTime = 0;
    /**
     * Counts calls for the rate limit and is reset only after a gap of more than 5 s.
     */
    public int rapidCheckCount = 0;
    /**
     * A permutation of the check ids 0 to 4 that decides the order in which runSecurityChecks runs
     * them.
     */
    public final int[] checkOrder = {0, 1, 2, 3, 4};

    public MelteRiaWorker(Context context) {
        this.appContext = context;
    }

    /**
     * Any decode failure, and an empty result, becomes a SecurityException, so a normal return is
     * always a non-empty string.
     */
    public static String decodeString(String encoded) {
        try {
            byte[] data = ConfigFileUtils.decode(encoded);
            String result = new String(data, "UTF-8");
            if (result.isEmpty()) {
                throw new Exception("Empty result");
            }
            return result;
        } catch (Exception e) {
            throw new SecurityException("Security validation failed");
        }
    }

    /**
     * Only the first call creates the worker, and later calls have no effect. The application
     * context is stored, so the activity itself is not kept.
     */
    public static synchronized void init(MelteRiaMainActivity activity) {
        if (instance == null) {
            instance = new MelteRiaWorker(activity.getApplicationContext());
            // A Fisher-Yates shuffle: for i from 4 down to 1, slot i is swapped with a random j in
            // 0..i.
            for (int i = instance.checkOrder.length - 1; i > 0; i--) {
                int j = instance.random.nextInt(i + 1);
                int temp = instance.checkOrder[j];
                instance.checkOrder[j] = instance.checkOrder[i];
                instance.checkOrder[i] = temp;
            }
            instance.cache.put("init_time", true);
        }
    }

    public static void runSecurityChecks() {
        MelteRiaWorker worker = instance;
        if (worker == null) return;
        Context context = worker.appContext;
        // The package result is computed once, compared in lower case and then cached.
        if (worker.packageNameValid == null) {
            if (worker.expectedPackage == null) {
                worker.expectedPackage = decodeString("y78HAQAAABLz5WXfWQeFfdnNlYesS0hBbw0=");
            }
            String pkg = context.getPackageName().toLowerCase();
            worker.packageNameValid = (worker.expectedPackage != null && worker.expectedPackage.equals(pkg));
        }

        boolean appIdValid = false;
        // Only the expected value is cached; the app-ID comparison itself is recomputed on every
        // call.
        if (worker.expectedAppId == null) {
            worker.expectedAppId = decodeString("y78HAQAAACbzlWeloQfHjdF1j1UusYjbRR+Iiq5BdHIYzctWFvCcFYHPLye7DQ==");
        }
        if (worker.expectedAppId != null) {
            String actualAppId = context.getString(StringResources.AdmobAppId).toLowerCase();
            if (worker.expectedAppId.equals(actualAppId)) {
                appIdValid = true;
            }
        }

        // Both checks must pass before the rate limit and the ordered checks run.
        if (!Boolean.TRUE.equals(worker.packageNameValid) || !appIdValid) {
            throw new SecurityException("Security validation failed");
        }
        MelteRiaWorker worker2 = instance;
        Random random = worker2.random;
        int[] checkOrder = worker2.checkOrder;
        Context context2 = worker2.appContext;
        // Example: calls at 0, 10, 20 and 30 ms give counts 2, 3 and 4 after the first, and the
        // fourth call (count 4, gap 10 ms) throws. Because only a gap over 5 s resets the count,
        // after three spaced calls any call within 50 ms of the previous one throws.
        worker2.rapidCheckCount++;
        long now = System.currentTimeMillis();
        if (worker2.lastCheckTime > 0) {
            long diff = now - worker2.lastCheckTime;
            if (diff < 50 && worker2.rapidCheckCount > 3) {
                throw new SecurityException("Security validation failed");
            }
            if (diff > 5000) {
                worker2.rapidCheckCount = 1;
            }
        }
        worker2.lastCheckTime = now;

        // Every slot starts false, and because checkOrder stays a permutation of 0 to 4, each slot
        // is written exactly once.
        boolean[] results = new boolean[5];
        for (int i = 0; i < checkOrder.length; i++) {
            switch (checkOrder[i]) {
                case 0:
                    // Normally this is already cached by the package check above.
                    Boolean ok = worker2.packageNameValid;
                    if (ok != null) {
                        results[0] = ok;
                    } else {
                        if (worker2.expectedPackage == null) {
                            worker2.expectedPackage = decodeString("y78HAQAAABLz5WXfWQeFfdnNlYesS0hBbw0=");
                        }
                        String pkg2 = context2.getPackageName().toLowerCase();
                        boolean isValid = (worker2.expectedPackage != null && worker2.expectedPackage.equals(pkg2));
                        worker2.packageNameValid = isValid;
                        results[0] = isValid;
                    }
                    break;
                case 1:
                    Boolean sig = worker2.signatureValid;
                    if (sig != null) {
                        results[1] = sig;
                    } else {
                        boolean isValid2 = false;
                        try {
                            // Flag 64 requests the signing signatures. Each signature is SHA-256
                            // hashed, Base64-encoded and compared with the stored value, and any
                            // match passes. Any exception leaves the result false, and that result
                            // is cached.
                            PackageInfo info = context2.getPackageManager().getPackageInfo(context2.getPackageName(), 64);
                            if (info.signatures != null) {
                                for (Signature sig2 : info.signatures) {
                                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                                    digest.update(sig2.toByteArray());
                                    String hash = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
                                    if ("hcDCENqiuH5menR2PWkvphKzsY3JaEHLfbm6jaJn7JU=".equals(hash)) {
                                        isValid2 = true;
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        worker2.signatureValid = isValid2;
                        results[1] = isValid2;
                    }
                    break;
                case 2:
                    // Slot 2 is set to true unconditionally.
                    results[2] = true;
                    break;
                case 3:
                    String fp = Build.FINGERPRINT;
                    // Emulator heuristics based on build strings; a particular fixed Android ID
                    // value also counts as an emulator.
                    boolean isEmulator = fp.startsWith("generic") ||
                            fp.contains("sdk_") ||
                            Build.MODEL.contains("Emulator") ||
                            Build.MODEL.contains("Android SDK") ||
                            Build.MANUFACTURER.contains("Genymotion") ||
                            "google_sdk".equals(Build.PRODUCT) ||
                            Build.HARDWARE.contains("goldfish") ||
                            Build.HARDWARE.contains("ranchu");
                    String androidId = Settings.Secure.getString(context2.getContentResolver(), "android_id");
                    if ("000000000000000".equals(androidId)) {
                        isEmulator = true;
                    }
                    results[3] = !isEmulator;
                    break;
                case 4:
                    // Fails if a debugger is attached or awaited, or if the app is built
                    // debuggable.
                    boolean isHooked = Debug.isDebuggerConnected() || Debug.waitingForDebugger();
                    if (!isHooked) {
                        isHooked = (context2.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                    }
                    results[4] = !isHooked;
                    break;
            }
            if (i < checkOrder.length - 1) {
                try {
                    // Waits 5 to 34 ms between checks but not after the last one, which makes four
                    // pauses totalling 20 to 136 ms.
                    Thread.sleep(random.nextInt(30) + 5);
                } catch (InterruptedException ignored) {
                }
            }
        }

        // Any failed check raises the same message as every other failure.
        for (boolean result : results) {
            if (!result) {
                throw new SecurityException("Security validation failed");
            }
        }
        try {
            // The native check is repeated here, and a missing native method is treated as a
            // failure.
            if (!verifyNativeIntegrity()) {
                throw new SecurityException("Security validation failed");
            }
        } catch (UnsatisfiedLinkError e) {
            throw new SecurityException("Security validation failed");
        }
        // After a passing run there is about a one in ten chance that the order is reshuffled.
        if (worker2.random.nextInt(10) == 0) {
            for (int i = worker2.checkOrder.length - 1; i > 0; i--) {
                int j = worker2.random.nextInt(i + 1);
                int temp = worker2.checkOrder[j];
                worker2.checkOrder[j] = worker2.checkOrder[i];
                worker2.checkOrder[i] = temp;
            }
        }
    }
}
