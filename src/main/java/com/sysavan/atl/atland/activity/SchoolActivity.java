/*
 * Hosts a NewCollegesFragment built for the "type" extra and passes the school and special chosen
 * further down back to its own caller. A result that has request code 0 and carries data is copied
 * into a new intent and returned with result code 1, and the activity then closes.
 */
package com.sysavan.atl.atland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.fragment.NewCollegesFragment;

/**
 * 学校
 */
public class SchoolActivity extends BaseActivity {
    private int type=0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization);
        type = getIntent().getIntExtra("type",0);
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        NewCollegesFragment ThoughtsfHomeFragment = new NewCollegesFragment();
        ThoughtsfHomeFragment = NewCollegesFragment.newInstance(type);
        transaction.add(R.id.main_fragment_container,ThoughtsfHomeFragment).commit();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 with non-null data is forwarded, and the incoming result code is not
        // checked; any other result leaves this screen open.
        if (requestCode == 0 && data != null) {
            String school = data.getStringExtra("school");
            String special = data.getStringExtra("special");
            Log.i("TAG", "学校：" + school);
            Log.i("TAG", "专业：" + special);
            Intent i = new Intent();
            i.putExtra("school", school);
            i.putExtra("special", special);
            // Callers must match result code 1, not RESULT_OK, which is -1.
            setResult(1, i);
            finish();
        }

    }
}
