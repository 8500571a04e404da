/*
 * Links a PickerDialog preference to its dialog. newInstance stores the preference key under
 * ARG_KEY so getPreference can find the picker. onPrepareDialogBuilder shows a spinner over the
 * picker's entry values, and onDialogClosed saves the picker's selectedValue and updates its
 * summary.
 */
package com.melteria.app.view;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.melteria.app.preference.SettingsAdvancedPreference;

import unnamed.PickerDialog;
import unnamed.SpinnerSelectionListener;

/** The dialog of a PickerDialog preference: a spinner of its values, saved when OK closes it. */
public class NumberPickerPreference extends PreferenceDialogFragmentCompat {

    public static NumberPickerPreference newInstance(String key) {
        NumberPickerPreference fragment = new NumberPickerPreference();
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        PickerDialog picker = (PickerDialog) getPreference();
        Spinner spinner = new Spinner(getContext());
        spinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, picker.getEntryValues()));
        // Math.max turns a negative index, as for a current value that is not found, into the
        // first entry.
        spinner.setSelection(Math.max(0, picker.findIndexOfValue(picker.getValue())));
        // The selection listener is given the picker; onDialogClosed later reads the picker's
        // selectedValue field.
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(3, picker));
        builder.setView(spinner);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        PickerDialog picker = (PickerDialog) getPreference();
        // Saves only when OK was pressed, a value was selected and the change listener accepts it.
        // Otherwise the stored value and summary stay as they were.
        if (positiveResult && picker.selectedValue != null && picker.callChangeListener(picker.selectedValue)) {
            picker.setValue(picker.selectedValue);
            SettingsAdvancedPreference.setListPreferenceSummary(picker, picker.selectedValue);
        }
    }
}
