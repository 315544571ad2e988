package com.solnedor.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.solnedor.R;
import com.solnedor.ip.IpBroadcastReceiver;
import com.solnedor.js.JavaScriptInterface;
import com.solnedor.js.WebViewJSBridge;
import com.solnedor.js.common.LifeCycle;
import com.solnedor.jsbridge.core.MSJSBridgeEngine;
import com.solnedor.printer.udp.PrinterDiscoveryReceiver;
import com.solnedor.printer.udp.UdpPrinterConfigReceiver;
import com.solnedor.printer.udp.UdpServerJobReceiver;
import com.solnedor.printer.usb.UsbPrinter;
import com.solnedor.ui.CustomDialog;
import com.solnedor.ui.HostDialog;
import com.solnedor.ui.WebLoadingFragment;
import com.solnedor.ui.WebLoadingFragment.LoadingStatusCode;
import com.solnedor.util.AppUtil;
import com.solnedor.util.Host;
import com.solnedor.util.Logger;
import com.solnedor.util.LoggerTool;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The launcher: shows the POS page of the saved host and product in the WebView, with the loading
 * overlay while it connects, and starts the payment library, the printer servers and the log upload.
 */
public class MainAct extends BaseTriAct {
    public static MainAct INSTANCE;
    /** The WebView's Chrome version from its user agent, "" when it names none. */
    public String chromeVersion;

    /** The UDP port on which IpBroadcastReceiver asks for and hears POS hosts. */
    private static final int HOST_DISCOVERY_PORT = 22080;
    /** The name the page calls JavaScriptInterface by (window.android). */
    private static final String JS_INTERFACE_NAME = "android";
    /** Opened when no product has been chosen: the POS product. */
    private static final String DEFAULT_PRODUCT_PATH = "/kpos/front/myhome.html";
    private static final String DISCOVERY_MARK = "I am sever!From SolnedorSever.";

    private WebViewJSBridge jsBridge;
    private MSJSBridgeEngine msEngine;
    private WebLoadingFragment loadingFragment;
    private HostDialog hostDialog;
    private final List<Host> discoveredHosts = new ArrayList<>();
    private boolean loadError;
    /** The queued reload after an error that the overlay shows as still connecting. */
    private final Runnable retryLoad = this::loadPage;
    private BroadcastReceiver batteryReceiver;
    private final PrinterDiscoveryReceiver printerDiscoveryReceiver = new PrinterDiscoveryReceiver();
    private final UdpPrinterConfigReceiver udpPrinterConfigReceiver = new UdpPrinterConfigReceiver();
    private final UdpServerJobReceiver udpServerJobReceiver = new UdpServerJobReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        INSTANCE = this;
        setContentView(R.layout.activity_main);
        browser = findViewById(R.id.browser);
        Matcher chrome = Pattern.compile("Chrome/([\\d.]+)").matcher(browser.getSettings().getUserAgentString());
        chromeVersion = chrome.find() ? chrome.group(1) : "";
        browser.getSettings().setDomStorageEnabled(true);

