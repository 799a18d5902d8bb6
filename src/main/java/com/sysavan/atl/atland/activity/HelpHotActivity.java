/*
 * Reuses HelpActivity's screen with the two tabs swapped, hot first, by overriding its channels
 * and pagerAdapter hooks to return its own titles and adapter.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.HelpAdapter;

/**
 * The help questions with the hot ones first (HelpAdapter: 0 hot, 1 new).
 */
public class HelpHotActivity extends HelpActivity {

    private static final String[] CHANNELS = new String[]{"热门", "最新"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title view exists only after super.onCreate has set the layout, so this must follow
        // it.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText(R.string.home_help_hot_title);
    }

    @Override
    protected String[] channels() {
        return CHANNELS;
    }

    @Override
    protected FragmentPagerAdapter pagerAdapter() {
        return new HelpAdapter(getSupportFragmentManager());
    }
}
