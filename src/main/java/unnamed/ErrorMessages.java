package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.InputStream;

public final class ErrorMessages {
    private ErrorMessages() {
    }

    /** An SVG image (the server spinner's flags) as a drawable. */
    public static Drawable loadSvg(Context context, InputStream in) throws SVGParseException {
        return new PictureDrawable(SVG.getFromInputStream(in).renderToPicture());
    }
}
