package com.dot.bf;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.referrer.AdjustJsBridge;

public class webUI extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new AdjustJsBridge(this), "jsBridge");
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("data"));
    }
}
