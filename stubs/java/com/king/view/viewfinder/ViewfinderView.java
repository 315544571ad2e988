// Stand-in for the scanner library's viewfinder overlay (com.king zxing-lite is not served here).
package com.king.view.viewfinder;

import android.content.Context;
import android.view.View;

public class ViewfinderView extends View {
    private int viewfinderStyle;

    public ViewfinderView(Context context) {
        super(context);
    }

    public void setViewfinderStyle(int viewfinderStyle) {
        this.viewfinderStyle = viewfinderStyle;
        invalidate();
    }
}
