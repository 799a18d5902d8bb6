/*
 * Connects UserinfoActivity's topicListView to R.id.topic_list, looked up either in a given view
 * or in the window's decor view, and unbind clears both the field and the held target.
 */
package com.sysavan.atl.atland.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.atl.atland.R;

public class UserinfoActivity_ViewBinding implements Unbinder {
    private UserinfoActivity target;

    @UiThread
    public UserinfoActivity_ViewBinding(UserinfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserinfoActivity_ViewBinding(UserinfoActivity target, View source) {
        this.target = target;

        target.topicListView = Utils.findRequiredViewAsType(source, R.id.topic_list, "field 'topicListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserinfoActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topicListView = null;
    }
}
