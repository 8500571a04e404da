package com.melteria.app.view;

import androidx.preference.PreferenceDialogFragmentCompat;

public class NumberPickerPreference extends PreferenceDialogFragmentCompat {
    // Nothing is done when the dialog closes.
    @Override
    public void onDialogClosed(boolean positiveResult){ }
}
