package com.solnedor.tripos_lib.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a hint line that the user cannot dismiss.
 */
public class LoadingDialog extends DialogFragment {
    private String hintMsg;

    public LoadingDialog setHintMsg(String hintMsg) {
        this.hintMsg = hintMsg;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(getActivity()));
        TextView hintView = new TextView(getActivity());
        hintView.setPadding(32, 0, 0, 0);
        hintView.setText(hintMsg);
        layout.addView(hintView);
        return layout;
    }
}
