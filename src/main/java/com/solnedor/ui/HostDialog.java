/*
 * Lets the user type or pick a server address. refreshHosts fills a list where each row shows a
 * check image, the host address and optional merchant info. Tapping a row checks it and copies its
 * address into the edit field. OK requires a non-empty field and dismisses only when the
 * listener's onChoose returns true. Cancel always dismisses. The row layout and the dialog width
 * depend on the application's reported screen orientation.
 */
package com.solnedor.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solnedor.MyApplication;
import com.solnedor.R;
import com.solnedor.util.AppUtil;
import com.solnedor.util.Host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostDialog extends Dialog implements
        View.OnClickListener {

    private List<Map<String, Object>> items;
    private ListView hostListView;
    private SimpleAdapter hostAdapter;
    /**
     * The row map currently showing check_true; the click handler and addHostToItems move it so
     * only one row looks selected.
     */
    private Map lastSelectItem;

    private Context ctx;
    public MyApplication myapplication;
    TextView mMsgTv;
    EditText mWebEt;
    Button mLeftBt, mRightBt;
    ChooseListener mListener;

    public HostDialog(Context context) {
        super(context, R.style.mDialog);
        setContentView(R.layout.host_dialog);
        ctx = context;

        myapplication = (MyApplication) MyApplication.getMyApplication();

        mMsgTv = (TextView) findViewById(R.id.hostdialog_msg_tv);
        mWebEt = (EditText) findViewById(R.id.hostdialog_et);
        mLeftBt = (Button) findViewById(R.id.hostdialog_left_bt);
        mRightBt = (Button) findViewById(R.id.hostdialog_right_bt);

        mLeftBt.setOnClickListener(this);
        mRightBt.setOnClickListener(this);

        items = new ArrayList<Map<String, Object>>();
        hostListView = (ListView) findViewById(R.id.host_list);

        // Orientation 0 uses the full row layout. Any other value narrows the wrapper to 90% of
        // the screen width and uses the small row layout, for example 1280 px becomes 1152.
        if (myapplication.getScreenOrientation() == 0) {

            hostAdapter = new SimpleAdapter(this.ctx, items, R.layout.host_list_item,
                    new String[]{"checkImg", "ip", "info"}, new int[]{R.id.hostCheck, R.id.hostIP, R.id.hostInfo});

        } else {
            int w = myapplication.getScreenWidth();
            int width = (int) (w * 0.9);
            LinearLayout wrap = (LinearLayout) findViewById(R.id.hostdialog_wrap);
            ViewGroup.LayoutParams params = wrap.getLayoutParams();
            params.width = width;
            wrap.setLayoutParams(params);
            hostAdapter = new SimpleAdapter(this.ctx, items, R.layout.host_list_item_small,
                    new String[]{"checkImg", "ip", "info"}, new int[]{R.id.hostCheck, R.id.hostIP, R.id.hostInfo});

        }
        hostListView.setAdapter(hostAdapter);

        hostListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long rowid) {

                // Swaps the check images between the old and new row, redraws, then puts the
                // tapped address into the edit field.
                Map item = items.get(position);
                if (lastSelectItem != null) {
                    lastSelectItem.put("checkImg", R.drawable.check_false);
                }
                item.put("checkImg", R.drawable.check_true);
                lastSelectItem = item;
                hostAdapter.notifyDataSetChanged();

                String host = (String) item.get("ip");
                mWebEt.setText(host.toCharArray(), 0, host.length());

            }
        });
    }

    public void refreshHosts(List<Host> hosts) {
        items.clear();
        // An empty host list still shows one demo entry, so the list is never blank after a
        // refresh.
        if (hosts.size() == 0) {
            Host demoHost = new Host("http://demo.pos.example");
            demoHost.setName("Demo Restaurant");
            addHostToItems(demoHost);
        } else {
            for (Host host : hosts) {
                addHostToItems(host);
            }
        }
        hostAdapter.notifyDataSetChanged();
    }
    private void addHostToItems(Host host) {
        Map<String, Object> itemMap = new HashMap();
        // A row starts checked only when its address exactly equals the field text, so setEditText
        // has to be called before refreshHosts to preselect a host.
        String editWebHost = mWebEt.getText().toString();
        if (!editWebHost.isEmpty() && editWebHost.equals(host.getIP())) {
            itemMap.put("checkImg", R.drawable.check_true);
            lastSelectItem = itemMap;
        } else {
            itemMap.put("checkImg", R.drawable.check_false);
        }
        itemMap.put("ip", host.getIP());
        String merchantId = host.getMerchantId();
        String merchantName = host.getName();
        // Info layout: id "M01" with name "Cafe" gives " (M01, Cafe)", a name alone gives "
        // (Cafe)", and neither gives an empty string.
        if (AppUtil.isEmpty(merchantId) && AppUtil.isEmpty(merchantName)) {
            itemMap.put("info", "");
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(" (");
            if (!AppUtil.isEmpty(merchantId)) {
                sb.append(merchantId);
            }
            if (!AppUtil.isEmpty(merchantId) && !AppUtil.isEmpty(merchantName)) {
                sb.append(", ");
            }
            if (!AppUtil.isEmpty(merchantName)) {
                sb.append(merchantName);
            }
            sb.append(")");
            itemMap.put("info", sb.toString());
        }
        items.add(itemMap);
    }

    public HostDialog setEditText(String editText) {
        if(editText != null && !editText.isEmpty()){
            editText = editText.replace(":22080", "");
        }
        if (mWebEt != null) {
            mWebEt.setText(editText);
            mWebEt.setSelection(mWebEt.getText().length());
            mWebEt.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // Returning false after hiding the navigation bar leaves the send or done
                    // action to the default IME handling.
                    if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                        AppUtil.hideNavigationBar(mWebEt);
                    }
                    return false;
                }
            });
        }
        return this;
    }

    public String getEditContent() {
        // A hidden field counts as empty, so after setIsCancelable(..., false) the OK button only
        // ever shows the empty-url toast.
        if (mWebEt != null && mWebEt.getVisibility() == View.VISIBLE) {
            return mWebEt.getEditableText().toString();
        }
        return "";
    }

    public HostDialog setIsCancelable(boolean b, boolean withEditText) {
        setCancelable(b);
        if (withEditText) {
            mWebEt.setVisibility(View.VISIBLE);
            if (mWebEt != null) {
                mWebEt.setSelection(mWebEt.getText().toString().length());
            }
        } else {
            mWebEt.setVisibility(View.GONE);
        }
        return this;
    }

    public HostDialog setChooseListener(ChooseListener l) {
        mListener = l;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hostdialog_left_bt:
                mWebEt.clearFocus();
                dismiss();
                if (mListener != null) {
                    mListener.onChoose(ChooseListener.ACTION_CANCEL);
                }
                break;
            case R.id.hostdialog_right_bt:
                if (AppUtil.isEmpty(getEditContent())) {
                    AppUtil.toast(ctx, "Please enter an url");
                    return;
                }

                // The listener decides whether the dialog closes; with no listener set, OK leaves
                // it open.
                if (mListener != null) {
                    if (mListener.onChoose(ChooseListener.ACTION_OK)) {
                        dismiss();
                    }
                }
                break;
        }
    }

    /**
     * onChoose returns whether the dialog should close; this only matters for ACTION_OK, because
     * cancel dismisses first.
     */
    public interface ChooseListener {
        public final static int ACTION_CANCEL = 1;
        public final static int ACTION_OK = 2;

        public boolean onChoose(int action);
    }
}
