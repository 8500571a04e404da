package unnamed;

import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

/** Field helpers of the V2Ray editor's forms. */
public final class FormFields {
    /** The field's trimmed text, "" when the field is missing. */
    public static String readText(FrameLayout container, int id) {
        TextView field = container.findViewById(id);
        return field == null ? "" : field.getText().toString().trim();
    }

    /** Sets the field to the config's value for key, when the config has one. */
    public static void fillFromJson(FrameLayout container, int id, JSONObject config, String key) {
        TextView field = container.findViewById(id);
        if (field != null && config.has(key)) field.setText(String.valueOf(config.opt(key)));
    }
}
