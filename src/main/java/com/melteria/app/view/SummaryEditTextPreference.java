/*
 * EditTextPreference that shows its stored value as the summary and falls back to the summary read
 * at construction when the value is empty.
 */
package com.melteria.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

import unnamed.AttrResources;

public class SummaryEditTextPreference extends EditTextPreference {

// ------------------------------------------------------------------------
// Permet d'afficher un résumé (sous le titre)
// ------------------------------------------------------------------------

    public CharSequence defaultSummary;

    public SummaryEditTextPreference(Context context, AttributeSet attrs) {
        this(context, attrs, AttrResources.editTextPreferenceStyle);
        defaultSummary = super.getSummary();
    }

    public SummaryEditTextPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
        defaultSummary = super.getSummary();
    }

    @Override
    public final void setSummary(CharSequence summary) {
        // Expects a non-null String; an empty one restores defaultSummary, which was read right
        // after the superclass constructor returned.
        String summaryText = (String) summary;
        if (summaryText.isEmpty()) {
            super.setSummary(defaultSummary);
        } else {
            super.setSummary(summaryText);
        }
    }

    @Override
    public final void setText(String text) {
        // All spaces are removed first, so " x y " is saved and shown as "xy"; null text is not
        // accepted.
        text = text.replace(" ", "");
        super.setText(text);
        setSummary(text);
    }
}
