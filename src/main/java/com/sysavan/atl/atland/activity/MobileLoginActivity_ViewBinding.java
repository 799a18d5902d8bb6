/*
 * Connects MobileLoginActivity's annotated fields to the views in its layout and sets them back to
 * null on unbind.
 */
package com.sysavan.atl.atland.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.atl.atland.R;

public class MobileLoginActivity_ViewBinding implements Unbinder {
  private MobileLoginActivity target;

  @UiThread
  public MobileLoginActivity_ViewBinding(MobileLoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileLoginActivity_ViewBinding(MobileLoginActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.mMobileEditText = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileEditText'", EditText.class);
    target.mPostcodeButtion = Utils.findRequiredViewAsType(source, R.id.post_verifycode, "field 'mPostcodeButtion'", TextView.class);
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'mCodeEditText'", EditText.class);
    target.iv_weibo = Utils.findRequiredViewAsType(source, R.id.iv_weibo, "field 'iv_weibo'", ImageView.class);
    target.iv_qq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'iv_qq'", ImageView.class);
    target.mlogin_button = Utils.findRequiredViewAsType(source, R.id.mlogin_button, "field 'mlogin_button'", Button.class);
    target.iv_weixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'iv_weixin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileLoginActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileEditText = null;
    target.mPostcodeButtion = null;
    target.mCodeEditText = null;
    target.iv_weibo = null;
    target.iv_qq = null;
    target.mlogin_button = null;
    target.iv_weixin = null;
  }
}
