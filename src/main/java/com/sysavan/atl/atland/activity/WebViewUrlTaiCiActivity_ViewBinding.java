/*
 * Binds the WebView with id webView in a layout to the activity's webView field, and clears that
 * field again on unbind. The one-argument form searches the whole window through its decor view,
 * and the second form searches only the given view.
 */
package com.sysavan.atl.atland.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.atl.atland.R;

public class WebViewUrlTaiCiActivity_ViewBinding implements Unbinder {
  private WebViewUrlTaiCiActivity target;

  @UiThread
  public WebViewUrlTaiCiActivity_ViewBinding(WebViewUrlTaiCiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewUrlTaiCiActivity_ViewBinding(WebViewUrlTaiCiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no such view or it is not a WebView, so
    // binding fails at once and not at first use.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewUrlTaiCiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so a second unbind hits the check above and throws.
    this.target = null;

    target.webView = null;
  }
}
