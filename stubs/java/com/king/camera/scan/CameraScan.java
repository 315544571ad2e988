// Stand-in for the scanner library's camera (com.king camera-scan and CameraX are not served here,
// and there is no camera): frames come from a grey-scale image file in binary PGM format ("P5"),
// named by the system property camera.scan.image; each start reads it, hands it to the analyzer
// and reports the result on the main thread.
package com.king.camera.scan;

import android.os.Handler;
import android.os.Looper;

import com.king.camera.scan.analyze.Analyzer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class CameraScan<T> {

    public interface OnScanResultCallback<T> {
        void onScanResultCallback(AnalyzeResult<T> result);

        void onScanResultFailure();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Analyzer<T> analyzer;
    private OnScanResultCallback<T> callback;
    private boolean analyzeImage = true;
    private boolean playBeep;
    private boolean torch;

    public CameraScan<T> setAnalyzer(Analyzer<T> analyzer) {
        this.analyzer = analyzer;
        return this;
    }

    public CameraScan<T> setOnScanResultCallback(OnScanResultCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Stored but never read in this stub, where the real scanner plays a beep when it gets a
     * result.
     */
    public CameraScan<T> setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CameraScan<T> setAnalyzeImage(boolean analyzeImage) {
        this.analyzeImage = analyzeImage;
        return this;
    }

    /**
     * Always true in this stub, whereas the real scanner asks the camera whether it has a flash
     * unit.
     */
    public boolean hasFlashUnit() {
        return true;
    }

    public boolean isTorchEnabled() {
        return torch;
    }

    /**
     * Only records the flag in this stub and lights nothing, unlike the real scanner, which
     * switches the camera torch.
     */
    public void enableTorch(boolean torch) {
        this.torch = torch;
    }

    public void startCamera() {
        String path = System.getProperty("camera.scan.image");
        if (path == null || analyzer == null) {
            return;
        }
        new Thread(() -> {
            T result = null;
            try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
                String[] header = new String[4];
                for (int i = 0; i < 4; i++) {
                    header[i] = token(in);
                }
                int width = Integer.parseInt(header[1]);
                int height = Integer.parseInt(header[2]);
                byte[] pixels = new byte[width * height];
                in.readFully(pixels);
                if ("P5".equals(header[0])) {
                    result = analyzer.analyze(pixels, width, height);
                }
            } catch (IOException | RuntimeException ignored) {
            }
            T decoded = result;
            handler.post(() -> {
                if (!analyzeImage || callback == null) {
                    return;
                }
                if (decoded != null) {
                    callback.onScanResultCallback(new AnalyzeResult<>(decoded));
                } else {
                    callback.onScanResultFailure();
                }
            });
        }).start();
    }

    public void release() {
        analyzeImage = false;
    }

    private static String token(DataInputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (Character.isWhitespace(c)) {
                if (out.size() > 0) {
                    break;
                }
            } else {
                out.write(c);
            }
        }
        return out.toString();
    }
}
