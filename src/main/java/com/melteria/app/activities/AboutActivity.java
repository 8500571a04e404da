package com.melteria.app.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melteria.app.R;

import unnamed.StringResources;
import unnamed.ViewIds;

/** The app's version and the licences of the libraries it is built on. */
public class AboutActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(StringResources.about);
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        ((TextView) findViewById(ViewIds.versionName)).setText(getString(StringResources.app_name) + " " + version);
        ((TextView) findViewById(ViewIds.fragment_dialog_licensesAllTextView)).setText(R.string.licenses_text);
    }
}
