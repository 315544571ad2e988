/*
 * An Android screen that shows the card reader currently connected over Bluetooth and lets the
 * user start a new scan. On creation it asks the shared TriLibrary instance for the connected
 * device name once, then repeats that request every two seconds on a background thread. Results
 * arrive through the ScanDeviceListener and SolnedorTriListener callbacks, which replace the
 * adapter's contents with a single item or mark it disconnected. The isScan flag records whether a
 * scan started from Refresh may still be running, so onDestroy can abort it before stopping the
 * poller. Several callbacks post their adapter and toast work to the main thread.
 */
package com.solnedor.tripos_lib.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnedor.tripos_lib.R;
import com.solnedor.tripos_lib.TriLibrary;
import com.solnedor.tripos_lib.entity.TriOrderPayEntity;
import com.solnedor.tripos_lib.listener.SolnedorTriListener;
import com.solnedor.tripos_lib.listener.ScanDeviceListener;
import com.solnedor.ui.Item;
import com.solnedor.tripos_lib.ui.ItemAdapter;
import com.solnedor.ui.LoadingDialog;
import com.solnedor.tripos_lib.utils.Logger;
import com.solnedor.tripos_lib.widgets.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TriPosDeviceAct extends AppCompatActivity implements SolnedorTriListener, ScanDeviceListener {
    private RecyclerView recyclerView;
    private ItemAdapter adapter;
    /**
     * Backing list given to the adapter once; callbacks never add to it here but pass fresh
     * one-item lists to updateItems.
     */
    private List<Item> items = new ArrayList<>();
    /**
     * Set only when Refresh starts a scan; cleared by getConnectedDeviceInfo and by the connect,
     * disconnect, error, scan-result and OTA-finished callbacks.
     */
    private boolean isScan = false;
    private LoadingDialog sendingDialog;
    /**
     * Single-thread scheduler that runs the two-second name poll; onDestroy shuts it down.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        sendingDialog = new LoadingDialog().setHintMsg("Loading");
        // Enable the Up button
        ActionBar actionBar = getSupportActionBar();
        // The custom nav bar carries the title and a Refresh button; without an action bar neither
        // exists and only the poll updates the list.
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.nav_bar_layout);
            TextView mTextView = actionBar.getCustomView().findViewById(R.id.nav_title);
            mTextView.setText("Devices");
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            Button btn = actionBar.getCustomView().findViewById(R.id.nav_right);
            btn.setVisibility(View.VISIBLE);
            btn.setText("Refresh");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks can arrive while the activity is tearing down, so nothing is started
                    // then.
                    if (!isFinishing() && !isDestroyed()) {
                        Logger.i("是否正在扫描蓝牙设备：", isScan + "");
                        // Refresh is refused while a device is connected or initialised, so a scan
                        // is only requested when neither holds.
                        if (TriLibrary.getInstance().isDeviceConnected()) {
                            Toast.makeText(getApplicationContext(), "Device is already connected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TriLibrary.getInstance().isDeviceInited()) {
                            Toast.makeText(getApplicationContext(), "Device is connecting", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Any earlier scan is aborted before a new list request, and isScan is
                        // then set so onDestroy knows to abort this one.
                        TriLibrary.getInstance().abortScanDevice();
                        TriLibrary.getInstance().getBTDeviceList(TriPosDeviceAct.this,TriPosDeviceAct.this);
                        isScan = true;
                    }
                }
            });
        }
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new ItemAdapter(items, null);
        recyclerView.setAdapter(adapter);

        // One immediate request, then the poll whose first run comes two seconds later.
        getConnectedDeviceInfo();
        refreshScanDevice();
    }
    /**
     * Clears isScan and requests the connected device name, passing this activity as both listener
     * arguments.
     */
    private void getConnectedDeviceInfo(){
        isScan = false;
        TriLibrary.getInstance().getBTDeviceName(this,TriPosDeviceAct.this);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate simply finishes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish(); // 处理返回按钮的点击事件
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void BatteryUpdate(String battery) {

    }
    @Override
    public void GrpcConnected() {

    }

    @Override
    public void GrpcDisconnect() {

    }
    @Override
    public void SaleRequestCompleted(String txnReqId, TriOrderPayEntity salePayResponseVO) {

    }

    @Override
    public void SaleRequestError(String error) {

    }

    @Override
    public void OTAUpdateStart(String name, Hashtable hashtable) {

    }

    @Override
    public void OTAUpdateProgress(String name, double progress, Hashtable hashtable) {

    }

    @Override
    public void OTAUpdateFinished(String serialNum, Hashtable hashtable) {
        // Treats a finished OTA update as the end of any scan.
        isScan = false;
    }

    @Override
    public void DeviceDisconnected(String name) {
        if (!isFinishing() && !isDestroyed()) {
            isScan = false;
            Log.v("TriLibLog", "设备连接断开111111");
        }
    }

    @Override
    public void DeviceConnectedError(String error) {
        if (!isFinishing() && !isDestroyed()) {
            isScan = false;
            runOnUiThread(() -> Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show());
        }
    }

    @Override
    public void DeviceConnected(String address, String model, String serial) {
        if (!isFinishing() && !isDestroyed()) {
            Log.v("获取到连接的蓝牙设备：", serial);
            // Id and title are both serial, a hyphen and address, e.g. serial "S1" and address
            // "AA" give "S1-AA"; the list becomes this one entry. This update runs on the calling
            // thread, not through runOnUiThread.
            Item item = new Item(serial+"-"+address, serial+"-"+address, "Status:Connected", true);
            item.setInfoColor("gray");
            List<Item> itemList = new ArrayList<>();
            itemList.add(item);
            adapter.updateItems(itemList);
            isScan = false;
        }
    }
    @Override
    public void ScanDeviceCompleted(String name) {
        Log.v("获取到连接的蓝牙设备：", String.valueOf(name));
        if (!isFinishing() && !isDestroyed()) {
            isScan = false;
            // A non-empty name becomes a single list item; a null or empty name means no device,
            // handled in the else branch.
            if (name != null && !name.equals("")) {
                Item deviceItem;
                // A name carrying the placeholder text is shown as still connecting with it
                // stripped, e.g. "ABC-SUBCLASS SHOULD SET THIS" displays "ABC"; the second replace
                // covers the text without a hyphen.
                if (name.contains("SUBCLASS SHOULD SET THIS")){
                    deviceItem = new Item(name, name.replace("-SUBCLASS SHOULD SET THIS","").replace("SUBCLASS SHOULD SET THIS",""), "Status:Connecting", true);
                }else if (name.contains("-null")){
                    // A "-null" part is shown as connecting, e.g. "ABC-null" displays "ABC"; the
                    // second replace also removes any other "null" in the name.
                    deviceItem = new Item(name, name.replace("-null","").replace("null",""), "Status:Connecting", true);
                }else {
                    // Any other name is taken as a fully connected device.
                    deviceItem = new Item(name, name, "Status:Connected", true);
                }
                Log.v("获取到连接的蓝牙设备列表：", name);
                // An item whose name comes out empty is not shown, and the list keeps its previous
                // contents.
                if (!TextUtils.isEmpty(deviceItem.getName())) {
                    runOnUiThread(() -> {
                        List<Item> itemList = new ArrayList<>();
                        deviceItem.setInfoColor("gray");
                        itemList.add(deviceItem);
                        adapter.updateItems(itemList);
                    });
                }
            } else {
                // No device name, so the adapter is switched to its disconnected state on the main
                // looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setDisconnect();
                    }
                });
            }
        }
    }
    @Override
    public void ScanDeviceError(String error) {
        if (!isFinishing() && !isDestroyed()) {
            isScan = false;
            // Only a non-empty error resets the adapter and shows a toast; an empty or null one is
            // just logged.
            if (error != null && error.length() > 0) {
                runOnUiThread(() -> {
                    // Queued behind the current main-thread task, so setDisconnect runs after the
                    // toast below is shown.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                adapter.setDisconnect();
                            }
                        }
                    });
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                });
            }
            Log.v("获取到连接的蓝牙设备出错：", String.valueOf(error));
        }
    }
    @Override
    public void DeviceUpdateProgress(String progress) {
        // Progress text is handed to the adapter on the main thread, and skipped if the adapter is
        // not yet set.
        runOnUiThread(() -> {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (adapter !=null){
                        adapter.updateProgress(progress);
                    }
                }
            });
        });
    }

    @Override
    public void CardSwipeCompleted() {
    }

    @Override
    public void onPromptUserForCard() {
    }

    @Override
    public void onBatteryLow() {
    }


    @Override
    protected void onDestroy() {
        // Aborts only a scan that Refresh started and no callback has yet ended.
        if (isScan) {
            TriLibrary.getInstance().abortScanDevice();
        }
        ProgressDialogUtils.destroyProgressDialog();    //销毁dialog
        // shutdown stops further poll runs, so getBTDeviceName is not requested for a destroyed
        // activity; a run already in progress may still finish.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
        super.onDestroy();
    }
    private void refreshScanDevice(){
        // poll the connected device name every 2 seconds
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                TriLibrary.getInstance().getBTDeviceName(TriPosDeviceAct.this,TriPosDeviceAct.this);
            }
        }, 2, 2, TimeUnit.SECONDS);
    }

}
