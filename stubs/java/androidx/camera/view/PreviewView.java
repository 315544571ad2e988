// Stand-in for androidx.camera:camera-view's PreviewView (not served here): a plain frame the
// stand-in camera (com.king.camera.scan.CameraScan) shows nothing in.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
