package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The executables the app ships as lib<name>.so in its native library directory. */
public final class NativeBinaries {
    private NativeBinaries() {
    }

    /**
     * Copies the named binary to dest and makes it executable; null when the app does not ship it
     * or the copy fails.
     */
    public static File extract(Context context, String name, File dest) {
        File source = new File(context.getApplicationInfo().nativeLibraryDir, name + ".so");
        if (!source.isFile()) return null;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[16384];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        } catch (IOException e) {
            DebugLog.logException("Extracting " + name, e);
            return null;
        }
        return dest.setExecutable(true) ? dest : null;
    }
}
