/*
 * Looks up the three views TopicActivity needs by id and assigns them to its emojiEditText,
 * reviewListView and ptrLayout fields, throwing if any is missing or of another type; unbind
 * clears the fields again.
 */
package com.sysavan.atl.atland.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.biao.pulltorefresh.PtrLayout;
import com.vanniktech.emoji.EmojiEditText;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.view.NoScrollListView;

public class TopicActivity_ViewBinding implements Unbinder {
  private TopicActivity target;

  @UiThread
  public TopicActivity_ViewBinding(TopicActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicActivity_ViewBinding(TopicActivity target, View source) {
    this.target = target;

    target.emojiEditText = Utils.findRequiredViewAsType(source, R.id.emojiEditText, "field 'emojiEditText'", EmojiEditText.class);
    target.reviewListView = Utils.findRequiredViewAsType(source, R.id.review_list, "field 'reviewListView'", NoScrollListView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicActivity target = this.target;
    // A second unbind throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emojiEditText = null;
    target.reviewListView = null;
    target.ptrLayout = null;
  }
}
