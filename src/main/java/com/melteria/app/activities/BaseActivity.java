package com.melteria.app.activities;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's settings and tool screens. */
public class BaseActivity extends AppCompatActivity {
}
