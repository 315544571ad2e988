/*
 * Overlays a full-screen WebView on an activity to run a hosted payment page, and turns the page's
 * redirect to a local response URL into SDK sale or authorisation results for a WebViewListener.
 * The URL constructor and setUrl build the WebView and its container on the UI thread and load the
 * page through showWebView. The single-argument constructor only arms a 105-second timeout that
 * reports "time out". hideWebView blanks and destroys the view, drops the listener and cancels the
 * timeout, so it ends a session; the listener must be set before a response redirect can arrive.
 */
package com.solnedor.tripos_lib.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.solnedor.tripos_lib.utils.Logger;
import com.tordero.triposmobilesdk.responses.AuthorizationResponse;
import com.tordero.triposmobilesdk.responses.SaleResponse;
import com.tordero.triposmobilesdk.triPOSMobileSDK;

import java.net.URL;

public class WebViewUtil {
    /**
     * The WebView, its container and the listener are replaced by setUrl and cleared by
     * hideWebView; webView being null means no page is currently shown.
     */
    private WebView webView;
    private Activity activity;
    private FrameLayout containerLayout;
    private WebViewListener webViewListener;

    /**
     * A main-looper handler that runs mReturnRunnable once after DELAY_MILLIS (1000 × 105 = 105000
     * ms); onDestroy removes that pending run.
     */
    private Handler mHandler; //超时处理
    private Runnable mReturnRunnable;
    private final static long DELAY_MILLIS = 1000L * 105; //105秒超时

    /**
     * Callbacks for the parsed sale result, the parsed authorisation result, and any failure
     * message, including the timeout's "time out".
     */
    public interface WebViewListener{
        void HostedPaymentsResponseReturnUrlSale(SaleResponse response);
        void HostedPaymentsResponseReturnUrlAuthorization(AuthorizationResponse response);
        void keyInError(String message);
    }

    /**
     * Arms only the timeout and creates no WebView, so a later setUrl call supplies the page. A
     * finishing or destroyed activity returns early and leaves every field null.
     */
    public WebViewUtil(Context context) {
        Activity activity = (Activity) context;
        // 检查活动是否仍然在运行
        if (activity.isFinishing() || activity.isDestroyed()) {
            return; // 活动不再有效，直接返回
        }
        this.activity = (Activity) context;

        mHandler = new Handler(Looper.getMainLooper());
        mReturnRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.i("webViewListenerwebViewListener onError: " );
                // The timeout reports only while a listener is set. Because hideWebView clears the
                // listener and removes this Runnable, a session that has already ended produces no
                // late timeout.
                if (webViewListener !=null) {
                    WebViewUtil.this.webViewListener.keyInError("time out");
                    hideWebView();
                }
            }
        };
        mHandler.postDelayed(mReturnRunnable, DELAY_MILLIS);
    }

    private void onDestroy() {
        // 移除超时回调
        if (mHandler != null && mReturnRunnable != null) {
            mHandler.removeCallbacks(mReturnRunnable);
        }
    }

    /**
     * Builds and shows the page at once on the UI thread. This constructor arms no timeout.
     */
    public WebViewUtil(Context context,final String url) {
        Activity activity = (Activity) context;
        // 检查活动是否仍然在运行
        if (activity.isFinishing() || activity.isDestroyed()) {
            return; // 活动不再有效，直接返回
        }
        this.activity = activity;
        // 确保这段代码在UI线程上运行，以避免线程安全问题
        this.activity.runOnUiThread(() -> {
            webView = new WebView(activity);
            containerLayout = new FrameLayout(activity);
            showWebView(url);
        });
    }

    /**
     * Swaps in a fresh WebView for a new URL. Any existing one is detached and destroyed first, so
     * the old overlay does not stay stacked under the new one.
     */
    public void setUrl(final String url) {
        // 检查活动是否仍然在运行
        if (activity.isFinishing() || activity.isDestroyed()) {
            return; // 活动不再有效，直接返回
        }

        // 确保这段代码在UI线程上运行，以避免线程安全问题
        activity.runOnUiThread(() -> {
            if (webView != null) {
                containerLayout.removeAllViews();
                releaseWebView();
            }
            webView = new WebView(activity);
            containerLayout = new FrameLayout(activity);
            showWebView(url);
        });
    }

    /**
     * Removes the container from the activity before destroying the WebView. webView is then
     * nulled, so later hide or setUrl calls see no view to tear down.
     */
    private void releaseWebView() {
        ViewGroup parent = (ViewGroup) containerLayout.getParent();
        if (parent != null) {
            parent.removeView(containerLayout);
        }
        webView.destroy();
        webView = null;
    }

    public void setWebViewListener(WebViewListener listener) {
        this.webViewListener = listener;
    }

    /**
     * A null or empty URL only shows a toast and adds nothing to the activity.
     */
    private void showWebView(final String url) {
        if (url != null && !url.isEmpty()) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(layoutParams);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);

            containerLayout.addView(webView);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String urlPath, Bitmap favicon) {
                    // Every page start is checked with the SDK, and only a hosted payments
                    // response URL is parsed, so ordinary navigation inside the payment page
                    // passes through untouched.
                    boolean isResponse = triPOSMobileSDK.getSharedVtp().isHostedPaymentsResponse(urlPath);

                    if (isResponse) {
                        try {

                            // The response path chooses the result type: the sale response URL
                            // yields a SaleResponse, and the authorisation response URL yields an
                            // AuthorizationResponse. The listener is used without a null check.
                            // After success the view stays shown; only the failure path below
                            // hides it here.
                            if (urlPath.contains("https://localhost/HostedPaymentsSaleResponse")){
                                URL url = new URL(urlPath);
                                SaleResponse saleResponse = triPOSMobileSDK.getSharedVtp().processHostedPaymentsSaleResponse(url);
                                webViewListener.HostedPaymentsResponseReturnUrlSale(saleResponse);
                            }

                            if (urlPath.contains("https://localhost/HostedPaymentsAuthorisationResponse")){
                                URL url = new URL(urlPath);
                                AuthorizationResponse authorizationResponse = triPOSMobileSDK.getSharedVtp().processHostedPaymentsAuthorizationResponse(url);
                                webViewListener.HostedPaymentsResponseReturnUrlAuthorization(authorizationResponse);
                            }
                        } catch (Exception ex) {
                            // A malformed URL or an SDK parsing failure is reported through
                            // keyInError, and the view is closed.
                            webViewListener.keyInError(ex.getMessage());
                            hideWebView();
                            Log.e("webview", "Error in process hosted payments response:" + ex.getMessage());
                        }
                    }
                    super.onPageStarted(view, urlPath, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String onFinishedUrl){
                    super.onPageFinished(view, onFinishedUrl);
                }
            });

            webView.loadUrl(url);

            // The container is added on top of the activity's existing content rather than
            // replacing it, and the window then goes full screen; hideWebView clears that flag.
            activity.addContentView(containerLayout, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            // Set full-screen mode
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            Toast.makeText(activity.getApplicationContext(), "URL is empty or invalid", Toast.LENGTH_SHORT).show();
        }
    }

    public void hideWebView() {
        // Teardown runs only while a view exists. Calling this again afterwards still clears the
        // listener and cancels the timeout.
        if (webView != null) {
            // 停止拉取webview资源
            webView.loadUrl("about:blank");
            // 将webview移出容器
            containerLayout.removeAllViews();
            // 退出全屏模式
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            releaseWebView();
        }
        // With the listener cleared and the timeout removed, the session is over, and a new
        // listener must be set before any later setUrl.
        if (webViewListener != null) {
            webViewListener = null;
        }
        onDestroy();
    }
}
