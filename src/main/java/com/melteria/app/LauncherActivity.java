package com.melteria.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.DispatchTask;
import unnamed.DrawableRes;

/** The launcher's entry: a short splash, then the main screen (DispatchTask 12). */
public class LauncherActivity extends AppCompatActivity {
    /** How many times the app has been launched in this process. */
    public static int launchCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(DrawableRes.splash_screen_background);
        launchCount++;
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchTask(12, this), 1000);
    }
}
