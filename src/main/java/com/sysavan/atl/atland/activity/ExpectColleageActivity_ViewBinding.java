/*
 * Wires the activity's three @BindView fields. The constructor looks up each required view by id
 * in the given root (the window's decor view by default) and stores it in the target, and unbind
 * sets those fields back to null. A second unbind throws IllegalStateException, because the first
 * one clears the target.
 */
package com.sysavan.atl.atland.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.biao.pulltorefresh.PtrLayout;
import com.sysavan.atl.atland.R;

public class ExpectColleageActivity_ViewBinding implements Unbinder {
  private ExpectColleageActivity target;

  @UiThread
  public ExpectColleageActivity_ViewBinding(ExpectColleageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpectColleageActivity_ViewBinding(ExpectColleageActivity target, View source) {
    this.target = target;

    target.collegeListView = Utils.findRequiredViewAsType(source, R.id.college_list, "field 'collegeListView'", ListView.class);
    target.provinceListView = Utils.findRequiredViewAsType(source, R.id.province_list, "field 'provinceListView'", ListView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpectColleageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collegeListView = null;
    target.provinceListView = null;
    target.ptrLayout = null;
  }
}
