/*
 * ButterKnife binding for CollegesFragment: the constructor fills the four @BindView fields from
 * the inflated view, and unbind clears them.
 */
package com.sysavan.atl.atland.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.biao.pulltorefresh.PtrLayout;
import com.sysavan.atl.atland.R;

public class CollegesFragment_ViewBinding implements Unbinder {
  private CollegesFragment target;

  @UiThread
  public CollegesFragment_ViewBinding(CollegesFragment target, View source) {
    this.target = target;

    // Required lookups throw if an id is absent or, for the typed ones, holds a different view
    // class, so the layout must contain all four.
    target.collegeListView = Utils.findRequiredViewAsType(source, R.id.college_list, "field 'collegeListView'", ListView.class);
    target.provinceListView = Utils.findRequiredViewAsType(source, R.id.province_list, "field 'provinceListView'", ListView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrLayout.class);
    target.iv_right = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegesFragment target = this.target;
    // A second unbind call throws instead of clearing twice, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collegeListView = null;
    target.provinceListView = null;
    target.ptrLayout = null;
    target.iv_right = null;
  }
}
