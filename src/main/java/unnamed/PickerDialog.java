package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

/**
 * A list preference whose dialog (NumberPickerPreference) picks one of its values from a spinner;
 * selectedValue holds the spinner's current choice until the dialog closes.
 */
public class PickerDialog extends ListPreference {
    public String selectedValue;

    public PickerDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
