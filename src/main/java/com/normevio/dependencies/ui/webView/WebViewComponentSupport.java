package com.normevio.dependencies.ui.webView;

/** Marker type taken by the generated constructors. */
public class WebViewComponentSupport {
}
