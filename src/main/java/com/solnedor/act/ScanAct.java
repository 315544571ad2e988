/*
 * A barcode-scanning screen built on the library's camera scan activity. It sets up a multi-format
 * decoder that beeps on each hit, logs the first decoded text, hands it to an optional callback
 * and then closes itself.
 */
package com.solnedor.act;

import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;
import com.king.zxing.BarcodeCameraScanActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.solnedor.util.Logger;

public class ScanAct extends BarcodeCameraScanActivity {

    /**
     * Receives the decoded text. It stays null unless ScanAct(ScanResultCallback) is called, and
     * in that case results are only logged.
     */
    private ScanResultCallback scanResultCallback;

    public void ScanAct(ScanResultCallback scanResultCallback){
        this.scanResultCallback = scanResultCallback;
    }

    @Override
    public void initUI() {
        super.initUI();
        this.viewfinderView.setViewfinderStyle(0);
    }

    @Override
    public void initCameraScan(CameraScan<Result> cameraScan) {
        super.initCameraScan(cameraScan);
        cameraScan.setPlayBeep(true);
    }

    /**
     * 创建一个与当前Activity绑定的分析器
     */
    @Override
    public Analyzer<Result> createAnalyzer() {
        // Decoding uses the default hint set, also accepts vertically oriented codes and scans the
        // whole frame; the 0.8 area ratio with zero offsets describes a centered scan box.
        DecodeConfig decodeConfig = new DecodeConfig();
        decodeConfig.setHints(DecodeFormatManager.DEFAULT_HINTS)
                .setSupportVerticalCode(true)
                .setFullAreaScan(true)
                .setAreaRectRatio(0.8f)
                .setAreaRectVerticalOffset(0)
                .setAreaRectHorizontalOffset(0);
        return new MultiFormatAnalyzer(decodeConfig);
    }

    /**
     * 接收扫码结果回调
     *
     * @param result 扫码结果
     */
    @Override
    public void onScanResultCallback(AnalyzeResult<Result> result) {
        // Analysis is switched off first so later frames cannot deliver a second result while the
        // activity is finishing.
        getCameraScan().setAnalyzeImage(false);
        String text = result.getResult().getText();
        Logger.i("scan","扫描结果："+text);
        if(scanResultCallback!=null){
            scanResultCallback.onSuccess(text);
        }
        // The activity closes after one result, whether or not a callback was set.
        finish();

    }
    @Override
    public void onScanResultFailure() {
        super.onScanResultFailure();
    }

    public interface ScanResultCallback{
        void onSuccess(String url);
    }

}
