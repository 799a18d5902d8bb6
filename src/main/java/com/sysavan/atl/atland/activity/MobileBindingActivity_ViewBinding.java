/*
 * Wires MobileBindingActivity's four @BindView fields to their views when ButterKnife.bind is
 * called on the activity, and clears them again on unbind.
 */
package com.sysavan.atl.atland.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.atl.atland.R;

public class MobileBindingActivity_ViewBinding implements Unbinder {
  private MobileBindingActivity target;

  @UiThread
  public MobileBindingActivity_ViewBinding(MobileBindingActivity target) {
    // The one-argument form searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileBindingActivity_ViewBinding(MobileBindingActivity target, View source) {
    this.target = target;

    // Each view is looked up by id and type. findRequiredViewAsType throws if the view is missing
    // or has the wrong type, and the message names the field.
    target.mMobileEditText = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileEditText'", EditText.class);
    target.mPostcodeButtion = Utils.findRequiredViewAsType(source, R.id.post_verifycode, "field 'mPostcodeButtion'", TextView.class);
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'mCodeEditText'", EditText.class);
    target.mlogin_button = Utils.findRequiredViewAsType(source, R.id.mlogin_button, "field 'mlogin_button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileBindingActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileEditText = null;
    target.mPostcodeButtion = null;
    target.mCodeEditText = null;
    target.mlogin_button = null;
  }
}
