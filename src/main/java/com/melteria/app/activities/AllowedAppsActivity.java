package com.melteria.app.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AppListFragment;
import unnamed.StringResources;

/** Chooses which apps use the tunnel (the per-app filter the VPN reads). */
public class AllowedAppsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringResources.title_filter_apps);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new AppListFragment()).commit();
        }
    }
}
