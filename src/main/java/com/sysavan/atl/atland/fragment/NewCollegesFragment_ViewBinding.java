/*
 * Binds the fragment's annotated fields to views in the inflated layout and clears them again. The
 * constructor lets the base binding fill the inherited fields first, then looks up each view by id
 * and fails if it is absent or of the wrong type. unbind nulls these fields before the base ones.
 */
package com.sysavan.atl.atland.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.biao.pulltorefresh.PtrLayout;
import com.sysavan.atl.atland.R;

public class NewCollegesFragment_ViewBinding extends CollegesFragment_ViewBinding {
  private NewCollegesFragment target;

  @UiThread
  public NewCollegesFragment_ViewBinding(NewCollegesFragment target, View source) {
    super(target, source);
    this.target = target;

    target.collegeListView = Utils.findRequiredViewAsType(source, R.id.college_list, "field 'collegeListView'", ListView.class);
    target.provinceListView = Utils.findRequiredViewAsType(source, R.id.province_list, "field 'provinceListView'", ListView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrLayout.class);
    target.iv_right = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
  }

  @Override
  public void unbind() {
    NewCollegesFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collegeListView = null;
    target.provinceListView = null;
    target.ptrLayout = null;
    target.iv_right = null;

    super.unbind();
  }
}
