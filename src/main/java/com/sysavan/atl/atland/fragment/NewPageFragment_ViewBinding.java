/*
 * Looks up rv_list and iv_to_top in the inflated view and assigns them to the fragment's two bound
 * fields; unbind nulls those fields again. A second unbind throws, because the target is cleared
 * on the first.
 */
package com.sysavan.atl.atland.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;

public class NewPageFragment_ViewBinding implements Unbinder {
  private NewPageFragment target;

  @UiThread
  public NewPageFragment_ViewBinding(NewPageFragment target, View source) {
    this.target = target;

    target.rvHomePageList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvHomePageList'", SuperRecyclerView.class);
    target.iv_to_top = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'iv_to_top'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPageFragment target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHomePageList = null;
    target.iv_to_top = null;
  }
}
