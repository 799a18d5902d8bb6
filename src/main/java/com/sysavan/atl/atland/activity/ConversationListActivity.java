package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.view.View;

import com.sysavan.atl.atland.R;

/**
 * The user's private chats: the conversation list of the IM kit (ConFragment, placed by the
 * layout) under a title bar with a back button.
 */
public class ConversationListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
