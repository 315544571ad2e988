/*
 * Shows the Bluetooth payment device linked to the app as a single row in a RecyclerView, with a
 * Refresh button in a custom action bar. On creation it asks the TriLibrary singleton for the
 * connected device name, and Refresh starts a device list request only when the library reports
 * neither connected nor initialised. The listener callbacks replace the adapter's contents with
 * one Item, mark it disconnected, or push progress and battery text into it, and the last battery
 * value is cached for rows built later. The exact error "initialization failed" puts up a
 * full-screen configuration hint overlay, which success callbacks and onDestroy remove. isScan
 * records whether a Refresh request is outstanding, so onDestroy knows whether to abort it.
 */
package com.solnedor.act;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnedor.R;
import com.solnedor.tripos_lib.TriLibrary;
import com.solnedor.tripos_lib.entity.TriOrderPayEntity;
import com.solnedor.tripos_lib.listener.SolnedorTriListener;
import com.solnedor.tripos_lib.listener.ScanDeviceListener;
import com.solnedor.tripos_lib.utils.Logger;
import com.solnedor.tripos_lib.widgets.ProgressDialogUtils;
import com.solnedor.ui.Item;
import com.solnedor.ui.ItemAdapter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class DeviceAct extends AppCompatActivity implements SolnedorTriListener, ScanDeviceListener {
    /**
     * Callbacks replace the adapter's rows through updateItems rather than by editing this list.
     */
    private RecyclerView recyclerView;
    private ItemAdapter adapter;
    /**
     * Starts empty and is the list handed to the adapter when it is created.
     */
    private List<Item> items = new ArrayList<>();

    /**
     * Set to true only after Refresh sends a list request, and set back to false by the connect,
     * scan, disconnect, error and OTA-finished callbacks; onDestroy reads it to decide whether to
     * abort.
     */
    private boolean isScan = false;

    /**
     * The tag lets show and remove find the overlay among the content views without holding a
     * field that points to it.
     */
    private static final String OVERLAY_TAG = "init_failed_overlay";

    //定时调度
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    /**
     * Holds the last value given to BatteryUpdate. Until then it is empty, so a row built earlier
     * reads "Battery:. Status:Connected".
     */
    private String batteryLevel = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // UPSIDE_DOWN_CAKE is API 34, so edge-to-edge drawing is turned on only from that level
        // up, and before super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // setDisplayOptions replaces every display flag, so the up arrow and custom view are
            // turned back on below; the up arrow is handled in onOptionsItemSelected.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.nav_bar_layout);
            TextView titleTextView = actionBar.getCustomView().findViewById(R.id.nav_title);
            titleTextView.setText("Devices");
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            // The right-hand button of the custom bar is made visible and reused as Refresh.
            Button button_manual_cancel_order = actionBar.getCustomView().findViewById(R.id.nav_right);
            button_manual_cancel_order.setVisibility(View.VISIBLE);
            button_manual_cancel_order.setText("Refresh");
            button_manual_cancel_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks that arrive while the activity is finishing or destroyed are dropped.
                    if (isFinishing() || isDestroyed()) return;
                    Logger.i("是否正在扫描蓝牙设备：",isScan+"");

                    if (TriLibrary.getInstance().isDeviceConnected()) {
                        Toast.makeText(getApplicationContext(), "Device is already connected", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Checked after the connected test, so "initialised but not connected" is
                    // treated as a connection in progress, and a new request is sent only when
                    // both checks fail.
                    if (TriLibrary.getInstance().isDeviceInited()) {
                        Toast.makeText(getApplicationContext(), "Device is connecting", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The activity is passed as both listeners, and isScan is set only after the
                    // request has been handed off.
                    TriLibrary.getInstance().getBTDeviceList(DeviceAct.this, DeviceAct.this);
                    isScan = true;
                }

            });
        }

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter = new ItemAdapter(items, null);
        recyclerView.setAdapter(adapter);

        // Fills the row on first display without the user having to press Refresh.
        getConnectedDeviceInfo();
    }

    private void getConnectedDeviceInfo(){
        // This lookup is not treated as a scan, so onDestroy will not abort it.
        isScan = false;
        TriLibrary.getInstance().getBTDeviceName(this, this);
    }


    private void showInitFailedOverlay() {
        // The overlay is attached to the window's content root, so it covers the whole layout from
        // activity_settings.
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
        if (root == null) return;
        // 先移除已存在的
        View existing = root.findViewWithTag(OVERLAY_TAG);
        if (existing != null) {
            root.removeView(existing);
        }

        // 创建全屏覆盖布局
        FrameLayout overlay = new FrameLayout(this);
        overlay.setTag(OVERLAY_TAG);
        // A clickable full-size view takes every touch, so the list and its rows beneath get none
        // while it is shown.
        overlay.setClickable(true);   // 阻止点击穿透
        overlay.setFocusable(true);

        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
        overlay.setLayoutParams(lp);

        // 内容容器（居中）
        LinearLayout contentBox = new LinearLayout(this);
        contentBox.setOrientation(LinearLayout.VERTICAL);
        // dp to pixels: with density 2.0, 16dp gives 32px of padding on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        contentBox.setPadding(padding, padding, padding, padding);

        // 背景圆角 + 描边 + 阴影（elevation）
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(Color.WHITE);
        cardBg.setCornerRadius(12 * getResources().getDisplayMetrics().density);
        cardBg.setStroke((int) (1 * getResources().getDisplayMetrics().density),
                Color.parseColor("#EEEEEE"));
        contentBox.setBackground(cardBg);
        contentBox.setElevation(6 * getResources().getDisplayMetrics().density);

        // 标题
        TextView title = new TextView(this);
        String strTitle = "初始化失败提示";
        title.setText(strTitle);
        title.setTextSize(18);
        title.setTextColor(Color.parseColor("#111111"));
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 0, 0, (int)(8 * getResources().getDisplayMetrics().density)); // 标题与正文间距
        title.setTypeface(title.getTypeface(), Typeface.BOLD);

        // 内容（可多行）
        TextView content = new TextView(this);
        String detail = "1、检查POS中支付配置是否正确\n" +
                        "    a.Admin>设置>支付相关>支付服务设置：选择Pax\n" +
                        "    b.Admin>打印机和设置>客户端设置：选择License>选择支付终端\n" +
                        "    c.Admin>整合功能应用>Wordpay：开启并填写ID\n" +
                        "2、Pos版本号是否正确【POS30.16.4.1及以上支持】\n" +
                        "3、配置完成后，回到首页点击刷新\n";
        content.setText(detail);
        content.setTextSize(15);
        content.setLineSpacing(0, 1.2f);
        content.setTextColor(Color.parseColor("#333333"));

        // OK 按钮（可关闭）
        Button btn = new Button(this);
        String strOk = "我知道了";
        btn.setText(strOk);
        FrameLayout.LayoutParams btnLp =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        btnLp.gravity = Gravity.CENTER_HORIZONTAL;
        // Width is MATCH_PARENT inside the vertical contentBox, so the button spans the card.
        btn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        // The only way to dismiss the hint from inside the card.
        btn.setOnClickListener(v -> removeInitFailedOverlay());

        // 先添加标题和内容
        contentBox.addView(title);
        contentBox.addView(content);

        // 再添加按钮
        contentBox.addView(btn);

        // 设置内容边距并居中
        FrameLayout.LayoutParams boxLp =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        // Margins keep the card off the screen edges; with density 3.0, 24dp is 72px.
        int side = (int) (24 * getResources().getDisplayMetrics().density);
        boxLp.setMargins(side, side, side, side);
        boxLp.gravity = Gravity.CENTER;

        overlay.addView(contentBox, boxLp);

        // 半透明底，阻止交互
        overlay.setBackgroundColor(Color.parseColor("#80FFFFFF"));

        // Added last, so it is drawn above everything already in the content root.
        root.addView(overlay);
    }

    /**
     * Does nothing when no overlay exists, so success paths and onDestroy call it unconditionally.
     */
    private void removeInitFailedOverlay() {
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
        if (root == null) return;
        View existing = root.findViewWithTag(OVERLAY_TAG);
        if (existing != null) {
            root.removeView(existing);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home id comes from the up arrow enabled in onCreate, and here it simply finishes the
        // activity.
        if (id == android.R.id.home) {

            // 在这里添加自定义的 Back 按钮行为
            finish();
            // 返回 true 阻止默认行为
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void OTAUpdateStart(String deviceName, Hashtable sPayway) {
        Logger.i("模拟固件更新进开始: " + deviceName);
    }

    @Override
    public void OTAUpdateProgress(String FileName, double dProgressValue, Hashtable h1) {

    }

    @Override
    public void OTAUpdateFinished(String FileName, Hashtable h1) {
        // An OTA run ending counts as the end of any outstanding request.
        isScan = false;
    }

    @Override
    public void DeviceDisconnected(String deviceName) {
        if (isFinishing() || isDestroyed()) return;
        isScan = false;
        Log.v("TriLibLog","设备连接断开111111" );
    }

    @Override
    public void GrpcConnected() {

    }

    @Override
    public void GrpcDisconnect() {

    }



    @Override
    public void DeviceConnectedError(String deviceName) {
        if (isFinishing() || isDestroyed()) return;
        isScan = false;
        // The parameter's text is shown as the toast message. runOnUiThread runs it at once on the
        // main thread, or posts it there from any other thread.
        runOnUiThread(() -> Toast.makeText(getApplicationContext(), deviceName, Toast.LENGTH_LONG).show());
    }

    @Override
    public void SaleRequestCompleted(String s, TriOrderPayEntity triOrderPayEntity) {

    }

    @Override
    public void SaleRequestError(String s) {

    }

    @Override
    public void onPromptUserForCard() {

    }

    @Override
    public void CardSwipeCompleted() {

    }


    //蓝牙设备相关信息



    @Override
    public void DeviceConnected(String deviceName, String name, String sn) {
        Logger.i("DeviceConnected", deviceName);
        if (isFinishing() || isDestroyed()) return;
        // A live connection means setup works, so any leftover configuration hint is taken down.
        removeInitFailedOverlay();

        Log.v("获取到连接的蓝牙设备：", sn);
        //show the additional bluetooth info to card
        Item item2 =  new Item(sn+"-"+deviceName, sn+"-"+deviceName, "Battery:"+batteryLevel+". Status:Connected", true);
        item2.setInfoColor("gray");
        List<Item> item2List = new ArrayList<>();
        item2List.add(item2);
        // The adapter's contents are replaced by this one row, not appended to.
        adapter.updateItems(item2List);
        isScan = false;
    }

    @Override
    public void ScanDeviceCompleted(String deviceName) {
        Logger.i("获取到连接的蓝牙设备：", String.valueOf(deviceName));
        if (isFinishing() || isDestroyed()) return;
        isScan = false;
        removeInitFailedOverlay();
        // A null or empty name is treated as no device, and the row is switched to disconnected on
        // the main thread.
        if(deviceName!=null&& !deviceName.equals("")){
            Item item = null;
            // A name carrying this marker is shown as still connecting, with the marker removed
            // from the display name: "X-SUBCLASS SHOULD SET THIS" shows as "X". The first argument
            // keeps the full string.
            if(deviceName.contains("SUBCLASS SHOULD SET THIS")){
                String deviceName2 = deviceName.replace("-SUBCLASS SHOULD SET THIS","").replace("SUBCLASS SHOULD SET THIS","");
                item = new Item(deviceName, deviceName2, "Status:Connecting", true);
            }else if(deviceName.contains("-null")){
                String deviceName2 = deviceName.replace("-null","").replace("null","");
                item = new Item(deviceName, deviceName2, "Status:Connecting", true);
            }else{
                item = new Item(deviceName, deviceName, "Battery:"+batteryLevel+". Status:Connected", true);
            }
            Log.v("获取到连接的蓝牙设备列表：",deviceName);

            Item finalItem = item;
            // If the item's name is empty, no row is pushed and the list keeps its previous
            // contents.
            if(TextUtils.isEmpty(finalItem.getName()))return;

            // The adapter is changed only on the main thread, since this callback may arrive on
            // another thread.
            runOnUiThread(() -> {
                // Update the items in the adapter
                List<Item> item2List = new ArrayList<>();
                finalItem.setInfoColor("gray");
                item2List.add(finalItem);
                adapter.updateItems(item2List);
            });

        }else{
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                        adapter.setDisconnect();
                    }
            });
        }

    }

    @Override
    public void ScanDeviceError(String deviceName) {
        if (isFinishing() || isDestroyed()) return;
        isScan = false;
        // A null or empty message changes nothing on screen and is only logged below.
        if(deviceName!=null&&deviceName.length()>0){
            runOnUiThread(() -> {
                // Posting from inside the UI-thread block queues setDisconnect to run after this
                // block returns, so it runs after the overlay or toast code below.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(adapter!=null)
                            adapter.setDisconnect();
                    }
                });
                // 初始化失败时显示配置提示
                if(deviceName.equals("initialization failed")) {
                    showInitFailedOverlay();
                    return;
                }
                Toast.makeText(getApplicationContext(), deviceName, Toast.LENGTH_SHORT).show();
            });

        }
        Log.v("获取到连接的蓝牙设备出错：", String.valueOf(deviceName));
    }


    @Override
    public void DeviceUpdateProgress(String message) {
        // As in ScanDeviceError, the progress text reaches the adapter on a later pass of the main
        // loop.
        runOnUiThread(() -> {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                        if(adapter!=null)
                            adapter.updateProgress(message);
                    }
                });
            });
    }

    @Override
    public void BatteryUpdate(String deviceName) {
        Logger.i("BatteryUpdate",deviceName+":"+String.valueOf(adapter==null));
        runOnUiThread(() -> {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The value passed in is stored as the battery level on the main thread, so
                    // rows built later in DeviceConnected and ScanDeviceCompleted include it.
                    batteryLevel = deviceName;
                    if(adapter!=null)
                        adapter.updateBatteryLevel(deviceName);
                }
            });
        });
    }

    @Override
    public void onBatteryLow() {

    }



    @Override
    protected void onDestroy() {
        // An abort is sent only when a Refresh request is marked outstanding; the name lookup made
        // at startup is never aborted.
        if(isScan)
        TriLibrary.getInstance().abortScanDevice();
        // Unregisters the scan listener once the screen closes.
        TriLibrary.getInstance().removeScanDeviceListener();
        ProgressDialogUtils.destroyProgressDialog();
        // Setting the field to null after shutdown makes this block run only once.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
            scheduler = null;
        }

        // Removes the hint overlay before super.onDestroy tears down the views.
        removeInitFailedOverlay();
        super.onDestroy();
    }

    /**
     * Sends the same name lookup as getConnectedDeviceInfo, but leaves isScan as it is.
     */
    private void refreshScanDevice() {
        TriLibrary.getInstance().getBTDeviceName(this, this);
    }



}