        // The three page bridges; MSJSBridgeEngine must be made before the activity is started.
        jsBridge = WebViewJSBridge.assistActivity(this, browser);
        msEngine = new MSJSBridgeEngine(browser);
        browser.addJavascriptInterface(new JavaScriptInterface(this), JS_INTERFACE_NAME);
        browser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                msEngine.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                msEngine.onPageFinished(view, url);
                if (!loadError) {
                    loadingFragment.removeFragment(getSupportFragmentManager());
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) return;
                switch (error.getErrorCode()) {
                    case ERROR_CONNECT: showLoadError(LoadingStatusCode.ERROR_CONNECT); break;
                    case ERROR_HOST_LOOKUP: showLoadError(LoadingStatusCode.ERROR_UNREACHABLE); break;
                    case ERROR_TIMEOUT: showLoadError(LoadingStatusCode.ERROR_TIMEOUT); break;
                    case ERROR_BAD_URL: case ERROR_UNSUPPORTED_SCHEME: showLoadError(LoadingStatusCode.ERROR_BAD_URL); break;
                    default: showLoadError(String.valueOf(error.getDescription()).contains("EMPTY_RESPONSE")
                            ? LoadingStatusCode.ERROR_EMPTY_RESPONSE : LoadingStatusCode.FAIL);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                if (request.isForMainFrame() && response.getStatusCode() == 502) {
                    showLoadError(LoadingStatusCode.ERROR_BAD_GATEWAY);
                }
            }
        });

        // Taps reach here only in the states that need the user: reload after FAIL, else pick a host.
        loadingFragment = new WebLoadingFragment(this, v -> {
            if (loadingFragment.statusCode == LoadingStatusCode.FAIL) {
                loadPage();
            } else {
                showHostDialog();
            }
        });
        loadingFragment.addFragment(getSupportFragmentManager());
        // addFragment commits asynchronously; a second call before it runs would add the overlay twice
        getSupportFragmentManager().executePendingTransactions();

        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                jsBridge.batteryStateChanged(level, status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
            }
        };
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        changeTriPosConnectType("bluetooth", "1");
        // The printers the servers report and print to: the built-in one and those on USB (plugged in later too).
        new UsbPrinter(this).registerUSBReceiver();
        // Each server's start() blocks until it is stopped.
        new Thread(printerDiscoveryReceiver::start).start();
        new Thread(udpPrinterConfigReceiver::start).start();
        new Thread(udpServerJobReceiver::start).start();
        LoggerTool.triggerScheduled(this);
        LoggerTool.triggerAppLaunched();

        if (AppUtil.getHost(this) == null) {
            loadingFragment.updateStatusCode(LoadingStatusCode.HOST_SEARCHING, null);
            showHostDialog();
        } else {
            loadPage();
        }
    }

    /** The saved host with the scheme and POS port filled in where missing, plus the product path. */
    private String getPageUrl(Host host) {
        String url = host.getIP();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        if (!url.matches("https?://[^/:]+:\\d+.*")) {
            url += ":22080";
        }
        String center = AppUtil.getCenter(this);
        return url + (AppUtil.isEmpty(center) ? DEFAULT_PRODUCT_PATH : center);
    }

    private void loadPage() {
        browser.removeCallbacks(retryLoad);
        Host host = AppUtil.getHost(this);
        loadingFragment.addFragment(getSupportFragmentManager());
        if (host == null || AppUtil.isEmpty(host.getIP())) {
            loadingFragment.updateStatusCode(LoadingStatusCode.HOST_EMPTY, null);
            return;
        }
        String url = getPageUrl(host);
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            loadingFragment.updateStatusCode(LoadingStatusCode.ERROR_FORMAT_URL, host.getIP());
            return;
        }
        loadError = false;
        loadingFragment.updateStatusCode(LoadingStatusCode.LOADING, url);
        Logger.i("web", "加载页面：" + url);
        browser.loadUrl(url);
    }

    /** Shows the error; the ones the overlay shows as still connecting are retried after 5 s. */
    private void showLoadError(LoadingStatusCode code) {
        loadError = true;
        loadingFragment.addFragment(getSupportFragmentManager());
        loadingFragment.updateStatusCode(code, browser.getUrl());
        if (code != LoadingStatusCode.FAIL && code != LoadingStatusCode.ERROR_BAD_URL) {
            browser.removeCallbacks(retryLoad);
            browser.postDelayed(retryLoad, 5000);
        }
    }

    /** Lists the hosts that answer on UDP (a demo row until one does) and lets the user pick or type one. */
    private void showHostDialog() {
        if (hostDialog != null && hostDialog.isShowing()) return;
        Host saved = AppUtil.getHost(this);
        IpBroadcastReceiver receiver = IpBroadcastReceiver.getInstance(this, HOST_DISCOVERY_PORT);
        hostDialog = new HostDialog(this).setIsCancelable(false, true)
                .setEditText(saved == null ? "" : saved.getIP());
        hostDialog.setChooseListener(action -> {
            receiver.stop();
            if (action == HostDialog.ChooseListener.ACTION_OK) {
                AppUtil.setHost(this, new Host(hostDialog.getEditContent().trim()));
                loadPage();
            } else if (AppUtil.getHost(this) == null) {
                loadingFragment.updateStatusCode(LoadingStatusCode.HOST_EMPTY, null);
            }
            return true;
        });
        hostDialog.refreshHosts(discoveredHosts);
        // An answer is the mark followed by the host as JSON: {"ip":..,"name":..,"merchantId":..}.
        receiver.setOnMessageReceivedListener(new IpBroadcastReceiver.OnMessageReceivedListener() {
            @Override
            public void onMessageReceived(String message) {
                try {
                    Host host = new Gson().fromJson(message.substring(message.indexOf(DISCOVERY_MARK) + DISCOVERY_MARK.length()), Host.class);
                    runOnUiThread(() -> {
                        for (Host h : discoveredHosts) {
                            if (h.getIP().equals(host.getIP())) return;
                        }
                        discoveredHosts.add(host);
                        hostDialog.refreshHosts(discoveredHosts);
                    });
                } catch (Exception e) {
                    Logger.e("host", "主机广播无法解析：" + message);
                }
            }

            @Override
            public void onStop() {
            }
        });
        receiver.start();
        hostDialog.show();
    }

    private void showProductDialog() {
        // the page shown when none was chosen is the POS product: its row starts checked, so OK has a choice
        if (AppUtil.isEmpty(AppUtil.getCenter(this))) AppUtil.setCenter(this, DEFAULT_PRODUCT_PATH);
        CustomDialog dialog = new CustomDialog(this).setDialogType(CustomDialog.CustomDialogType.CENTER);
        dialog.setMsg("Product").setChooseListener(which -> {
            if (which == CustomDialog.ChooseListener.WHICH_RIGHT) {
                AppUtil.setCenter(this, dialog.getCurrentProductPath());
                loadPage();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "Host");
        menu.add(0, 2, 0, "Product");
        menu.add(0, 3, 0, "Settings");
        menu.add(0, 4, 0, "Version Update");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1: showHostDialog(); return true;
            case 2: showProductDialog(); return true;
            case 3: startActivity(new Intent(this, SettingsAct.class)); return true;
            case 4: startActivity(new Intent(this, VersionAct.class)); return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        jsBridge.notifyLifeCycleChange(LifeCycle.ON_RESUME);
    }

    @Override
    protected void onPause() {
        jsBridge.notifyLifeCycleChange(LifeCycle.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        browser.removeCallbacks(retryLoad);
        unregisterReceiver(batteryReceiver);
        printerDiscoveryReceiver.stop();
        udpPrinterConfigReceiver.stop();
        udpServerJobReceiver.stop();
        super.onDestroy();
    }
}
