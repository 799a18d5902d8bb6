package com.sysavan.atl.atland.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.biao.pulltorefresh.PtrLayout;
import com.sysavan.atl.atland.R;

/**
 * Fills MyTopicsFragment's title, list and pull-to-refresh fields from its view. A missing view or
 * a view of the wrong type throws.
 */
public class MyTopicsFragment_ViewBinding implements Unbinder {
  private MyTopicsFragment target;

  @UiThread
  public MyTopicsFragment_ViewBinding(MyTopicsFragment target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.topics_list, "field 'listView'", ListView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTopicsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.listView = null;
    target.ptrLayout = null;
  }
}
