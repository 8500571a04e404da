/*
 * Placeholder screen: as soon as it is created, it shows a short "Nothing here" toast and
 * finishes.
 */
package com.melteria.compatstyle;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class NotImplemented extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "Nothing here", Toast.LENGTH_SHORT).show();
        finish();
    }
}
