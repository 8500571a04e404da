/*
 * Resolves a systemfont: URI to a platform Font. The URI's authority is taken as a family name,
 * turned into a Typeface and mapped to a Font, and any variation settings are then applied. Each
 * of these yields null: another scheme, a family that resolves to the default typeface, no
 * matching font, or an IOException while building.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Objects;

public final class SystemFontProvider extends BaseFontProvider {
    @Override
    public final Font loadFont(FontFetchResult fontFetchResult) {
        Font font;
        Uri uri = fontFetchResult.uri;
        String authority = Objects.equals(uri.getScheme(), "systemfont") ? uri.getAuthority() : null;
        if (authority == null) {
            return null;
        }
        Typeface typeface = Typeface.create(authority, 0);
        Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
        // Typeface.create falls back to the default typeface for unknown family names, so a result
        // equal to the default is treated as not found.
        if (typeface != null && typeface.equals(defaultTypeface)) {
            typeface = null;
        }
        if (typeface == null || (font = TypefaceFactory.findFont(typeface)) == null) {
            return null;
        }
        String variationSettings = fontFetchResult.variationSettings;
        // Null or empty variation settings return the base font unchanged.
        if (TextUtils.isEmpty(variationSettings)) {
            return font;
        }
        try {
            return new Font.Builder(font).setFontVariationSettings(variationSettings).build();
        } catch (IOException e) {
            return null;
        }
    }
}
