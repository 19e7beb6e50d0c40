package jp.co.welrovan.game;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The recommendation page: a full-screen WebView over the game, left through its history by the
 * back key.
 */
public class RecmWebView {
    /** True while the view is on screen. */
    public static boolean is_show;
    private static WebView webView;

    /** Shows the url in a full-screen WebView; may be called off the UI thread. */
    public static void loadurl(final Activity activity, final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView = new WebView(activity);
                webView.getSettings().setJavaScriptEnabled(true);
                // Links open inside the view, so the back key can step back through them.
                webView.setWebViewClient(new WebViewClient());
                activity.addContentView(webView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                webView.loadUrl(url);
                is_show = true;
            }
        });
    }

    /** Steps back a page; at the first page takes the view off the screen. */
    public static void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
        webView = null;
        is_show = false;
    }
}
