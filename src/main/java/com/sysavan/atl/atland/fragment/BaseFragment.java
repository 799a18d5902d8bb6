package com.sysavan.atl.atland.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.liaoinstan.springview.widget.SpringView;
import com.sysavan.atl.atland.activity.BaseActivity;
import com.sysavan.atl.atland.application.AtlandApplication;

/**
 * Base of the app's fragments: the application and the activity they are attached to.
 */
public class BaseFragment extends Fragment {

    public AtlandApplication application;
    public Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        application = (AtlandApplication) activity.getApplication();
    }

    /**
     * Dims the window behind a pop-up.
     */
    public void lightOff() {
        ((BaseActivity) getActivity()).lightOff();
    }

    public void lightOn() {
        ((BaseActivity) getActivity()).lightOn();
    }

    /**
     * Loads the first page again; a fragment with a pull-to-refresh list overrides it.
     */
    public void setNewDatas(SpringView springView) {
    }

    /**
     * Loads the next page; a fragment with a pull-to-refresh list overrides it.
     */
    public void append(SpringView springView) {
    }
}
