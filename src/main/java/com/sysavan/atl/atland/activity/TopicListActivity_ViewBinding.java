/*
 * Finds the four views TopicListActivity needs by id, namely the topic list, the pull-to-refresh
 * layout and the no-data layout and image, and assigns them to its fields, throwing if one is
 * missing or of another type. unbind sets the same fields back to null and throws if it runs a
 * second time.
 */
package com.sysavan.atl.atland.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.biao.pulltorefresh.PtrLayout;
import com.sysavan.atl.atland.R;

public class TopicListActivity_ViewBinding implements Unbinder {
  private TopicListActivity target;

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target) {
    // Without an explicit source view, the search covers the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target, View source) {
    this.target = target;

    target.topicsListView = Utils.findRequiredViewAsType(source, R.id.topic_list, "field 'topicsListView'", ListView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicsListView = null;
    target.ptrLayout = null;
    target.rl_no_data = null;
    target.iv_no_data = null;
  }
}
