/*
 * Assigns the fragment's three view fields by looking each id up in the source view, failing
 * through findRequiredViewAsType when a view is missing or has the wrong type; unbind sets those
 * fields to null and drops the target.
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

public class InstitutionsFragment_ViewBinding implements Unbinder {
  private InstitutionsFragment target;

  @UiThread
  public InstitutionsFragment_ViewBinding(InstitutionsFragment target, View source) {
    this.target = target;

    target.institutionListView = Utils.findRequiredViewAsType(source, R.id.institution_list, "field 'institutionListView'", ListView.class);
    target.provinceListView = Utils.findRequiredViewAsType(source, R.id.province_list, "field 'provinceListView'", ListView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionsFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.institutionListView = null;
    target.provinceListView = null;
    target.ptrLayout = null;
  }
}
