/*
 * Shows an overlay for the connection to a POS host, with a status title, a description, an
 * optional hint and the current Wi-Fi state. The host screen adds or reveals the overlay with
 * addFragment, hides it with removeFragment and pushes states through updateStatusCode. The last
 * state and url are stored, so a state set before the view exists is drawn in onCreateView. Wi-Fi
 * monitoring starts in onCreateView and stops in onDestroy, so updateWifiStatus depends on the
 * view having been created.
 */
package com.solnedor.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solnedor.R;
import com.solnedor.util.Logger;
import com.solnedor.util.WifiStatusHelper;

public class WebLoadingFragment extends Fragment {
    private Context context;
    private TextView loadingTitleTextView;
    private TextView loadingDescTextView;
    private TextView loadingHintTextView;
    private LinearLayout animationLayout;
    private FragmentManager fragmentManager;
    private String url;
    /**
     * Last state given to updateStatusCode, LOADING by default; onCreateView redraws it when the
     * view is built.
     */
    public LoadingStatusCode statusCode;
    private Animation dotsAnimation;

    // Wifi检查服务
    private WifiStatusHelper wifiStatusHelper;
    private LinearLayout wifiLayout;
    private TextView wifiNameTextView;
    private TextView wifiStatusTextView;
    /**
     * Click handler for the status area. updateStatusCode enables that area only for HOST_EMPTY,
     * FAIL, ERROR_FORMAT_URL and ERROR_BAD_URL, so taps trigger it only in those states.
     */
    private View.OnClickListener onClickListener;

    private WifiStatusHelper.WifiPermissionsListener wifiPermissionsListener;

    /**
     * This form leaves the context and both listeners null. onCreateView then uses getContext()
     * for the Wi-Fi helper, and the status area gets no click handler.
     */
    public WebLoadingFragment(){
        this.statusCode = LoadingStatusCode.LOADING;
    }

    public WebLoadingFragment(Context context,View.OnClickListener onClickListener){
        this(context,onClickListener,null);
    }

