/*
 * Butter Knife view binding for UserListActivity: a constructor looks up the two views and writes
 * them into the activity's fields, and unbind sets them back to null.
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

/**
 * Binds userlistView and ptrLayout from the activity's decor view. unbind clears the fields and
 * may run only once.
 */
public class UserListActivity_ViewBinding implements Unbinder {
  private UserListActivity target;

  @UiThread
  public UserListActivity_ViewBinding(UserListActivity target) {
    // With no view given, the lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserListActivity_ViewBinding(UserListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is of another type; the
    // quoted field name goes into that error.
    target.userlistView = Utils.findRequiredViewAsType(source, R.id.user_list, "field 'userlistView'", ListView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userlistView = null;
    target.ptrLayout = null;
  }
}
