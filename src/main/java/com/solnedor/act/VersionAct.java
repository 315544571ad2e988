/*
 * Shows a version-update web page in a WebView and passes any download that the page triggers to
 * the system DownloadManager. onCreate sets up the custom nav bar with a Reload button, the
 * page-load progress bar and the download listener. It then loads the page and registers a
 * receiver for download-complete broadcasts. The listener stores the enqueued download id in
 * downloadId, and the receiver compares broadcasts against it, so only that download opens the
 * system downloads list. The receiver is unregistered in onDestroy.
 */
package com.solnedor.act;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.solnedor.R;
import com.solnedor.util.AppUtil;
import com.solnedor.util.Logger;

import java.io.File;

public class VersionAct extends AppCompatActivity {

    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Id of the most recent download enqueued here, and 0 until one starts; each new download
     * overwrites it, so only the last one triggers the receiver's action.
     */
    private long downloadId;
    // 广播接收器用于监听下载完成
    private final BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts for downloads not started by this screen carry other ids and
            // fall through without any action.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id == downloadId) {
                // 下载完成，打开文件所在文件夹
                String downloadFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                // 使用文件管理器打开下载目录
                File downloadFolder = new File(downloadFolderPath);
                // When the public Downloads directory does not exist, only a toast is shown.
                if (downloadFolder.exists()) {
                    Intent openDirIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS); // 基本Intent
                    openDirIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    // This shows the system downloads list, which includes the files that
                    // setDestinationInExternalPublicDir writes to the public Downloads directory.
                    openDirIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 添加标志以确保Intent在新的任务中启动

                    // This check avoids an ActivityNotFoundException when no installed app can
                    // handle the downloads intent.
                    if (openDirIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(openDirIntent);
                    } else {
                        // 没有可处理的应用时提示
                        AppUtil.toast(VersionAct.this, "Unable to open the downloaded file location.");
                    }
                } else {
                    AppUtil.toast(VersionAct.this, "Unable to open the downloaded folderZ.");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_version);

        // 设置自定义导航栏
        ActionBar myActionBar = getSupportActionBar();
        if (myActionBar != null) {
            myActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            // 加载自定义导航栏布局
            myActionBar.setCustomView(R.layout.nav_bar_layout);
            TextView navTitle = (TextView) myActionBar.getCustomView().findViewById(R.id.nav_title);

            navTitle.setText("Version Update");

            myActionBar.setHomeButtonEnabled(true); // 启用 Home 按钮
            myActionBar.setDisplayHomeAsUpEnabled(true); // 启用左侧返回按钮
            myActionBar.setDisplayShowCustomEnabled(true); // 允许自定义导航栏视图

            // Set up the right button
            Button rightBtn = myActionBar.getCustomView().findViewById(R.id.nav_right);
            // The nav layout's right button is made visible here and reloads the same page through
            // loadUrl.
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setText("Reload");
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadUrl();
                }
            });
        }

        // 初始化ProgressBar
        progressBar = findViewById(R.id.version_web_progress_bar);

        // 初始化 WebView
        webView = findViewById(R.id.version_web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 启用 JavaScript
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        // 设置WebChromeClient来更新进度
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is visible only while loading is below 100 percent and is hidden once
                // the page reports completion.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);  // 显示进度条
                    progressBar.setProgress(newProgress);  // 更新进度
                } else {
                    progressBar.setVisibility(View.GONE);  // 隐藏进度条
                }
            }
        });

        // 让webView支持下载文件
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // The guessed name is used both as the notification title and as the file name in
                // the public Downloads folder.
                String filename = URLUtil.guessFileName(url, contentDisposition, mimeType);

                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setMimeType(mimeType);
                // Forwarding the WebView's user agent lets the server see the same client that
                // requested the link.
                request.addRequestHeader("User-Agent", userAgent);

                request.setTitle(filename);
                request.allowScanningByMediaScanner();

                // The system notification stays up during the download and remains after it
                // completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);

                DownloadManager dm = null;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                }

                if (dm != null) {
                    // enqueue returns at once; completion is reported later through the receiver
                    // registered at the end of onCreate.
                    downloadId = dm.enqueue(request);
                    Logger.i("version-download", "开始下载");
                    AppUtil.toast(VersionAct.this, "Download started...");
                } else {
                    Logger.i("version-download", "当前版本不支持");
                    AppUtil.toast(VersionAct.this, "Don't Support. Please Contact Customer Service.");
                }
            }
        });

        loadUrl();

        // Paired with unregisterReceiver in onDestroy, so a download that finishes after this
        // screen is destroyed opens nothing.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放订阅
        unregisterReceiver(onDownloadComplete);
    }

    /**
     * Loads the fixed download page; both startup and the Reload button call it, replacing
     * whatever page is showing.
     */
    private void loadUrl() {
        String url = "https://apk-downloads.example/pos/download/index.html";
        webView.loadUrl(url);
    }

    // 处理导航栏返回按钮
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and simply finishes this
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
