package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.InputStream;

/** Static helpers: the spinner's flag images and the network state auto-ping asks for. */
public final class MiscUtils {
    /** Set by the tunnel engine when it starts auto-ping. */
    public static Context context;

    private MiscUtils() {
    }

    /** An SVG image (the server spinner's flags) as a drawable. */
    public static Drawable loadSvg(Context context, InputStream in) throws SVGParseException {
        return new PictureDrawable(SVG.getFromInputStream(in).renderToPicture());
    }

    public static boolean isNetworkOnline() {
        return context != null && NetworkChecker.isNetworkAvailable(context);
    }

    public static boolean isCellular() {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
