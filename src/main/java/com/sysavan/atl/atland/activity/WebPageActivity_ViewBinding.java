/*
 * Butter Knife binding that fills WebPageActivity's mWebView from the layout and clears it on
 * unbind; a second unbind throws.
 */
package com.sysavan.atl.atland.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.atl.atland.R;

public class WebPageActivity_ViewBinding implements Unbinder {
  private WebPageActivity target;

  @UiThread
  public WebPageActivity_ViewBinding(WebPageActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebPageActivity_ViewBinding(WebPageActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no WebView with this id.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
