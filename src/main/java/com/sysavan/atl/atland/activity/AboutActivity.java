/*
 * Shows the about screen: the left title button closes it, and the version line is filled from
 * this app's own installed package info.
 */
package com.sysavan.atl.atland.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysavan.atl.atland.R;

/**
 * 关于我们: the app's icon, name and installed version, opened from the settings screen.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            // Flags 0 asks only for the basic package data, which already includes versionName.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // A manifest without android:versionName leaves the version line empty.
            if (info.versionName != null) {
                ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.me_version, info.versionName));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
