/*
 * Shows a bitmap for print testing, reports its width and the printer's paper info, and lets the
 * options menu load a bundled test image, print the shown image in one of two modes, or save it as
 * a PNG to the public Pictures/POS folder. The displayed image is held in currentImgBitmap:
 * updateBitmap stores a private copy and refreshes the views, and getImgBitmap hands each print or
 * save action a further copy. Printing and printer queries go through PrinterTool, and saving
 * picks a MediaStore path or a direct file path by API level.
 */
package com.solnedor.act;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solnedor.R;
import com.solnedor.printer.PrinterTool;
import com.solnedor.util.AppUtil;
import com.solnedor.util.Logger;
import com.sunmi.printerx.PrinterSdk;
import com.sunmi.printerx.SdkException;
import com.sunmi.printerx.enums.PrinterInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 打印测试
 */
public class PrintDisplayAct extends AppCompatActivity {
    private ImageView imageView;
    private TextView infoTextView;
    /**
     * Mutable copy owned by this activity, null until an image is loaded. Readers go through
     * getImgBitmap, which also treats a recycled bitmap as absent.
     */
    private Bitmap currentImgBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_print);

        imageView = findViewById(R.id.print_display_img);
        infoTextView = findViewById(R.id.img_info);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.nav_bar_layout);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);

            TextView titleTextView = actionBar.getCustomView().findViewById(R.id.nav_title);
            titleTextView.setText("Print Display");
        }

        // Asks for external-storage write access when the screen opens, with request code 1, so
        // the pre-Android-10 save path can write to the public Pictures directory.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1
            );
        }

        // When a printer handle is available the paper value is shown as "pager:<value>". A null
        // handle leaves the text view as inflated, and a query failure is only logged.
        PrinterSdk.Printer printerSDK = PrinterTool.getSunmiSDKPrinter();
        if (printerSDK != null) {
            try {
                String pager = printerSDK.queryApi().getInfo(PrinterInfo.PAPER);
                infoTextView.setText("pager:" + pager);
            } catch (SdkException e) {
                Logger.e("print-test", e.getLocalizedMessage());
            }
        }
    }

    /**
     * May be called from any thread: the copy is stored on the calling thread and the view work is
     * posted to the UI thread. copy(config, true) gives this activity its own mutable bitmap, so
     * the caller may recycle or change the original. For a 384-pixel-wide image the info reads
     * "width:384,pager:<value>", or just "width:384" without a printer.
     */
    public void updateBitmap(Bitmap bitmap) {
        this.currentImgBitmap = bitmap.copy(bitmap.getConfig(), true);
        runOnUiThread(() -> {
            imageView.setImageBitmap(this.currentImgBitmap);
            int width = this.currentImgBitmap.getWidth();
            StringBuilder info = new StringBuilder();
            info.append("width:" + width);

            PrinterSdk.Printer printerSDK = PrinterTool.getSunmiSDKPrinter();
            if (printerSDK != null) {
                try {
                    String pager = printerSDK.queryApi().getInfo(PrinterInfo.PAPER);
                    info.append(",pager:" + pager);
                } catch (SdkException e) {
                    Logger.e("print-test", e.getLocalizedMessage());
                }
            }
            infoTextView.setText(info);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.print_menu, menu);
        return true;
    }

    /**
     * Each branch handles one menu id, and the method returns true for every id, so no item is
     * passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        if (menuId == android.R.id.home) {
            this.finish();
        } else if (menuId == R.id.print_aidl) {
            Bitmap bitmap = getImgBitmap();
            if (bitmap == null) {
                AppUtil.toast(this, "Image does not exist.");
                return true;
            }
            PrinterTool.printBitmap(bitmap, false);
        } else if (menuId == R.id.print_sdk) {
            Bitmap bitmap = getImgBitmap();
            if (bitmap == null) {
                AppUtil.toast(this, "Image does not exist.");
                return true;
            }
            PrinterTool.printBitmap(bitmap, true);
        } else if (menuId == R.id.print_load) {
            // decodeResource returns null when the drawable cannot be decoded, and that case gets
            // the same message as a missing image. Otherwise updateBitmap copies the result and
            // refreshes the preview.
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.test_print_img);
            if (bitmap == null) {
                AppUtil.toast(this, "Image does not exist.");
                return true;
            }
            updateBitmap(bitmap);
        } else if (menuId == R.id.print_save) {
            Bitmap bitmap = getImgBitmap();
            if (bitmap == null) {
                AppUtil.toast(this, "Image does not exist.");
                return true;
            }
            saveBitmapToGallery(this, bitmap);
        }
        return true;
    }

    /**
     * Returns null when nothing has been loaded or the stored bitmap was recycled. Otherwise it
     * returns a new mutable copy, so callers can change or recycle it without affecting the
     * preview.
     */
    private Bitmap getImgBitmap() {
        return currentImgBitmap == null || currentImgBitmap.isRecycled() ? null : currentImgBitmap.copy(this.currentImgBitmap.getConfig(), true);
    }


    /**
     * 保存图片到设备
     */
    private void saveBitmapToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        // MediaStore's RELATIVE_PATH column exists from Android 10 (API 29), so from that level on
        // the image is inserted through the content resolver. Older versions write the file
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveToGalleryScopedStorage(context, bitmap);
        } else {
            saveToGalleryLegacy(context, bitmap);
        }
    }

    /**
     * Inserts a MediaStore row named print_<millis>.png under Pictures/POS, then streams the PNG
     * into the returned Uri. If insert returns null, nothing is written and no message is shown.
     * An IOException shows an error toast, and the stream is closed in finally in either case.
     */
    private void saveToGalleryScopedStorage(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "print_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/POS");

        OutputStream outputStream = null;
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                outputStream = context.getContentResolver().openOutputStream(uri);
                // PNG is lossless, so the quality argument 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                AppUtil.toast(context, "Image saved to gallery");

                // Asks the media scanner to index the new item so gallery apps list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                context.sendBroadcast(intent);
            }
        } catch (IOException e) {
            AppUtil.toast(context, "Image saved error");
            Logger.e("print-test", e.getLocalizedMessage());
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logger.e("print-test", e.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * Builds the public Pictures/POS directory, creating it if needed, and writes
     * image_<millis>.png through try-with-resources so the stream closes on every exit. A failed
     * mkdirs stops with a toast before any file is opened.
     */
    private void saveToGalleryLegacy(Context context, Bitmap bitmap) {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1
            );
        }

        File dir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath(),
                "POS"
        );

        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                AppUtil.toast(context, "Gallery directory created fail.");
                return;
            }
        }

        File file = new File(dir, "image_" + System.currentTimeMillis() + ".png");

        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            AppUtil.toast(context, "Image saved to gallery");

            // Uri.fromFile gives a file Uri for the scanner broadcast, which lets gallery apps see
            // the new file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            context.sendBroadcast(intent);
        } catch (IOException e) {
            AppUtil.toast(context, "Image saved error");
            Logger.e("print-test", e.getLocalizedMessage());
        }
    }

    /**
     * After the default back handling, replaces the transition: 0 means no animation for the
     * screen being revealed, while this screen plays the slide-right-out animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.base_slide_right_out);

    }


    /**
     * Consumes the back key by finishing directly and returning true. Other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent ev) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, ev);
    }


}
