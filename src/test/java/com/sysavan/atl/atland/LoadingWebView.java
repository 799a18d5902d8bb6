package com.sysavan.atl.atland;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * Robolectric's WebView reports no finished page unless its page load type is switched before the
 * load. With this shadow (@Config(shadows = LoadingWebView.class)) every URL a screen loads
 * finishes as on a device: onPageStarted and onPageFinished are posted to the main looper.
 */
@Implements(WebView.class)
public class LoadingWebView extends ShadowWebView {

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        performSuccessfulPageLoadClientCallbacks();
        super.loadUrl(url, additionalHttpHeaders);
    }
}
