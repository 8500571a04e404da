package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.io.File;

public final class AppPaths {
    private AppPaths() {
    }

    public static File getAppDataDir(Context context) {
        return ContextCompat.getDataDir(context);
    }
}
