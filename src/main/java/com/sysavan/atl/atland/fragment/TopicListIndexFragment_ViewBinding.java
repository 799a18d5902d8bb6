/*
 * Binds TopicListIndexFragment's listView and ptrLayout fields to the views with ids topics_list
 * and ptr_layout inside the given root; ButterKnife throws if either view is missing or of another
 * type. unbind nulls both fields and drops the target, so a second unbind throws
 * IllegalStateException.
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

public class TopicListIndexFragment_ViewBinding implements Unbinder {
  private TopicListIndexFragment target;

  @UiThread
  public TopicListIndexFragment_ViewBinding(TopicListIndexFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.topics_list, "field 'listView'", ListView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicListIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.ptrLayout = null;
  }
}
