/*
 * Queries a payment device for health statistics through an RBASDK session and turns the textual
 * response parameters into typed values. Each query follows the same order: set the request-type
 * parameter, run the health-status message, stop with RbaSdkException unless the SDK reports
 * success, then read response parameters one by one. The three public query methods share the SDK
 * object and are synchronized on this instance, so one request's parameters and results are not
 * interleaved with another call on the same object. A general retrieve fills a Result, while the
 * battery-life request fills a map of per-feature counters.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class HealthStatusProcess extends HealthStatus {

    public enum BatteryLifeStatusKey {
        MSR_Enabled,
        ClessEnabled,
        SmardCardEnabled,
        BarcodeEnabled,
        BluetoothSearching,
        BluetoothConnected,
        DisplayLightEnabled;
    }

    /**
     * Inner class with a private constructor, so only HealthStatusProcess code creates these;
     * callers just read the three values, which hold the first, second and third comma-separated
     * entries of a battery-life parameter.
     */
    public class BatteryLifeStatusCounters {
        private Integer m_total_numbers;
        private Integer m_total_sec;
        private Integer m_avarage_sec;

        private BatteryLifeStatusCounters(Integer _total_numbers, Integer _total_sec, Integer _avarage_sec) {
            this.m_total_numbers = _total_numbers;
            this.m_total_sec = _total_sec;
            this.m_avarage_sec = _avarage_sec;
        }

        public Integer TotalNumbers() {
            return m_total_numbers;
        }

        public Integer TotalSec() {
            return m_total_sec;
        }

        public Integer AvarageSec() {
            return m_avarage_sec;
        }
    }

    /**
     * The field initializer that sets m_rbasdk to null runs before this body, so the SDK passed
     * here is the one later calls use.
     */
    protected HealthStatusProcess(RBASDK rbasdk) {
        m_rbasdk = rbasdk;
    }

    private RBASDK m_rbasdk = null;
    /**
     * Used only to turn the manufacture date text into a Date; the default pattern expects year,
     * month and day joined by hyphens.
     */
    private SimpleDateFormat m_dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Affects only later queries; a pattern SimpleDateFormat rejects throws
     * IllegalArgumentException before the field changes, keeping the old format.
     */
    public void SetDateTimeFromat(String format) {
        m_dateFormat = new SimpleDateFormat(format);
    }

    public synchronized Result Get() throws RbaSdkException {
        return Get(RequestType.Retrieve);
    }

    public synchronized Result ResetThenGet() throws RbaSdkException {
        return Get(RequestType.ResetThenRetrieve);
    }


    /**
     * Shared body of Get and ResetThenGet; it is not synchronized itself and relies on those
     * callers holding the lock.
     */
    private Result Get(RequestType requestType) throws RbaSdkException {
        m_rbasdk.SetParam(PARAMETER_ID.P08_REQ_REQUEST_TYPE, requestType.toRbaString());

        ERROR_ID e = m_rbasdk.ProcessMessage(MESSAGE_ID.M08_HEALTH_STAT);

        // On failure the exception carries the SDK's error code and no Result is built.
        if (e != ERROR_ID.RESULT_SUCCESS)
            throw new RbaSdkException(e);

        Result r = new Result();
        // These counters and the two sizes use Integer.parseInt without a catch, so a missing or
        // non-numeric value throws NumberFormatException out of this method, unlike the two counts
        // at the end.
        r.countMSRswipes = Integer.parseInt(m_rbasdk.GetParam(PARAMETER_ID.P08_RES_COUNT_MSR_SWIPES));
        r.countBadTrack1Read = Integer.parseInt(m_rbasdk.GetParam(PARAMETER_ID.P08_RES_COUNT_BAD_TRACK1_READS));
        r.countBadTrack2Read = Integer.parseInt(m_rbasdk.GetParam(PARAMETER_ID.P08_RES_COUNT_BAD_TRACK2_READS));
        r.countBadTrack3Read = Integer.parseInt(m_rbasdk.GetParam(PARAMETER_ID.P08_RES_COUNT_BAD_TRACK3_READS));
        r.countSignatures = Integer.parseInt(m_rbasdk.GetParam(PARAMETER_ID.P08_RES_COUNT_SIGNATURES));
        r.countReboots = Integer.parseInt(m_rbasdk.GetParam(PARAMETER_ID.P08_RES_COUNT_REBOOT));
        r.deviceName = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_DEVICE_NAME);
        r.serialNumber = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_SERIAL_NUMBER);
        r.osVersion = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_OS_VERSION);
        r.appVersion = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_APP_VERSION);
        r.securityLibVersion = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_SECURITY_LIB_VERSION);
        r.tdaVersion = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_TDA_VERSION);
        r.eftlVersion = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_EFTL_VERSION);
        r.eftpVersion = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_EFTP_VERSION);
        r.ramSize = Integer.parseInt(m_rbasdk.GetParam(PARAMETER_ID.P08_RES_RAM_SIZE));
        r.flashSize = Integer.parseInt(m_rbasdk.GetParam(PARAMETER_ID.P08_RES_FLASH_SIZE));
        r.manufactureDateRaw = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_MANUFACTURE_DATE);
        // A date the formatter cannot parse leaves manufactureDate null while manufactureDateRaw
        // still holds the text.
        try {
            r.manufactureDate = m_dateFormat.parse(r.manufactureDateRaw);
        } catch (java.text.ParseException ex) {
            r.manufactureDate = null;
        }
        // Codes not in an enum's table become Unknown rather than failing.
        r.cpemType = CPEMtype.fromString(m_rbasdk.GetParam(PARAMETER_ID.P08_RES_CPEM_TYPE));
        r.penStatus = PENstatus.fromString(m_rbasdk.GetParam(PARAMETER_ID.P08_RES_PEN_STATUS));
        r.appName = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_APP_NAME);
        r.manufactureId = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_MANUFACTURE_ID);
        r.digitizedVersion = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_DIGITIZER_VERSION);
        r.manufacturingSerialNumber = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_MANUFACTURING_SERIAL_NUMBER);
        r.pciVersion = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_PCI_VERSION);
        r.supportCamera = SupportCamera.fromString(m_rbasdk.GetParam(PARAMETER_ID.P08_RES_SUPPORT_CAMERA));
        // Here any exception while reading or parsing is caught and the count is set to -1, so -1
        // means the device gave no usable number.
        try {
            r.insertsCount = Integer.parseInt(m_rbasdk.GetParam(PARAMETER_ID.P08_RES_SCR_INSERTS_COUNT));
        } catch (Exception ex) {
            r.insertsCount = -1;
        }
        try {
            r.errorCount = Integer.parseInt(m_rbasdk.GetParam(PARAMETER_ID.P08_RES_CARD_READ_ERROR_COUNT));
        } catch (Exception ex) {
            r.errorCount = -1;
        }
        return r;
    }

    public synchronized Map<BatteryLifeStatusKey, BatteryLifeStatusCounters> GetBatteryLifeCounters() throws RbaSdkException {
        // Same request, check and failure path as Get, but with the battery-life request type.
        m_rbasdk.SetParam(PARAMETER_ID.P08_REQ_REQUEST_TYPE, RequestType.BatteryLife.toRbaString());

        ERROR_ID e = m_rbasdk.ProcessMessage(MESSAGE_ID.M08_HEALTH_STAT);

        if (e != ERROR_ID.RESULT_SUCCESS)
            throw new RbaSdkException(e);

        Map<BatteryLifeStatusKey, BatteryLifeStatusCounters> stat = new HashMap<BatteryLifeStatusKey, BatteryLifeStatusCounters>();

        // Each parameter is split on commas and the entries fill counters by position: total
        // numbers, total seconds, average seconds. For "a=3,b=120,c=40" the greedy pattern strips
        // everything up to the last '=', giving 3, 120 and 40.
        String[] msr_enabled = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_S2_MSR_ENABLED).split(",");
        // Entries the device omits keep their 0; an entry without '=' is parsed whole.
        Integer[] counters = {0, 0, 0};
        {
            int cnt = 0;
            // each entry is "name=value"; keep only the value
            for (String count : msr_enabled)
                counters[cnt++] = Integer.parseInt(count.replaceFirst("^.+=", ""));
        }

        stat.put(BatteryLifeStatusKey.MSR_Enabled, new BatteryLifeStatusCounters(counters[0], counters[1], counters[2]));

        String[] cless_enabled = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_S2_CLES_ENABLED).split(",");
        // A fresh zeroed array for each feature keeps a shorter list from inheriting the previous
        // feature's values.
        counters = new Integer[]{0, 0, 0};
        {
            int cnt = 0;
            for (String count : cless_enabled)
                counters[cnt++] = Integer.parseInt(count.replaceFirst("^.+=", ""));
        }
        stat.put(BatteryLifeStatusKey.ClessEnabled, new BatteryLifeStatusCounters(counters[0], counters[1], counters[2]));

        String[] smart_card_enabled = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_S2_SMART_ENABLED).split(",");
        counters = new Integer[]{0, 0, 0};
        {
            int cnt = 0;
            for (String count : smart_card_enabled)
                counters[cnt++] = Integer.parseInt(count.replaceFirst("^.+=", ""));
        }
        stat.put(BatteryLifeStatusKey.SmardCardEnabled, new BatteryLifeStatusCounters(counters[0], counters[1], counters[2]));

        String[] barcode_enabled = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_S2_BARCODE_ENABLED).split(",");
        counters = new Integer[]{0, 0, 0};
        {
            int cnt = 0;
            for (String count : barcode_enabled)
                counters[cnt++] = Integer.parseInt(count.replaceFirst("^.+=", ""));
        }
        stat.put(BatteryLifeStatusKey.BarcodeEnabled, new BatteryLifeStatusCounters(counters[0], counters[1], counters[2]));

        String[] bluetooth_searching = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_S2_BLUETOOTH_SEARCHING).split(",");
        counters = new Integer[]{0, 0, 0};
        {
            int cnt = 0;
            for (String count : bluetooth_searching)
                counters[cnt++] = Integer.parseInt(count.replaceFirst("^.+=", ""));
        }
        stat.put(BatteryLifeStatusKey.BluetoothSearching, new BatteryLifeStatusCounters(counters[0], counters[1], counters[2]));

        String[] bluetooth_connected = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_S2_BLUETOOTH_CONNECTED).split(",");
        counters = new Integer[]{0, 0, 0};
        {
            int cnt = 0;
            for (String count : bluetooth_connected)
                counters[cnt++] = Integer.parseInt(count.replaceFirst("^.+=", ""));
        }
        stat.put(BatteryLifeStatusKey.BluetoothConnected, new BatteryLifeStatusCounters(counters[0], counters[1], counters[2]));

        String[] display_light_enabled = m_rbasdk.GetParam(PARAMETER_ID.P08_RES_S2_DISPLAY_LIGHT_ENABLED).split(",");
        counters = new Integer[]{0, 0, 0};
        {
            int cnt = 0;
            for (String count : display_light_enabled)
                counters[cnt++] = Integer.parseInt(count.replaceFirst("^.+=", ""));
        }
        stat.put(BatteryLifeStatusKey.DisplayLightEnabled, new BatteryLifeStatusCounters(counters[0], counters[1], counters[2]));

        // Holds seven entries, one per BatteryLifeStatusKey constant; as a HashMap its iteration
        // order is not the enum order.
        return stat;
    }
}
