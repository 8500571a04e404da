/*
 * EditTextPreference whose summary hides the stored value behind one asterisk per character, and
 * falls back to the summary read at construction when the value is empty.
 */
package com.melteria.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

import unnamed.AttrResources;

public class PasswordEditTextPreference extends EditTextPreference {

    public CharSequence defaultSummary;

    public PasswordEditTextPreference(Context context, AttributeSet attrs) {
        this(context, attrs, AttrResources.editTextPreferenceStyle);
        defaultSummary = super.getSummary();
    }

    public PasswordEditTextPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
        defaultSummary = super.getSummary();
    }

    @Override
    public final void setSummary(CharSequence summary) {
        // Expects a non-null String. For example, "abc" becomes "***", and "" restores
        // defaultSummary.
        String summaryText = (String) summary;
        if (summaryText.isEmpty()) {
            super.setSummary(defaultSummary);
        } else {
            StringBuilder hidden = new StringBuilder();
            for (int i = 0; i < summaryText.length(); i++) {
                hidden.append("*");
            }
            super.setSummary(hidden.toString());
        }
    }

    @Override
    public final void setText(String text) {
        // Spaces are removed before saving, so "a b" is stored as "ab" and summarized as "**";
        // text must not be null.
        text = text.replace(" ", "");
        super.setText(text);
        setSummary(text);
    }
}
