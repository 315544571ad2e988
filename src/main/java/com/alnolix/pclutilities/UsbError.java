package com.alnolix.pclutilities;

import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.util.Pair;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * UsbError ensures the link between the usb error log and the main loop.
 * Use addEventListener before invoking the Usb system - if any - in order to receive errors that the system might log.
 */
public class UsbError {

    /**
     * Tag of the Log.
     */
    private final static String TAG = "PCLUTIL_2.21.02-UsbError";

    /**
     * The event listener to be used in order to receive usb error events
     */
    public abstract static class EventListener implements PropertyChangeListener {
        /**
         * The handler to ensure the callback is done in the UI Thread
         **/
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        
        /**
         * Add your own implementation to this Listener by overriding its methods.
         */
        public EventListener() {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void propertyChange(final PropertyChangeEvent pEvent) {
            // The handler runs callbacks on the main looper, so onUsbErrorEvent runs later on the
            // UI thread, not on the thread that called setInfo. propertyChange is final, so
            // subclasses override onUsbErrorEvent instead.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The cast holds because setInfo only ever fires Event values.
                    onUsbErrorEvent((Event) pEvent.getNewValue());
                }
            });
        }

        /**
         * default onUsbErrorEvent fires in the UI Thread. Override this method to implement other behaviors.
         *
         * @param pEvent   Event
         */
        protected void onUsbErrorEvent(Event pEvent) {
            onUsbErrorEvent(pEvent.getType(), pEvent.getDevice(), pEvent.getMessage());
        }

        /**
         * Override this method to get the error events
         *
         * @param pType    Type
         * @param pDevice  UsbDevice
         * @param pMessage String
         */
        protected void onUsbErrorEvent(Type pType, UsbDevice pDevice, String pMessage) { }
    }

    /**
     * The list of usb error types
     */
    public enum Type {
        /**
         * USB_NO_ERROR is the initial state reported by getInfo before any error is set.
         */
        USB_NO_ERROR,
        USB_HAS_NOT_PERMISSION,
        USB_CAN_NOT_READ,
        USB_NO_RESPONSE,
        USB_RESPONSE_TOO_LONG
    }


    /**
     * The Event wrapper.
     */
    public static class Event extends Pair<Type, Pair<UsbDevice, String>> {
        /**
         * Constructor.
         * @param type Type
         * @param device UsbDevice
         * @param message String
         */
        public Event(Type type, UsbDevice device, String message) {
            // The device and message are nested in the second element of the pair; the getters
            // below unwrap them.
            super(type, new Pair<>(device, message));
        }

        public Type getType() {
            return first;
        }

        public UsbDevice getDevice() {
            return second.first;
        }

        public String getMessage() {
            return second.second;
        }
    }

    /**
     * The PropertyChangeSupport is the element that manages the listeners.
     */
    private PropertyChangeSupport mPropertyChangeSupport =
            new PropertyChangeSupport(this);

    /**
     * Event is the object that is send over to the main loop.
     */
    private Event mEvent = new Event(Type.USB_NO_ERROR, null, null);

    /**
     * Add a usb error event listener, that gives callbacks to subscribe to the main loop.
     * @param pListener EventListener
     */
    void addEventListener(EventListener pListener) {
        mPropertyChangeSupport.addPropertyChangeListener(pListener);
    }

    /**
     * Removes the usb error listener from the main loop.
     * @param pListener EventListener
     */
    void removeEventListener(EventListener pListener) {
        mPropertyChangeSupport.removePropertyChangeListener(pListener);
    }

    /**
     * Set the last usb error information.
     */
    void setInfo(Type pType, UsbDevice pDevice, String pMessage) {
        Event lEvent = new Event(pType, pDevice, pMessage);

        // Every error is logged, even one that does not reach listeners.
        Log.w(TAG, lEvent.toString());

        setInfo(lEvent);
    }

    /**
     * Set the last usb error information.
     */
    void setInfo(Event pEvent) {
        // PropertyChangeSupport does not notify when the old and new values are equal and
        // non-null, and Pair compares its contents. So setting the same type, device and message
        // twice notifies listeners only once.
        Event lOldEvent = mEvent;
        mEvent = pEvent;

        // Send a value change event to the main loop
        mPropertyChangeSupport.firePropertyChange("error", lOldEvent, mEvent);
    }

    /**
     * Gets the usb error information.
     *
     * @return last usb error event (with type, device and message)
     */
    public Event getInfo() {
            // Never null: it starts as USB_NO_ERROR with a null device and a null message.
            return mEvent;
    }
}
