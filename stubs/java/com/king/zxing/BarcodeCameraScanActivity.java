// Stand-in for the scanner library's scan screen (com.king zxing-lite is not served here): shows
// the given layout (or a bare preview), adds the viewfinder and starts the stand-in camera with
// the analyzer the screen creates.
package com.king.zxing;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;

import com.google.zxing.Result;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;
import com.king.view.viewfinder.ViewfinderView;

public abstract class BarcodeCameraScanActivity extends AppCompatActivity
        implements CameraScan.OnScanResultCallback<Result> {

    protected ViewfinderView viewfinderView;
    private final CameraScan<Result> cameraScan = new CameraScan<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else {
            FrameLayout root = new FrameLayout(this);
            root.addView(new PreviewView(this));
            setContentView(root);
        }
        initUI();
    }

    /**
     * Returns 0, so a screen that does not override it gets a bare preview, while the library's
     * default gives its own scan layout.
     */
    public int getLayoutId() {
        return 0;
    }

    public void initUI() {
        // Always adds a new viewfinder over the content, even when the layout has one, where the
        // library looks its viewfinder up in the layout.
        viewfinderView = new ViewfinderView(this);
        ((ViewGroup) findViewById(android.R.id.content)).addView(viewfinderView);
        initCameraScan(cameraScan);
        cameraScan.startCamera();
    }

    public void initCameraScan(CameraScan<Result> cameraScan) {
        cameraScan.setAnalyzer(createAnalyzer()).setOnScanResultCallback(this);
    }

    public abstract Analyzer<Result> createAnalyzer();

    public CameraScan<Result> getCameraScan() {
        return cameraScan;
    }

    @Override
    public void onScanResultFailure() {
    }

    @Override
    protected void onDestroy() {
        cameraScan.release();
        super.onDestroy();
    }
}
