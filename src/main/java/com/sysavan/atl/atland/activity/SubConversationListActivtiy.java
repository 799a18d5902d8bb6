/*
 * Shows the subconversationlist layout on top of BaseActivity, with no further setup.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;

import com.sysavan.atl.atland.R;

public class SubConversationListActivtiy extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subconversationlist);
    }
}
