/*
 * Connects the HelpPostAsk2Activity fields contentEditText and mRecyclerView to views looked up by
 * id under a root view, and nulls them again on unbind. Each lookup throws if the view is missing
 * or of the wrong type. A second unbind throws IllegalStateException.
 */
package com.sysavan.atl.atland.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.atl.atland.R;

public class HelpPostAsk2Activity_ViewBinding implements Unbinder {
  private HelpPostAsk2Activity target;

  @UiThread
  public HelpPostAsk2Activity_ViewBinding(HelpPostAsk2Activity target) {
    // Without an explicit root view, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpPostAsk2Activity_ViewBinding(HelpPostAsk2Activity target, View source) {
    this.target = target;

    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.contentEditText, "field 'contentEditText'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.imagesRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpPostAsk2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.contentEditText = null;
    target.mRecyclerView = null;
  }
}
