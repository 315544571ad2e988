/*
 * Builds a settings list whose rows open other screens by id, and keeps the network row updated
 * with live results from a Ping to the configured host. Clicks arrive through
 * ItemAdapter.OnItemClickListener and are routed by comparing the row id with the constants below.
 * Ping results flow into updateNetworkItem, which rewrites that row's text and color and rebinds
 * only its position. The ping starts in onCreate when a host IP exists and is stopped in
 * onDestroy.
 */
package com.solnedor.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnedor.MyApplication;
import com.solnedor.R;
import com.solnedor.jsbridge.feature.scan.ScanActivity;
import com.solnedor.ping.Ping;
import com.solnedor.ping.PingResult;
import com.solnedor.ping.PingResultListener;
import com.solnedor.ping.PingStatus;
import com.solnedor.ui.Item;
import com.solnedor.ui.ItemAdapter;
import com.solnedor.util.AppUtil;
import com.solnedor.util.Host;
import com.solnedor.util.Logger;
import com.solnedor.util.tts.TTSHelper;

import java.util.ArrayList;
import java.util.List;

public class SettingsAct extends AppCompatActivity implements ItemAdapter.OnItemClickListener {
    /**
     * Row ids compared in onItemClick and updateNetworkItem. A row's id must equal one of these
     * for a click to have any effect.
     */
    public static final String ITEM_ID_TTS = "TTS";
    public static final String ITEM_ID_NETWORK = "network";
    public static final String ITEM_ID_LOG = "log";
    public static final String ITEM_ID_PRINT = "print";
    public static final String DEVICE_MANAGE = "device_manage";
    public static final String ITEM_ID_DRAWER = "drawer";
    public static final String ITEM_ID_SCAN = "scan";

    /**
     * Chooses in onItemClick between opening the TTS screen and calling TTSHelper.installTTSData.
     */
    private boolean validTTS = true;
    private ItemAdapter adapter;
    private List<Item> items;
    /**
     * Set only when a non-empty host IP is configured, and cleared in onDestroy.
     */
    private Ping ping;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.nav_bar_layout);

            TextView titleTextView = actionBar.getCustomView().findViewById(R.id.nav_title);
            titleTextView.setText("Settings");

            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
        }
        // Registered in onCreate because the activity result API requires registration before the
        // activity reaches STARTED. The callback only logs the "result" extra on RESULT_OK, or a
        // notice on RESULT_CANCELED.
        scanLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult result) -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String scanResult = data.getStringExtra("result");
                            Logger.d("scan", "收到扫描结果:" + scanResult);
                        }
                    } else if (result.getResultCode() == RESULT_CANCELED) {
                        Logger.d("scan", "取消扫描");
                    }
                }
        );

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Rows appear in insertion order. updateNetworkItem finds the network row by id, so its
        // position can change without breaking updates.
        items = new ArrayList<>();
        items.add(new Item(ITEM_ID_NETWORK, "NetworkMonitor", true));

        items.add(new Item(DEVICE_MANAGE, "Device Management"));
        items.add(new Item(ITEM_ID_LOG, "Logs"));

        adapter = new ItemAdapter(items, this);
        recyclerView.setAdapter(adapter);

        // Pinging starts only when a host with a non-empty IP is stored; otherwise the network row
        // keeps its initial text.
        Host host = AppUtil.getHost(this);
        if (host != null && host.getIP() != null && !host.getIP().isEmpty()) {
            String ip = host.getIP();
            ping = new Ping(ip, new PingResultListener() {
                @Override
                public void onPingResultChanged(PingResult pingResult) {
                    // Only results other than GOOD are logged, but every result updates the row.
                    if (pingResult.getPingStatus() != PingStatus.GOOD) {
                        Logger.i("settings-ping格式化", pingResult.toString());
                    }
                    updateNetworkItem(pingResult);
                }
            });
            ping.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(Item item) {
        // A click on the network row does nothing, and ids with no branch are ignored.
        if (ITEM_ID_NETWORK.equals(item.getId())) {
        } else if (ITEM_ID_LOG.equals(item.getId())) {
            Intent intent = new Intent(this, LogsAct.class);
            startActivity(intent);
        } else if (ITEM_ID_PRINT.equals(item.getId())) {
            Intent intent = new Intent(this, PrintDisplayAct.class);
            startActivity(intent);
        } else if (DEVICE_MANAGE.equals(item.getId())) {
            Intent intent = new Intent(this, DeviceAct.class);
            startActivity(intent);
        } else if (ITEM_ID_DRAWER.equals(item.getId())) {
            ((MyApplication) MyApplication.getMyApplication()).openDrawer();
        } else if (ITEM_ID_SCAN.equals(item.getId())) {
            // Launched through scanLauncher so the scan result reaches the callback registered in
            // onCreate.
            Intent intent = new Intent(this, ScanActivity.class);
            scanLauncher.launch(intent);
        } else if (ITEM_ID_TTS.equals(item.getId())) {
            if (validTTS) {
                startActivity(new Intent(this, TTSActivity.class));
            } else {
                TTSHelper.installTTSData(this);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        if (menuId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stops the ping started in onCreate and clears the reference, so the null check skips it
        // on any later call.
        if (ping != null) {
            ping.stop();
            ping = null;
        }
        super.onDestroy();
    }

    private ActivityResultLauncher<Intent> scanLauncher;

    /**
     * Finds the network row by a linear search on its id and returns quietly if the row is absent.
     * The text is the formatted speed followed by the round-trip time in parentheses, so "X" and
     * "Y" give "X(Y)", except while PINGING, when it reads "Speed Testing...". Each status gets a
     * color, and PINGING shares the fallback color used for unlisted statuses.
     * notifyItemChanged(index) then rebinds just that row.
     */
    private void updateNetworkItem(PingResult pingResult) {
        int index = -1;
        Item networkItem = null;
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (item.getId().equals(ITEM_ID_NETWORK)) {
                networkItem = item;
                index = i;
                break;
            }
        }

        if (index == -1) {
            return;
        }
        String formattedSpeed = pingResult.getFormattedSpeed();
        String pingDelay = pingResult.getFormattedRTT();
        String speed = formattedSpeed + "(" + pingDelay + ")";
        if (pingResult.getPingStatus() == PingStatus.PINGING) {
            speed = "Speed Testing...";
            networkItem.setInfoColor("#d1381f");
        } else if (pingResult.getPingStatus() == PingStatus.GOOD) {
            networkItem.setInfoColor("#58bb43");
        } else if (pingResult.getPingStatus() == PingStatus.NORMAL) {
            networkItem.setInfoColor("#f39f37");
        } else {
            networkItem.setInfoColor("#d1381f");
        }
        networkItem.setInfo(speed);
        adapter.notifyItemChanged(index);
    }
}
