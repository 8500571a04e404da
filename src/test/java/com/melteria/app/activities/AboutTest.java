package com.melteria.app.activities;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void aboutShowsTheVersionAndTheLicences() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("MelteRia 1.0", ((TextView) about.findViewById(ViewIds.versionName)).getText().toString());
        assertEquals(about.getString(com.melteria.app.R.string.licenses_text),
                ((TextView) about.findViewById(ViewIds.fragment_dialog_licensesAllTextView)).getText().toString());
    }
}
