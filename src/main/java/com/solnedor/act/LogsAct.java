/*
 * Lists the app's log files and opens the tapped one in LogDetailAct. refreshData calls
 * Logger.sync, reads all log files and replaces the adapter's items with one Item per file whose
 * id is its path. The Sync button starts a manual LoggerTool upload and reloads the list on
 * success. Whenever LogDetailAct returns, the list is reloaded, and an alert names the upload path
 * if the result code says one succeeded.
 */
package com.solnedor.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnedor.ui.AlertMessage;
import com.solnedor.ui.Item;
import com.solnedor.ui.ItemAdapter;
import com.solnedor.ui.LoadingDialog;
import com.solnedor.util.Logger;
import com.solnedor.util.LoggerTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogsAct extends AppCompatActivity implements ItemAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    /**
     * Empty list handed to the adapter at creation; later loads go through adapter.updateItems,
     * not this field.
     */
    private List<Item> items = new ArrayList<>();
    private ItemAdapter adapter;
    /**
     * Tags LogDetailAct launches so onActivityResult can tell their results apart.
     */
    private final int REQUEST_LOG_DETAIL_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(com.solnedor.R.layout.activity_settings);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(com.solnedor.R.layout.nav_bar_layout);
            TextView tv = actionBar.getCustomView().findViewById(com.solnedor.R.id.nav_title);
            tv.setText("Logs");
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);

            final Button btn = actionBar.getCustomView().findViewById(com.solnedor.R.id.nav_right);
            btn.setVisibility(View.VISIBLE);
            btn.setText("Sync");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoadingDialog loadingDialog = new LoadingDialog()
                            .setHintMsg("Loading");
                    loadingDialog.showAllowingStateLoss(getFragmentManager(), "LoadingDialog");
                    // Success closes the loading dialog, shows an alert and reloads the list so it
                    // shows the files after the sync; failure shows the error and leaves the list
                    // as it is.
                    LoggerTool.trigger(LoggerTool.UploadTriggerMode.MANUAL, new LoggerTool.SendCallback() {
                        @Override
                        public void onSuccess() {
                            loadingDialog.dismissAllowingStateLoss();
                            AlertMessage.show("Sync", "Sync Success", "OK", LogsAct.this);
                            refreshData();
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            loadingDialog.dismissAllowingStateLoss();
                            AlertMessage.show("Sync", "Sync Fail:" + errorMessage, "OK", LogsAct.this);
                        }
                    });
                }
            });
        }

        recyclerView = findViewById(com.solnedor.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
        ));
        adapter = new ItemAdapter(items, this);
        recyclerView.setAdapter(adapter);

        // First load runs once the adapter is attached.
        refreshData();
    }

    private void refreshData() {
        // sync first
        Logger.sync();
        // Items follow the order of this array, one per file.
        File[] logFiles = Logger.getAllLogFiles();
        List<Item> newItems = new ArrayList<>();
        for (File logFile : logFiles) {
            // The path serves as the item id, which onItemClick later sends as the "filePath"
            // extra.
            Item item = new Item(logFile.getPath(), logFile.getName());
            newItems.add(item);
        }
        adapter.updateItems(newItems);
    }

    @Override
    public void onItemClick(Item item) {
        Intent intent = new Intent(LogsAct.this, LogDetailAct.class);
        intent.putExtra("filePath", item.getId());
        startActivityForResult(intent, REQUEST_LOG_DETAIL_CODE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            backDetected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes without setting a result.
     */
    private void backDetected() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every request and result code, including a cancelled return, before the
        // result is checked.
        refreshData();
        if (requestCode == REQUEST_LOG_DETAIL_CODE) {
            // Example: UPLOAD_EMAIL_SUCCESS (2) gives "Email" and UPLOAD_CLOUD_SUCCESS (1) gives
            // "Cloud"; 300 from the back path, or any other code, leaves msg empty, so no alert
            // appears.
            String msg = "";
            if (resultCode == LogDetailAct.UPLOAD_EMAIL_SUCCESS) {
                msg = "Email";
            } else if (resultCode == LogDetailAct.UPLOAD_CLOUD_SUCCESS) {
                msg = "Cloud";
            }
            if (!msg.isEmpty()) {
                AlertMessage.show(msg, "Upload Success", "OK", LogsAct.this);
            }
        }
    }

}
