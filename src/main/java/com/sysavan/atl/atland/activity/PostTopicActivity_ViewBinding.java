/*
 * Binds the post content editor, image list, topic field and scroll view of PostTopicActivity to
 * its fields, and clears them on unbind. Lookups start at the decor view unless a root view is
 * passed, and fail when an id is absent or has the wrong view type.
 */
package com.sysavan.atl.atland.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bobomee.android.mentions.edit.MentionEditText;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.view.ReboundScrollView;

public class PostTopicActivity_ViewBinding implements Unbinder {
  private PostTopicActivity target;

  @UiThread
  public PostTopicActivity_ViewBinding(PostTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostTopicActivity_ViewBinding(PostTopicActivity target, View source) {
    this.target = target;

    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.contentEditText, "field 'contentEditText'", MentionEditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.imagesRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.et_topic = Utils.findRequiredViewAsType(source, R.id.et_topic, "field 'et_topic'", EditText.class);
    // The view under id rv must be a ReboundScrollView, or this lookup fails.
    target.reboundScrollView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'reboundScrollView'", ReboundScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means unbind works only once; a repeat call throws.
    this.target = null;

    // Afterwards the activity no longer holds any of the four views.
    target.contentEditText = null;
    target.mRecyclerView = null;
    target.et_topic = null;
    target.reboundScrollView = null;
  }
}
