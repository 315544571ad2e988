/*
 * Shows one dialog layout in three modes, picked by setDialogType: CENTER lists the entries of
 * Product.ITEMS with a single checked row, CLEAR shows only the message, and CDS shows IP and port
 * fields. The caller builds the dialog, sets the message, the type and a ChooseListener, then
 * shows it. When a button is pressed, onClick dismisses the dialog and calls the listener, which
 * can read getCurrentProductPath or getDualIP and getDualPort. setDialogType(CENTER) has to run
 * before getCurrentProductPath, because the selection is only set while the list is built or when
 * a row is tapped.
 */
package com.solnedor.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solnedor.R;
import com.solnedor.util.AppUtil;
import com.solnedor.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomDialog extends Dialog implements View.OnClickListener {
    /**
     * The ArrayList copy holds the same map objects as Product.ITEMS, so the checked flags written
     * here also change the shared static entries seen by every other dialog.
     */
    private final List<Map<String, Object>> productItems = new ArrayList<>(Product.ITEMS);
    private SimpleAdapter centerAdapter;
    private ListView centerListView;

    /**
     * Points at the one map whose checked flag is true; it stays null until a url matches or a row
     * is tapped.
     */
    private Map<String, Object> selectedProductItem;

    private Context ctx;
    TextView mMsgTv;
    EditText dualIP, dualPort;
    Button mLeftBt, mRightBt;
    ListView mList;
    ChooseListener mListener;

    private CustomDialogType currentDialogType;

    public CustomDialog(Context context) {
        super(context, R.style.mDialog);
        setContentView(R.layout.dialog);
        ctx = context;

        mMsgTv = (TextView) findViewById(R.id.dialog_msg_tv);
        mList = (ListView) findViewById(R.id.center_list);

        mLeftBt = (Button) findViewById(R.id.dialog_left_bt);
        mRightBt = (Button) findViewById(R.id.dialog_right_bt);

        dualIP = (EditText) findViewById(R.id.dual_ip);
        dualIP.setText("");

        dualPort = (EditText) findViewById(R.id.dual_port);
        dualPort.setText("");

        mLeftBt.setOnClickListener(this);
        mRightBt.setOnClickListener(this);

        // Looks up the same center_list view as mList: mList is used to toggle visibility, and
        // this reference carries the adapter.
        centerListView = (ListView) findViewById(R.id.center_list);
    }

    public CustomDialog setMsg(String msg) {
        mMsgTv.setText(msg);
        return this;
    }

    /**
     * An item is checked when its url occurs anywhere in the stored center string. When several
     * match, only the last one stays checked and becomes the selection. When none match, nothing is
     * selected until a row is tapped.
     */
    private void setProductList() {
        String center = AppUtil.getCenter(ctx);

        for (int i = 0; i < productItems.size(); i++) {

            Map<String, Object> productItem = productItems.get(i);
            String url = (String) productItem.get(Product.PRODUCT_ITEM_URL_KEY);

            // Plain substring test: a center ending in "/kpos/kitchen/#/tab/runner" matches only
            // Runner Display, because Kitchen Display's url ends in "/kitchen".
            if (center.indexOf(url) > -1) {
                if (selectedProductItem != null) {
                    selectedProductItem.put(Product.PRODUCT_ITEM_CHECKED_KEY, false);
                }
                productItem.put(Product.PRODUCT_ITEM_CHECKED_KEY, true);
                selectedProductItem = productItem;
            } else {
                productItem.put(Product.PRODUCT_ITEM_CHECKED_KEY, false);
            }

        }
        // Rebuilt on every call; it binds the name to the hostIP text view and the checked flag to
        // the hostCheck image.
        centerAdapter = new SimpleAdapter(
                ctx,
                productItems,
                R.layout.host_list_item,
                new String[]{
                        Product.PRODUCT_ITEM_NAME_KEY,
                        Product.PRODUCT_ITEM_CHECKED_KEY
                },
                new int[]{
                        R.id.hostIP,
                        R.id.hostCheck
                }
        );
        // Turns the boolean checked flag into one of the two check drawables; returning false for
        // every other view leaves the name text to SimpleAdapter's default binding.
        centerAdapter.setViewBinder((view, data, textRepresentation) -> {
            if (view.getId() == R.id.hostCheck) {
                boolean value = (Boolean) data;
                ImageView imageView = (ImageView) view;
                if (value) {
                    imageView.setImageResource(R.drawable.check_true);
                } else {
                    imageView.setImageResource(R.drawable.check_false);
                }

                return true;
            }
            return false;
        });

        centerListView.setAdapter(centerAdapter);

        centerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Un-checks the previous choice first so only one row is checked; the row index
                // maps straight into productItems because the adapter was built over that list.
                if (selectedProductItem != null) {
                    selectedProductItem.put(Product.PRODUCT_ITEM_CHECKED_KEY, false);
                }
                Map<String, Object> productItem = productItems.get(i);
                productItem.put(Product.PRODUCT_ITEM_CHECKED_KEY, true);
                selectedProductItem = productItem;
                centerAdapter.notifyDataSetChanged();

            }
        });
    }

    public String getCurrentProductPath() {
        // Reads the selection directly, so a match or a tap must have happened first.
        String path = (String) selectedProductItem.get(Product.PRODUCT_ITEM_URL_KEY);
        return path;
    }

    public String getDualIP() {
        return dualIP.getEditableText().toString();
    }

    public String getDualPort() {
        return dualPort.getEditableText().toString();
    }

    public CustomDialog setDialogType(CustomDialogType type) {

        currentDialogType = type;

        // Every mode makes the dialog cancelable, so back or an outside tap can close it without
        // calling the listener.
        setCancelable(true);
        switch (type) {
            case CENTER:
                setProductList();
                mList.setVisibility(View.VISIBLE);
                dualPort.setVisibility(View.GONE);
                dualIP.setVisibility(View.GONE);
                break;
            case CLEAR:
                mList.setVisibility(View.GONE);
                dualPort.setVisibility(View.GONE);
                dualIP.setVisibility(View.GONE);
                break;
            case CDS:
                mList.setVisibility(View.GONE);
                dualPort.setVisibility(View.VISIBLE);
                dualIP.setVisibility(View.VISIBLE);
                break;
        }

        return this;
    }


    public CustomDialog setChooseListener(ChooseListener l) {
        mListener = l;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_left_bt:
                // In CDS mode the IP field may hold focus, so the soft keyboard is hidden before
                // the dialog's window goes away.
                if (currentDialogType == CustomDialogType.CDS) {
                    InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(dualIP.getWindowToken(), 0);
                        Logger.i("keyboard","[customDialog]隐藏键盘");
                    }
                }
                // Dismiss comes before the callback; the field values stay readable after dismiss,
                // so the listener can still read them.
                dismiss();
                if (mListener != null) {
                    mListener.onChoose(ChooseListener.WHICH_LEFT);
                }
                break;
            case R.id.dialog_right_bt:
                if (currentDialogType == CustomDialogType.CDS) {
                    // In CDS mode both fields must be non-empty; otherwise a toast is shown and
                    // the dialog stays open without calling the listener.
                    if (AppUtil.isEmpty(getDualIP())
                            || AppUtil.isEmpty(getDualPort())) {
                        AppUtil.toast(ctx, "Please enter ip and port");
                        return;
                    }

                }
                dismiss();
                if (mListener != null) {
                    mListener.onChoose(ChooseListener.WHICH_RIGHT);
                }
                break;
        }
    }

    /**
     * onChoose receives WHICH_LEFT or WHICH_RIGHT after the dialog has been dismissed.
     */
    public interface ChooseListener {
        public final static int WHICH_LEFT = 1;
        public final static int WHICH_RIGHT = 2;

        public void onChoose(int which);
    }

    public enum CustomDialogType {
        CENTER,
        CLEAR,
        CDS
    }
}
