/*
 * Screen whose only content is a TrainingFragment, placed in main_fragment_container.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.fragment.TrainingFragment;

/**
 * Hosts a single TrainingFragment, added to main_fragment_container when the activity is first created.
 */
public class OrganizationActivity extends BaseActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization);

        //加入fragment
        if (savedInstanceState == null) {
            // Added only on first creation; on recreation the fragment manager restores the
            // existing fragment, and adding again would stack a second copy.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_fragment_container,new TrainingFragment())
                    .commit();
        }
    }
}
