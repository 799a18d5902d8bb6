/*
 * Menu screen that sends the back button and three rows to one click handler. Back closes the
 * screen, and each row opens its own activity with a plain intent that carries no extras.
 */
package com.sysavan.atl.atland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.sysavan.atl.atland.R;

/**
 * The art-exam guide (艺考管家): entries to the exam reminders, the competitions and the
 * schedule.
 */
public class YiKaoManagerActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yikao_manager);
        // Each of these ids must exist in activity_yikao_manager; findViewById would return null
        // and setOnClickListener would throw.
        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.ll_prompt).setOnClickListener(this);
        findViewById(R.id.ll_competition).setOnClickListener(this);
        findViewById(R.id.ll_stroke).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the four views registered in onCreate reach this switch. Any other id falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.btn_left:
                // Back only finishes this screen. Screens opened from the rows are pushed above
                // it, so leaving them returns here.
                finish();
                break;
            case R.id.ll_prompt:
                startActivity(new Intent(this, YiKaoPromptActivity.class));
                break;
            case R.id.ll_competition:
                startActivity(new Intent(this, CompetitionEntryListActivity.class));
                break;
            case R.id.ll_stroke:
                startActivity(new Intent(this, StrokePlanAcitivty.class));
                break;
            default:
                break;
        }
    }
}
