/*
 * Runs a full-screen camera barcode scan on top of BarcodeCameraScanActivity and hands the decoded
 * text back to the caller. The optional intent extras "navTitle", "torchOnText" and "torchOffText"
 * replace the default title and torch labels. A decode stops analysis and finishes with RESULT_OK,
 * with the text under "result", while the back button finishes with RESULT_CANCELED. The screen
 * also has a torch toggle, shown only when a flash unit exists, and a scan line that sweeps the
 * scan area once layout has sized it.
 */
package com.solnedor.jsbridge.feature.scan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;
import com.king.zxing.BarcodeCameraScanActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.solnedor.jsbridge.R;

public class ScanActivity extends BarcodeCameraScanActivity {

    private TextView navTextView;

    private ImageView scanLine;
    private ImageView torchIcon;
    private TextView torchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 隐藏状态栏和导航栏，沉浸式
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Views are looked up only after this call, because they come from the layout named by
        // getLayoutId.
        super.onCreate(savedInstanceState);

        // 设置导航栏标题
        String title = getIntent().getStringExtra("navTitle");
        navTextView = findViewById(R.id.tv_title);
        if (title != null) {
            navTextView.setText(title);
        } else {
            navTextView.setText(R.string.scan_title);
        }

        // Without a flash unit the button is INVISIBLE, so it still takes its space, and torchIcon
        // and torchText are never assigned, which turns updateTorchBtnStatus into a no-op.
        boolean hasFlashUnit = getCameraScan().hasFlashUnit();

        scanLine = findViewById(R.id.scan_line);
        LinearLayout torchLayout = findViewById(R.id.btn_torch);
        torchLayout.setVisibility(hasFlashUnit ? View.VISIBLE : View.INVISIBLE);
        torchLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //切换闪关灯状态
                boolean isTorchOn = getCameraScan().isTorchEnabled();
                // Requests the opposite of the state just read, then refreshes the label and icon
                // to match the new state.
                getCameraScan().enableTorch(!isTorchOn);
                updateTorchBtnStatus();
            }
        });
        if (hasFlashUnit) {
            torchIcon = findViewById(R.id.torch_icon);
            torchText = findViewById(R.id.torch_text);
            updateTorchBtnStatus();
        }

        // Back finishes with RESULT_CANCELED and no data intent.
        findViewById(R.id.btn_back).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        //扫描线动画
        startScanAnimation(scanLine);
    }

    /**
     * This hook and onResume both re-read the torch state, so the button's label and icon match
     * the camera whenever the screen pauses or returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        updateTorchBtnStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateTorchBtnStatus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.camera_scan;
    }

    /**
     * 返回一个扫码分析器
     */
    @Override
    public Analyzer<Result> createAnalyzer() {
        // 这里使用自带的 MultiFormatAnalyzer 扫码分析器
        return new MultiFormatAnalyzer(new DecodeConfig()
                .setHints(DecodeFormatManager.DEFAULT_HINTS)
                .setSupportVerticalCode(true)
                .setFullAreaScan(true));
    }

    /**
     * After the base setup, turns on the beep played when a result arrives.
     */
    @Override
    public void initCameraScan(@NonNull CameraScan<Result> cameraScan) {
        super.initCameraScan(cameraScan);
        //初始化相机配置
        cameraScan.setPlayBeep(true);
    }

    @Override
    public void onScanResultCallback(@NonNull AnalyzeResult<Result> result) {
        //停止分析
        getCameraScan().setAnalyzeImage(false);
        //返回码的内容
        String text = result.getResult().getText();
        Log.i("scan", "扫描结果：" + text);
        Intent intent = new Intent();
        intent.putExtra("result", text);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onScanResultFailure() {
        super.onScanResultFailure();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanLine != null) {
            // Clearing the animation stops the endless sweep started in startScanAnimation.
            stopScanLineAnim(scanLine);
        }
    }

    private void updateTorchBtnStatus() {
        // Both views are assigned together, and only when a flash unit exists, so this returns
        // early on devices without one.
        if (torchIcon == null && torchText == null) {
            return;
        }
        boolean isTorchOn = getCameraScan().isTorchEnabled();

        // The label names the action the button will take: with the torch on it offers switching
        // off, using torchOffText or the default string, while the icon shows the lit state.
        if (isTorchOn) {
            String title = getIntent().getStringExtra("torchOffText");
            if (title != null) {
                torchText.setText(title);
            } else {
                torchText.setText(R.string.torch_off_title);
            }
            torchIcon.setImageResource(R.drawable.torch_on);
        } else {
            String title = getIntent().getStringExtra("torchOnText");
            if (title != null) {
                torchText.setText(title);
            } else {
                torchText.setText(R.string.torch_on_title);
            }
            torchIcon.setImageResource(R.drawable.torch_off);
        }
    }

    /**
     * View heights are zero until layout, so the animation is built in the scan container's first
     * global-layout callback.
     */
    private void startScanAnimation(View scanLine) {

        View scanArea = findViewById(R.id.scan_container);

        // 获取父容器高度的动态尺寸：
        scanArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scanArea.getViewTreeObserver().removeOnGlobalLayoutListener(this); // 移除监听器，避免多次调用
                    int scanAreaHeight = scanArea.getHeight();
                    //获取扫描线自身的高度
                    int scanLineHeight = scanLine.getHeight();
                    // Moves in absolute pixels from just above the area's top edge to its bottom
                    // edge. For a 4 px line in an 800 px area, it travels from y = -4 to y = 800
                    // linearly over 2000 ms, then restarts each cycle.
                    TranslateAnimation animation = new TranslateAnimation(
                            0,0,
                            -scanLineHeight,scanAreaHeight
                    );
                    animation.setDuration(2000);// 动画持续时间
                    animation.setRepeatCount(TranslateAnimation.INFINITE);// 无限循环
                    animation.setRepeatMode(TranslateAnimation.RESTART);// 重新开始
                    animation.setInterpolator(new LinearInterpolator()); // 设置插值器，线性插值

                    scanLine.startAnimation(animation);
            }

        });
    }
    private void stopScanLineAnim(View view) {
        view.clearAnimation();
    }



}
