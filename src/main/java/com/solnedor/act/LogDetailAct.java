/*
 * Shows one log file as a scrollable list of its lines and lets the user upload that file, then
 * reports the outcome to the screen that started it through the activity result. onCreate reads
 * the path from the "filePath" extra and sets up a custom action bar whose Send button uploads
 * through LoggerTool.sendToS3. It also starts a worker thread that calls Logger.sync, reads at
 * most the last 10000 lines and hands them to the UI thread, where a RecyclerView built in code
 * replaces the layout. A successful upload finishes with result 1 (cloud) or 2 (email), and the up
 * arrow or back key finishes with result 300.
 */
package com.solnedor.act;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solnedor.ui.AlertMessage;
import com.solnedor.ui.LoadingDialog;
import com.solnedor.util.Email;
import com.solnedor.util.Logger;
import com.solnedor.util.LoggerTool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class LogDetailAct extends AppCompatActivity {
    /**
     * Result codes read by the caller, which shows an alert naming the path that worked; each is
     * passed to setResult right before finish.
     */
    public static final int UPLOAD_EMAIL_SUCCESS = 2;
    public static final int UPLOAD_CLOUD_SUCCESS = 1;
    /**
     * File being shown, kept in a field so the upload handlers, which run later, send the same
     * file the screen was opened with.
     */
    private File currFile;
    /**
     * Most recent "Sending" dialog; each upload start replaces it, and both callbacks of that
     * upload dismiss it.
     */
    private LoadingDialog sendingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled only from API 34, and before super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(com.solnedor.R.layout.act_log);

        // LogsAct puts a log file path into this extra when it starts this screen.
        String filePath = getIntent().getStringExtra("filePath");
        File file = new File(filePath);
        currFile = file;

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(com.solnedor.R.layout.nav_bar_layout);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);

            String name = "Log Detail";
            // The generic title is kept when the path does not name an existing file.
            if (file.exists()) {
                name = file.getName();
            }
            TextView tv = actionBar.getCustomView().findViewById(com.solnedor.R.id.nav_title);
            tv.setText(name);

            final Button btn = actionBar.getCustomView().findViewById(com.solnedor.R.id.nav_right);
            btn.setVisibility(View.VISIBLE);
            btn.setText("Send");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendingDialog = new LoadingDialog()
                            .setHintMsg("Sending");
                    sendingDialog.showAllowingStateLoss(getFragmentManager(), "SendLoadingDialog");
                    Logger.i("device-info", LoggerTool.getAppInfo());
                    // On success the screen closes with UPLOAD_CLOUD_SUCCESS so the list screen
                    // shows the confirmation; on failure the screen stays open and an alert shows
                    // the error text.
                    LoggerTool.sendToS3(currFile, new LoggerTool.SendCallback() {
                        @Override
                        public void onSuccess() {
                            Logger.i("logger", "日志上传S3成功");
                            sendingDialog.dismissAllowingStateLoss();
                            backAndUploadRefresh(UPLOAD_CLOUD_SUCCESS);
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            Logger.i("logger", "日志上传S3错误：" + errorMessage);
                            sendingDialog.dismissAllowingStateLoss();
                            AlertMessage.show("Cloud", "Upload Fail:" + errorMessage, "CANCEL", LogDetailAct.this);
                        }
                    });
                }
            });

        }

        // Captured so the worker thread can post work back to this activity through runOnUiThread.
        final Activity that = this;
        // 创建并启动一个新线程
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Created on the worker thread but shown and later dismissed only inside
                // runOnUiThread tasks.
                final LoadingDialog loadingDialog = new LoadingDialog()
                        .setHintMsg("Loading");
                that.runOnUiThread(() -> {
                    loadingDialog.showAllowingStateLoss(getFragmentManager(), "LoadingDialog");
                });
                // 等待1秒后再同步并读取日志
                try {
                    // One-second pause before Logger.sync; if interrupted, the exception is logged
                    // and the read still goes ahead.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Logger.e("log-detail", Log.getStackTraceString(e));
                }
                // Runs before the file is opened, so the read below sees whatever sync writes out.
                Logger.sync();

                final List<String> lines = new ArrayList<>();
                Deque<String> queue = new ArrayDeque<>(10001); // 容量+1防止溢出
                try {
                    String line;

                    try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                        while ((line = br.readLine()) != null) {
                            queue.addLast(line);
                            if (queue.size() > 10000) {
                                queue.removeFirst(); // 移除最旧的元素
                            }
                        }
                    }

                } catch (IOException e) {
                    Logger.e("log-detail", Log.getStackTraceString(e));
                    // On a read error the lines read before the failure stay, and one marker line
                    // carrying the exception message is added at the end, so the screen still
                    // shows something.
                    queue.addLast("【读取日志失败】" + e.getMessage());
                }
                // The list is filled before the UI task is posted and not changed afterwards, so
                // the adapter reads it only on the UI thread.
                lines.addAll(queue); // 转为List

                // 更新UI（必须在主线程）
                that.runOnUiThread(() -> {
                    // Built in code and put in place of every child of android.R.id.content, so
                    // whatever act_log placed there is removed once loading ends.
                    RecyclerView recyclerView = new RecyclerView(that);
                    recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));
                    // Top padding of 80 px is applied only from API 35; on older versions the list
                    // starts with no padding.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        recyclerView.setPadding(0, 80, 0, 0);
                    }

                    recyclerView.setLayoutManager(new LinearLayoutManager(that));

                    // Each row is one plain TextView holding one log line, with position i mapped
                    // to lines.get(i).
                    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                        @Override
                        public int getItemCount() {
                            return lines.size();
                        }

                        @Override
                        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                            // 配置 TextView
                            TextView textView = new TextView(parent.getContext());
                            textView.setLayoutParams(new RecyclerView.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            ));
                            textView.setTextSize(14);
                            textView.setTextColor(Color.BLACK);
                            textView.setLineSpacing(8, 1); // 额外行距 8px，倍数 1
                            textView.setPadding(16, 8, 16, 8);
                            // An empty anonymous subclass is used because RecyclerView.ViewHolder
                            // is abstract.
                            return new RecyclerView.ViewHolder(textView) { };
                        }

                        @Override
                        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                            ((TextView) holder.itemView).setText(lines.get(position));
                        }
                    };

                    recyclerView.setAdapter(adapter);
                    // Starts scrolled to the last item so the newest lines are visible first.
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    ViewGroup rootView = findViewById(android.R.id.content);
                    rootView.removeAllViews();
                    rootView.addView(recyclerView);
                    // The loading dialog closes only after the list has been attached.
                    loadingDialog.dismissAllowingStateLoss();

                });
            }
        }).start(); // 启动线程
    }

    /**
     * Bottom sheet that offers email, S3 and cancel, opened fully expanded and not hideable by
     * dragging. The email and S3 rows run the same send flow as the Send button, and the email row
     * finishes with UPLOAD_EMAIL_SUCCESS instead.
     */
    private void showDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this, com.solnedor.R.style.BottomSheetDialog);
        View view = getLayoutInflater().inflate(com.solnedor.R.layout.bottom_sheet_layout, null);
        dialog.setContentView(view);
        // The behavior is taken from the container that setContentView wraps the view in, so the
        // parent is passed rather than the inflated view.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setHideable(false);
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.show();

        TextView emailTextView = dialog.findViewById(com.solnedor.R.id.dialog_email);
        emailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                sendingDialog = new LoadingDialog()
                        .setHintMsg("Sending");
                sendingDialog.showAllowingStateLoss(getFragmentManager(), "SendLoadingDialog");
                // Email.init is called with this activity before sendToEmail; the S3 row does not
                // call it.
                Email.init(LogDetailAct.this);
                Logger.i("device-info", LoggerTool.getAppInfo());
                LoggerTool.sendToEmail(currFile, new LoggerTool.SendCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.i("logger", "日志上传Email成功");
                        sendingDialog.dismissAllowingStateLoss();
                        backAndUploadRefresh(UPLOAD_EMAIL_SUCCESS);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        Logger.i("logger", "日志上传Email错误：" + errorMessage);
                        sendingDialog.dismissAllowingStateLoss();
                        AlertMessage.show("Email", "Sent Fail:" + errorMessage, "CANCEL", LogDetailAct.this);
                    }
                });
            }
        });

        TextView s3TextView = dialog.findViewById(com.solnedor.R.id.dialog_s3);
        s3TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                sendingDialog = new LoadingDialog()
                        .setHintMsg("Sending");
                sendingDialog.showAllowingStateLoss(getFragmentManager(), "SendLoadingDialog");
                Logger.i("device-info", LoggerTool.getAppInfo());
                LoggerTool.sendToS3(currFile, new LoggerTool.SendCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.i("logger", "日志上传S3成功");
                        sendingDialog.dismissAllowingStateLoss();
                        backAndUploadRefresh(UPLOAD_CLOUD_SUCCESS);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        Logger.i("logger", "日志上传S3错误：" + errorMessage);
                        sendingDialog.dismissAllowingStateLoss();
                        AlertMessage.show("Cloud", "Upload Fail:" + errorMessage, "CANCEL", LogDetailAct.this);
                    }
                });
            }
        });

        TextView cancelTextView = dialog.findViewById(com.solnedor.R.id.dialog_cancel);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Shared success exit: the result code tells the caller which upload path worked, then the
     * screen closes.
     */
    private void backAndUploadRefresh(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the exit animation is replaced by a slide to the right.
        super.onBackPressed();
        uiSlideRightExit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            backDetected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the screen finishes through backDetected with result
        // 300 instead of the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            backDetected();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void uiSlideRightExit() {
        overridePendingTransition(0, com.solnedor.R.anim.base_slide_right_out);
    }

    private void backDetected() {
        // 300 matches neither upload code, so the list screen shows no upload alert for this exit.
        setResult(300);
        finish();
    }

}
