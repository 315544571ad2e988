// Stand-in for the scanner library (com.king camera-scan is not served here): decodes one
// grey-scale frame (one byte per pixel), or returns null when it finds no code.
package com.king.camera.scan.analyze;

public interface Analyzer<T> {
    T analyze(byte[] luminance, int width, int height);
}