    public WebLoadingFragment(Context context,View.OnClickListener onClickListener,WifiStatusHelper.WifiPermissionsListener wifiPermissionsListener) {
        this.statusCode = LoadingStatusCode.LOADING;
        this.context = context;
        // onCreateView repeats this fallback once the fragment is attached.
        if (context == null) {
            this.context = getContext();
        }
        this.onClickListener = onClickListener;
        this.wifiPermissionsListener = wifiPermissionsListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_loading,container,false);
        loadingTitleTextView = view.findViewById(R.id.loading_text);
        loadingDescTextView = view.findViewById(R.id.loading_desc);
        loadingHintTextView = view.findViewById(R.id.loading_hint);
        animationLayout = view.findViewById(R.id.loading_text_container);
        animationLayout.setOnClickListener(onClickListener);
        dotsAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dots_animation);

        // Wifi检查服务
        wifiLayout = view.findViewById(R.id.wifi_container);
        wifiNameTextView = view.findViewById(R.id.wifi_name_text);
        wifiStatusTextView = view.findViewById(R.id.wifi_status_text);
        // The helper reports each status change together with the SSID. CONNECTED is shown in
        // blue, CONNECTING and every other status in red, and a null SSID hides the name line.
        wifiStatusHelper = new WifiStatusHelper(context != null ? context : getContext(),new WifiStatusHelper.WifiStatusListener() {
            @Override
            public void onWifiStatusChanged(WifiStatusHelper.WifiStatus wifiStatus, String ssid) {
                if (wifiStatus == WifiStatusHelper.WifiStatus.CONNECTED) {
                    wifiStatusTextView.setText("Connected");
                    wifiStatusTextView.setTextColor(Color.parseColor("#7dc5e2"));
                } else if (wifiStatus == WifiStatusHelper.WifiStatus.CONNECTING) {
                    wifiStatusTextView.setText("Connecting");
                    wifiStatusTextView.setTextColor(Color.parseColor("#e45e67"));
                } else {
                    wifiStatusTextView.setText("Not connected");
                    wifiStatusTextView.setTextColor(Color.parseColor("#e45e67"));
                }
                if(ssid!=null){
                    wifiNameTextView.setVisibility(View.VISIBLE);
                    wifiNameTextView.setText(ssid);
                }else{
                    wifiNameTextView.setVisibility(View.GONE);
                }
            }
        },wifiPermissionsListener);
        // Monitoring runs from here until onDestroy calls stopMonitoring.
        wifiStatusHelper.startMonitoring();

        // Replays whatever updateStatusCode stored before the view existed. For example, an
        // ERROR_TIMEOUT set while loading appears as soon as the overlay is inflated.
        if (statusCode != null) {
            updateStatusCode(statusCode, url);
        } else {
            updateStatusCode(LoadingStatusCode.LOADING, url);
        }
        return view;
    }

    /**
     * States drawn by updateStatusCode. AUTO_LOADING has no case there and falls to default, so
     * the texts stay as they were except that the hint is cleared and the click area is disabled.
     */
    public enum LoadingStatusCode{
        HOST_SEARCHING,
        HOST_EMPTY,
        LOADING,
        AUTO_LOADING,
        LOADED,
        FAIL,
        ERROR_FORMAT_URL,
        ERROR_CONNECT,
        ERROR_UNREACHABLE,
        ERROR_BAD_URL,
        ERROR_BAD_GATEWAY,
        ERROR_EMPTY_RESPONSE,
        ERROR_TIMEOUT,
    }


    /**
     * Adds this fragment into R.id.loading_container under a fixed tag. If a fragment already
     * holds that tag, that fragment is shown instead, and it need not be this instance.
     * commitAllowingStateLoss lets this run after the state has been saved, but the change may be
     * lost on restore.
     */
    public void addFragment(FragmentManager fragmentManager){
        if(fragmentManager==null){
            Logger.i("web-statusCode"
                    , "addFragment失败："+(fragmentManager==null));
            return;
        }
        FragmentTransaction transaction =  fragmentManager.beginTransaction();
        Fragment loadingFragment = fragmentManager.findFragmentByTag("loadingFragmentTag");
        if(loadingFragment ==null) {
            transaction.add(R.id.loading_container,  this, "loadingFragmentTag");
        }else{
            transaction.show(loadingFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only hides the tagged fragment, so it and its Wi-Fi monitoring stay alive for a later
     * addFragment. The state becomes LOADED even when no tagged fragment was found.
     */
    public void removeFragment(FragmentManager fragmentManager){
        if(fragmentManager==null){
            Logger.i("web-statusCode"
                    , "removeFragment失败："+(fragmentManager==null));
            return;
        }
        Fragment loadingFragment = fragmentManager.findFragmentByTag("loadingFragmentTag");
        if(loadingFragment!=null) {
            FragmentTransaction transaction =  fragmentManager.beginTransaction();
            transaction.hide(loadingFragment);
            transaction.commitAllowingStateLoss();
        }
        updateStatusCode(LoadingStatusCode.LOADED,url);
    }

    public void updateWifiStatus(){
        // Forwards a permission change to the helper. wifiStatusHelper is created in onCreateView,
        // so this call needs the view to exist.
        wifiStatusHelper.permissionUpdated();
    }

    /**
     * The null guard lets status changes arrive before onCreateView without touching views.
     */
    private void startAnimation() {
        if(animationLayout==null){
            return;
        }
        animationLayout.startAnimation(dotsAnimation);
    }

    private void stopAnimation() {
        if(animationLayout==null){
            return;
        }
        animationLayout.clearAnimation();
    }


    /**
     * Stores the state and url first so they survive until the view exists. Views change only once
     * loadingTitleTextView has been bound.
     */
    public void updateStatusCode(LoadingStatusCode  statusCode,String url) {
        Logger.i("web-statusCode","加载状态="+statusCode+",url="+url);
        this.statusCode = statusCode;
        this.url = url;
        if(loadingTitleTextView != null) {
            // Each state starts with the click area disabled and the hint empty. Only states that
            // need user action enable the area again, and only the two bad-address states show the
            // example hint.
            animationLayout.setEnabled(false);
            loadingHintTextView.setText("");
            switch (statusCode) {
                case HOST_SEARCHING:
                    startAnimation();
                    loadingTitleTextView.setText("Searching host...");
                    loadingTitleTextView.setTextColor(Color.parseColor("#656665"));
                    loadingDescTextView.setText("");
                    break;
                case HOST_EMPTY:
                    stopAnimation();
                    animationLayout.setEnabled(true);
                    loadingTitleTextView.setText("Please select host");
                    loadingTitleTextView.setTextColor(Color.parseColor("#e5b30c"));
                    loadingDescTextView.setText("");
                    break;
                case LOADING:
                    startAnimation();
                    loadingTitleTextView.setText("Connecting to POS host, Please wait...");
                    loadingTitleTextView.setTextColor(Color.parseColor("#656665"));
                    loadingDescTextView.setText("");
                    break;
                case LOADED:
                    stopAnimation();
                    loadingTitleTextView.setText("Connected to POS");
                    loadingTitleTextView.setTextColor(Color.parseColor("#656665"));
                    loadingDescTextView.setText("");
                    break;
                case FAIL:
                    stopAnimation();
                    animationLayout.setEnabled(true);
                    loadingTitleTextView.setText("Click to Reload");
                    loadingTitleTextView.setTextColor(Color.parseColor("#e5b30c"));
                    loadingDescTextView.setText("Content Load Failed");
                    break;
                // Empty response, unreachable, bad gateway, connect and timeout errors keep the
                // animation and the same title as LOADING. They differ only in the description,
                // which appends the url.
                case ERROR_EMPTY_RESPONSE:
                    startAnimation();
                    loadingTitleTextView.setText("Connecting to POS host, Please wait...");
                    loadingTitleTextView.setTextColor(Color.parseColor("#656665"));
                    loadingDescTextView.setText("Empty Response: "+url);
                    break;
                // Format and address errors stop the animation and ask for a host, like
                // HOST_EMPTY, and also show an example address in the hint.
                case ERROR_FORMAT_URL:
                    stopAnimation();
                    animationLayout.setEnabled(true);
                    loadingTitleTextView.setText("Please select host");
                    loadingTitleTextView.setTextColor(Color.parseColor("#e5b30c"));
                    loadingDescTextView.setText("Invalid Host Format: "+url);
                    loadingHintTextView.setText("eg：http+HostIP+22080（ example: http://192.168.0.1:22080）");
                    break;
                case ERROR_UNREACHABLE:
                    startAnimation();
                    loadingTitleTextView.setText("Connecting to POS host, Please wait...");
                    loadingTitleTextView.setTextColor(Color.parseColor("#656665"));
                    loadingDescTextView.setText("Host Unreachable: "+url);
                    break;
                case ERROR_BAD_URL:
                    stopAnimation();
                    animationLayout.setEnabled(true);
                    loadingTitleTextView.setText("Please select host");
                    loadingTitleTextView.setTextColor(Color.parseColor("#e5b30c"));
                    loadingDescTextView.setText("Invalid Host Address: "+url);
                    loadingHintTextView.setText("eg：http+HostIP+22080（ example: http://192.168.0.1:22080）");
                    break;
                case ERROR_BAD_GATEWAY:
                    startAnimation();
                    loadingTitleTextView.setText("Connecting to POS host, Please wait...");
                    loadingTitleTextView.setTextColor(Color.parseColor("#656665"));
                    loadingDescTextView.setText("Bad Gateway: "+url);
                    break;
                case ERROR_CONNECT:
                    startAnimation();
                    loadingTitleTextView.setText("Connecting to POS host, Please wait...");
                    loadingTitleTextView.setTextColor(Color.parseColor("#656665"));
                    loadingDescTextView.setText("Disconnect From Host: "+url);
                    break;
                case ERROR_TIMEOUT:
                    startAnimation();
                    loadingTitleTextView.setText("Connecting to POS host, Please wait...");
                    loadingTitleTextView.setTextColor(Color.parseColor("#656665"));
                    loadingDescTextView.setText("Connection Timeout: "+url);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy(){
            Logger.i("webLoading","destroy");
            // Stops the monitoring started in onCreateView. Hiding through removeFragment does not
            // reach this point.
            wifiStatusHelper.stopMonitoring();
            super.onDestroy();
    }

}
