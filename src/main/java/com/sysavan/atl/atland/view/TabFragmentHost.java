package com.sysavan.atl.atland.view;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The main screen's tab host: a FragmentTabHost, nothing added.
 */
public class TabFragmentHost extends FragmentTabHost {

    public TabFragmentHost(Context context) {
        super(context);
    }

    public TabFragmentHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
