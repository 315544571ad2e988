package com.valnetia.roamreaderunifiedapi.data;

import android.util.Log;

import com.valnetia.roamreaderunifiedapi.utils.ByteUtils;
import com.valnetia.roamreaderunifiedapi.utils.HexUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Representation of a LED sequence during a device command
 */
public class LedSequence {

    private static final String TAG = LedSequence.class.getSimpleName();

    /**
     * {@link LedSequence} with all LEDs on.
     */
    public static LedSequence ALL_ON = new LedSequence(true,true,true,true);
    /**
     * {@link LedSequence} with all LEDs off.
     */
    public static final LedSequence ALL_OFF = new LedSequence(false,false,false,false);

    private final Boolean blueOn;
    private final Boolean yellowOn;
    private final Boolean orangeOn;
    private final Boolean redOn;

    /**
     * Retrieve a list of LED sequences that occur during a command
     *
     * @param bytesReturned raw bytes returned by the device
     * @return {@link ArrayList} of {@link LedSequence} objects
     */
    public static ArrayList<LedSequence> getLedSequences(byte[] bytesReturned) {
        // Bytes 2 to length-3 hold one mode byte per LED, in the order Blue, Orange, Yellow, Red.
        // Any further index maps to Unknown. With 8 bytes, indexes 2 to 5 give exactly the four
        // colours.
        Map<LedColor, LedMode> ledState = new HashMap<>();

        ArrayList<LedSequence> list = new ArrayList<>();

        Log.d(TAG, "Bytes returned + "+ ByteUtils.byteArray2HexString(bytesReturned));
        for (int i = 2; i < bytesReturned.length - 2;  i++) {
            // Mode is byte % 3: 0 means AlwaysOn, 1 AlwaysOff, 2 Blink. For example, 0x05 gives
            // Blink. Java keeps the sign, so a negative byte such as -1 gives -1, which maps to
            // Unknown.
            int ledModeVal = bytesReturned[i] % 3;
            ledState.put(LedColor.fromIndex(i-2), LedMode.fromIndex(ledModeVal));
        }

        // If no LED is on or blinking, every recorded colour is switched to AlwaysOn. Only values
        // are replaced during the loop, so the map keeps its structure while it is iterated.
        if(!ledState.values().contains(LedMode.AlwaysOn) && !ledState.values().contains(LedMode.Blink)){
            Log.d(TAG, "All LEDs are off, setting to on");
            for(Map.Entry<LedColor, LedMode> entry : ledState.entrySet())
            {
                ledState.put(entry.getKey(), LedMode.AlwaysOn);
            }
        }

        Log.d(TAG, "Led state map \n"+ledState.toString());
        byte[] durationBytes = new byte[2];
        // The duration is read from bytes 6 and 7, so at least 8 bytes are needed.
        if(bytesReturned.length >= 8) {
            System.arraycopy(bytesReturned, 6, durationBytes, 0, 2);
            int duration = HexUtils.byteArrayToInt(durationBytes);
            Log.d(TAG, "Led sequence duration::" + duration);

            // Produces two steps per duration unit, and blinking LEDs are lit on even steps. For
            // example, a duration of 3 gives 6 entries, with a blinking LED on at steps 0, 2 and
            // 4.
            for (int i = 0; i < duration * 2; i++) {

                // A colour missing from the map returns null, which matches neither mode, so that
                // LED stays off.
                boolean blue = (ledState.get(LedColor.Blue) == LedMode.AlwaysOn || (ledState.get(LedColor.Blue) == LedMode.Blink && i % 2 == 0));
                boolean orange = (ledState.get(LedColor.Orange) == LedMode.AlwaysOn || (ledState.get(LedColor.Orange) == LedMode.Blink && i % 2 == 0));
                boolean yellow = (ledState.get(LedColor.Yellow) == LedMode.AlwaysOn || (ledState.get(LedColor.Yellow) == LedMode.Blink && i % 2 == 0));
                boolean red = (ledState.get(LedColor.Red) == LedMode.AlwaysOn || (ledState.get(LedColor.Red) == LedMode.Blink && i % 2 == 0));

                // The constructor takes red first and blue last, the reverse of the order used
                // above.
                LedSequence sequence = new LedSequence(red, yellow, orange, blue);
                list.add(sequence);
                Log.d(TAG, sequence.toString());
            }
        } else {
            Log.e(TAG, String.format("bytesReturned array is too short to extract duration. Length = %d", bytesReturned.length));
            // A short response gives a single all-off entry rather than an empty list.
            list.add(new LedSequence(false,false,false,false));
        }

        return list;
    }

    /**
     * Constructor for the {@link LedSequence} class
     *
     * @param redOn boolean red LED is on
     * @param yellowOn boolean yellow LED is on
     * @param orangeOn boolean orange LED is on
     * @param blueOn boolean blue LED is on
     */
    public LedSequence(
            Boolean redOn,
            Boolean yellowOn,
            Boolean orangeOn,
            Boolean blueOn) {
        this.blueOn = blueOn;
        this.yellowOn = yellowOn;
        this.orangeOn = orangeOn;
        this.redOn = redOn;
    }

    /**
     * Get a boolean indicating whether the blue light is on
     *
     * @return boolean indicating whether the blue light is on
     */
    public Boolean isBlueOn() {
        return blueOn;
    }

    /**
     * Get a boolean indicating whether the orange light is on
     *
     * @return boolean indicating whether the orange light is on
     */
    public Boolean isOrangeOn() {
        return orangeOn;
    }

    /**
     * Get a boolean indicating whether the red light is on
     *
     * @return boolean indicating whether the red light is on
     */
    public Boolean isRedOn() {
        return redOn;
    }

    /**
     * Get a boolean indicating whether the yellow light is on
     *
     * @return boolean indicating whether the yellow light is on
     */
    public Boolean isYellowOn() {
        return yellowOn;
    }

    @Override
    public String toString() {
        return "{" +
                " blueOn=" + blueOn +
                ", yellowOn=" + yellowOn +
                ", orangeOn=" + orangeOn +
                ", redOn=" + redOn +
                '}';
    }

    /**
     * Declared in the same order as the per-LED mode bytes.
     */
    private enum LedColor {
        Blue, Orange, Yellow, Red, Unknown;

        /**
         * Convert an LED index to a {@link LedColor} object
         *
         * @param index LED index
         * @return {@link LedColor}
         */
        public static LedColor fromIndex(int index) {
            if(index == 0) return Blue;
            else if(index == 1) return Orange;
            else if(index == 2) return Yellow;
            else if(index == 3) return Red;
            else return Unknown;
        }
    }

    private enum LedMode {
        AlwaysOn, AlwaysOff, Blink, Unknown;

        /**
         * Convert an LED mode index to an appropriate {@link LedMode} object
         *
         * @param index LED mode index
         * @return {@link LedMode}
         */
        public static LedMode fromIndex(int index){
            if(index == 0) return AlwaysOn;
            else if(index == 1) return AlwaysOff;
            else if(index == 2) return Blink;
            else return Unknown;
        }
    }
}
