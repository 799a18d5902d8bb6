package com.sysavan.atl.atland.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    target.rvHomePageList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvHomePageList'", SuperRecyclerView.class);
    target.iv_to_top = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'iv_to_top'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHomePageList = null;
    target.iv_to_top = null;
  }
}
