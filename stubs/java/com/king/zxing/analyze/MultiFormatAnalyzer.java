// Stand-in for the scanner library (com.king zxing-lite is not served here): decodes a frame with
// zxing's MultiFormatReader, over the whole frame or the centred area the config gives, and turned
// a quarter when vertical codes are allowed.
package com.king.zxing.analyze;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.king.camera.scan.analyze.Analyzer;
import com.king.zxing.DecodeConfig;

public class MultiFormatAnalyzer implements Analyzer<Result> {
    private final DecodeConfig config;
    private final MultiFormatReader reader = new MultiFormatReader();

    public MultiFormatAnalyzer(DecodeConfig config) {
        this.config = config;
        reader.setHints(config.getHints());
    }

    /**
     * Takes raw luminance bytes and returns the result, or null, directly, where the library's
     * analyzer receives a camera image and reports through a listener.
     */
    @Override
    public Result analyze(byte[] luminance, int width, int height) {
        int left = 0, top = 0, w = width, h = height;
        if (!config.isFullAreaScan()) {
            int size = (int) (Math.min(width, height) * config.getAreaRectRatio());
            left = Math.max(0, (width - size) / 2 + config.getAreaRectHorizontalOffset());
            top = Math.max(0, (height - size) / 2 + config.getAreaRectVerticalOffset());
            w = Math.min(size, width - left);
            h = Math.min(size, height - top);
        }
        Result result = decode(new PlanarYUVLuminanceSource(luminance, width, height, left, top, w, h, false));
        if (result == null && config.isSupportVerticalCode()) {
            byte[] turned = new byte[luminance.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    turned[x * height + (height - 1 - y)] = luminance[y * width + x];
                }
            }
            result = decode(new PlanarYUVLuminanceSource(turned, height, width, top, left, h, w, false));
        }
        return result;
    }

    private Result decode(PlanarYUVLuminanceSource source) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
