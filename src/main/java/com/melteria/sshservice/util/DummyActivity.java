/*
 * Activity that finishes as soon as it is created, so launching it shows no screen.
 */
package com.melteria.sshservice.util;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DummyActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        finish();
    }
}
