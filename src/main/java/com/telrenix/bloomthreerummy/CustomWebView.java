/*
 * Shows a URL in a full-screen web view laid over the game, with a close button in the top end
 * corner. Closing removes the overlay, destroys the web view and then notifies the script side.
 * init must be called with the activity first. All view work is posted to the UI thread, so
 * showWebView can be called from any thread. Each call adds a new overlay, so repeated calls stack
 * them.
 */
package com.telrenix.bloomthreerummy;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.rallalia.big.rummy.R;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * A web page over the game with a close button; closing tells JS.
 */
public class CustomWebView {
    private static Cocos2dxActivity mActivityCustomWebView;

    public static void init(Cocos2dxActivity activity){
        mActivityCustomWebView = activity;
    }

    public static void showWebView(final String url){
        mActivityCustomWebView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final FrameLayout layout = new FrameLayout(mActivityCustomWebView);
                final WebView webView = new WebView(mActivityCustomWebView);
                webView.getSettings().setJavaScriptEnabled(true);
                // A client of its own keeps followed links inside this view.
                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(url);
                layout.addView(webView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                Button close = new Button(mActivityCustomWebView);
                close.setText("Close");
                close.setTextColor(Color.WHITE);
                close.setBackgroundResource(R.drawable.btn_close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ViewGroup) layout.getParent()).removeView(layout);
                        webView.destroy();
                        JavaCallJSByBloom3Rummy.closeWebViewCallBack();
                    }
                });
                // The button is added after the web view, so it draws on top of it in the
                // FrameLayout; Gravity END puts it on the right in left-to-right layouts.
                layout.addView(close, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

                // addContentView adds the overlay beside the existing content rather than
                // replacing it, so the game view stays underneath.
                mActivityCustomWebView.addContentView(layout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }
}
