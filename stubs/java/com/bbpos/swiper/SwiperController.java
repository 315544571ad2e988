// Stand-in for the BBPOS audio-jack swiper SDK (com.bbpos.swiper), which no registry serves. Only the
// members the reader API calls. A plain stand-in swiper that is always plugged in: a swipe reads the
// track 2 of the test card in the system property bbpos.testCard ("<entry>,<track 2>[,...]");
// without it the swipe times out. It does not encrypt: encTrack carries the clear track in hex.
// Events reach the listener on the swiper's own thread.
package com.bbpos.swiper;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SwiperController {

    private static SwiperController instance;
    private final SwiperStateChangedListener listener;
    private final ScheduledExecutorService swiper = Executors.newSingleThreadScheduledExecutor();
    private volatile SwiperControllerState state = SwiperControllerState.STATE_IDLE;
    private double swipeTimeout = -1;
    private ScheduledFuture<?> timeout;

    private SwiperController(SwiperStateChangedListener listener) {
        this.listener = listener;
    }

    public static synchronized SwiperController createInstance(Context context, SwiperStateChangedListener listener) {
        if (instance != null) throw new IllegalStateException("SwiperController already created");
        instance = new SwiperController(listener);
        return instance;
    }

    public static synchronized SwiperController getInstance() {
        return instance;
    }

    /**
     * Returns a fixed string in this stub rather than the version of a real swiper SDK.
     */
    public static String getSwiperAPIVersion() {
        return "stand-in";
    }

    public static String packEncTrackData(String formatID, String encTrack, String partialTrack) {
        return (formatID == null ? "" : formatID) + (encTrack == null ? "" : encTrack) + (partialTrack == null ? "" : partialTrack);
    }

    public SwiperControllerState getSwiperControllerState() {
        return state;
    }

    /**
     * Fixed at true in this stub, whereas the real swiper reports whether a reader is plugged into
     * the audio jack.
     */
    public boolean isDevicePresent() {
        return true;
    }

    public void isSwiperHere() {
        swiper.execute(() -> listener.onSwiperHere(true));
    }

    public void setSwipeTimeout(double seconds) {
        swipeTimeout = seconds;
    }

    /**
     * This setter and the next three ignore their argument in this stub, while the real swiper
     * applies these settings when it talks to the reader.
     */
    public void setDetectDeviceChange(boolean detect) {
    }

    public void setFskRequired(boolean required) {
    }

    public void setChargeUpTime(double seconds) {
    }

    public void setKsnChargeUpTime(double seconds) {
    }

    public String getSwiperFirmwareVersion() {
        return System.getProperty("bbpos.swiperFirmwareVersion", "1.0");
    }

    public void getSwiperKsn() {
        swiper.execute(() -> listener.onGetKsnCompleted(ksn()));
    }

    public void startSwiper() {
        if (state != SwiperControllerState.STATE_IDLE) throw new IllegalStateException("Swiper not idle");
        state = SwiperControllerState.STATE_RECORDING;
        swiper.execute(() -> {
            listener.onWaitingForCardSwipe();
            String[] card = System.getProperty("bbpos.testCard", "").split(",");
            if (card.length < 2) {
                if (swipeTimeout > 0) timeout = swiper.schedule(() -> {
                    state = SwiperControllerState.STATE_IDLE;
                    listener.onTimeout();
                }, (long) (swipeTimeout * 1000), TimeUnit.MILLISECONDS);
                return;
            }
            listener.onCardSwipeDetected();
            HashMap<String, String> data = new HashMap<>();
            data.put("ksn", ksn());
            data.put("encTrack", hex(card[1].trim()));
            state = SwiperControllerState.STATE_IDLE;
            listener.onDecodeCompleted(data);
        });
    }

    public void stopSwiper() {
        swiper.execute(() -> {
            if (timeout != null) timeout.cancel(false);
            if (state == SwiperControllerState.STATE_IDLE) return;
            state = SwiperControllerState.STATE_IDLE;
            listener.onInterrupted();
        });
    }

    public void deleteSwiper() {
        synchronized (SwiperController.class) {
            if (instance == this) instance = null;
        }
        swiper.shutdownNow();
    }

    private static String ksn() {
        return System.getProperty("bbpos.ksn", "FFFF9876543210E00000");
    }

    private static String hex(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.ISO_8859_1)) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    public enum SwiperControllerState { STATE_IDLE, STATE_WAITING_FOR_DEVICE, STATE_RECORDING }

    public enum DecodeResult { DECODE_SWIPE_FAIL, DECODE_TAP_FAIL, DECODE_CRC_ERROR, DECODE_COMM_ERROR, DECODE_CARD_NOT_SUPPORTED }

    public interface SwiperStateChangedListener {
        void onSwiperHere(boolean isPresent);
        void onWaitingForDevice();
        void onNoDeviceDetected();
        void onDevicePlugged();
        void onDeviceUnplugged();
        void onWaitingForCardSwipe();
        void onCardSwipeDetected();
        void onDecodeCompleted(HashMap<String, String> swipeData);
        void onDecodeError(DecodeResult decodeResult);
        void onError(String message);
        void onGetKsnCompleted(String ksn);
        void onTimeout();
        void onInterrupted();
    }
}
