/*
 * Lists the terminals reachable over Bluetooth (bonded devices), USB (devices with the companion
 * vendor id) and serial ports (tty device files). It also stores the chosen one as a single string
 * in a file. Each companion class writes its own format through setActivatedCompanion and answers
 * isActivated by comparing against getActivatedCompanion, which reads the file again on each call.
 * The synchronized file methods keep reads and writes apart within one instance only; another
 * process using the same file is not held off by them.
 */
package com.alnolix.pclutilities;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the companions (terminals) reachable over Bluetooth, USB and serial ports, and keeps the
 * one activated in a file of the given package: a Bluetooth address, "USB:" + name, or
 * "SERIAL:" + port + " " + baud rate. The PCL service reads the same file to know whom to connect.
 */
public class PclUtilities {

    private static final String TAG = "PCLUTIL_2.21.02";

    /** USB vendor id of the companions */
    private static final int USB_VENDOR_ID = 0x0B00;

    private static final String USB_PREFIX = "USB:";
    private static final String SERIAL_PREFIX = "SERIAL:";

    /**
     * Used for system services; the file location instead comes from the package context resolved
     * in the constructor.
     */
    private final Context mContext;
    private final File mFile;

    /** IP terminals known to this process */
    private final List<IpTerminal> mIpTerminals = new ArrayList<>();

    public PclUtilities(Context pContext, String pPackageName, String pFileName) {
        mContext = pContext;
        Context lContext = pContext;
        try {
            // Resolving the named package's context puts the file in that package's files
            // directory, so the app and the service read the same file. If that fails, the warning
            // is logged and this context's own files directory is used.
            lContext = pContext.createPackageContext(pPackageName, 0);
        } catch (Exception e) {
            PclLog.w(TAG, e);
        }
        mFile = new File(lContext.getFilesDir(), pFileName);
    }

    /**
     * @return the activated companion as stored, or null when none is.
     */
    public synchronized String getActivatedCompanion() {
        try {
            if (!mFile.exists())
                return null;
            // The whole file is one value; trimming makes a trailing newline or spaces harmless.
            String lValue = new String(Files.readAllBytes(mFile.toPath()), StandardCharsets.UTF_8).trim();
            // A file that is empty or holds only whitespace counts as no activated companion.
            return lValue.isEmpty() ? null : lValue;
        } catch (IOException e) {
            PclLog.w(TAG, e);
            return null;
        }
    }

    private synchronized boolean setActivatedCompanion(String pValue) {
        // FileOutputStream truncates the file, so the new value fully replaces the old one,
        // written with no newline.
        try (FileOutputStream lOut = new FileOutputStream(mFile)) {
            lOut.write(pValue.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            PclLog.w(TAG, e);
            return false;
        }
    }

    //**********************************
    // Bluetooth

    public Set<BluetoothCompanion> GetPairedCompanions() {
        Set<BluetoothCompanion> lCompanions = new HashSet<>();
        BluetoothAdapter lAdapter = BluetoothAdapter.getDefaultAdapter();
        if (lAdapter != null && lAdapter.getBondedDevices() != null) {
            for (BluetoothDevice lDevice : lAdapter.getBondedDevices()) {
                lCompanions.add(new BluetoothCompanion(lDevice));
            }
        }
        return lCompanions;
    }

    /**
     * @return 0 when the Bluetooth address is now the activated companion, -1 otherwise.
     */
    public int ActivateCompanion(String pAddress) {
        // The address is uppercased before the check because checkBluetoothAddress accepts only
        // uppercase hex. For example, "aa:bb:cc:dd:ee:ff" is accepted and stored as
        // "AA:BB:CC:DD:EE:FF".
        if (pAddress == null || !BluetoothAdapter.checkBluetoothAddress(pAddress.toUpperCase()))
            return -1;
        return setActivatedCompanion(pAddress.toUpperCase()) ? 0 : -1;
    }

    public class BluetoothCompanion {
        private final BluetoothDevice mDevice;

        BluetoothCompanion(BluetoothDevice pDevice) {
            mDevice = pDevice;
        }

        public BluetoothDevice getBluetoothDevice() {
            return mDevice;
        }

        public boolean isActivated() {
            // equalsIgnoreCase returns false for null, so when no companion is stored every device
            // reads as not activated.
            return mDevice.getAddress().equalsIgnoreCase(getActivatedCompanion());
        }

        public boolean activate() {
            return ActivateCompanion(mDevice.getAddress()) == 0;
        }
    }

    //**********************************
    // USB

    public Set<UsbDevice> getUsbDevices() {
        Set<UsbDevice> lDevices = new HashSet<>();
        UsbManager lManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        if (lManager != null) {
            for (UsbDevice lDevice : lManager.getDeviceList().values()) {
                // Only devices with the companion vendor id are listed; getUsbCompanions and
                // activateUsbCompanion build on this filter.
                if (lDevice.getVendorId() == USB_VENDOR_ID)
                    lDevices.add(lDevice);
            }
        }
        return lDevices;
    }

    public UsbCompanion getUsbCompanion(UsbDevice pDevice) {
        return new UsbCompanion(pDevice);
    }

    public Set<UsbCompanion> getUsbCompanions() {
        Set<UsbCompanion> lCompanions = new HashSet<>();
        for (UsbDevice lDevice : getUsbDevices()) {
            lCompanions.add(new UsbCompanion(lDevice));
        }
        return lCompanions;
    }

    /**
     * @return 0 when a plugged USB companion of that name is now the activated one, -1 otherwise.
     */
    public int activateUsbCompanion(String pName) {
        for (UsbCompanion lCompanion : getUsbCompanions()) {
            // The name matches without regard to case but is stored in the device's own case. For
            // example, pName "abc" matches a device named "ABC" and stores "USB:ABC".
            if (lCompanion.getName().equalsIgnoreCase(pName))
                return setActivatedCompanion(USB_PREFIX + lCompanion.getName()) ? 0 : -1;
        }
        return -1;
    }

    public class UsbCompanion {
        private final UsbDevice mDevice;
        private UsbDeviceConnection mConnection;

        UsbCompanion(UsbDevice pDevice) {
            mDevice = pDevice;
        }

        public UsbDevice getUsbDevice() {
            return mDevice;
        }

        public String getName() {
            // Falls back to the system device name when the device reports no product name.
            return mDevice.getProductName() != null ? mDevice.getProductName() : mDevice.getDeviceName();
        }

        public boolean isActivated() {
            return (USB_PREFIX + getName()).equalsIgnoreCase(getActivatedCompanion());
        }

        public boolean activate() {
            return activateUsbCompanion(getName()) == 0;
        }

        public UsbDeviceConnection openDevice() {
            UsbManager lManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
            // The connection is kept so that closeDevice can close it later; it is null when the
            // manager cannot open the device.
            mConnection = lManager.openDevice(mDevice);
            return mConnection;
        }

        public void closeDevice() {
            if (mConnection != null) {
                mConnection.close();
                mConnection = null;
            }
        }

        public UsbSerialPort getUsbSerialPort() {
            return new UsbSerialPort(mDevice);
        }
    }

    //**********************************
    // Serial ports

    /**
     * @return the serial port device files of this system (/dev/ttyS*, ttyUSB*, ttyACM*).
     */
    public Set<String> getSerialPortDevices() {
        Set<String> lPorts = new HashSet<>();
        // listFiles returns null when /dev cannot be listed, which gives an empty set.
        File[] lFiles = new File("/dev").listFiles();
        if (lFiles != null) {
            for (File lFile : lFiles) {
                String lName = lFile.getName();
                if (lName.startsWith("ttyS") || lName.startsWith("ttyUSB") || lName.startsWith("ttyACM"))
                    lPorts.add(lFile.getAbsolutePath());
            }
        }
        return lPorts;
    }

    /**
     * @return the companion on that port, or null when this process cannot open the port.
     */
    public SerialPortCompanion getSerialPortCompanion(String pPort) {
        File lFile = new File(pPort);
        // The port must be both readable and writable by this process, which is a stricter test
        // than activateSerialPortCompanion, which only checks that the file exists.
        if (!lFile.canRead() || !lFile.canWrite())
            return null;
        String lActivated = getActivatedCompanion();
        String lBaudRate = "115200";
        // The stored baud rate is reused only for the same port followed by a space. For example,
        // "SERIAL:/dev/ttyS1 9600" gives "9600" for "/dev/ttyS1", but not for "/dev/ttyS", since
        // "/dev/ttyS " needs a space after the S. Otherwise the rate stays at 115200.
        if (lActivated != null && lActivated.startsWith(SERIAL_PREFIX + pPort + " "))
            lBaudRate = lActivated.substring((SERIAL_PREFIX + pPort + " ").length());
        return new SerialPortCompanion(pPort, lBaudRate);
    }

    /**
     * @return 0 when the port is now the activated companion, -1 otherwise.
     */
    public int activateSerialPortCompanion(String pPort, String pBaudRate) {
        if (!new File(pPort).exists())
            return -1;
        // The baud rate is stored as given, without any check.
        return setActivatedCompanion(SERIAL_PREFIX + pPort + " " + pBaudRate) ? 0 : -1;
    }

    public class SerialPortCompanion {
        private final String mPort;
        private final String mBaudRate;

        SerialPortCompanion(String pPort, String pBaudRate) {
            mPort = pPort;
            mBaudRate = pBaudRate;
        }

        public String getName() {
            return mPort;
        }

        public boolean isActivated() {
            // The match is exact and case-sensitive on "SERIAL:" + port + " " + rate, so the same
            // port with a different rate reads as not activated.
            return (SERIAL_PREFIX + this).equals(getActivatedCompanion());
        }

        public boolean activate() {
            return activateSerialPortCompanion(mPort, mBaudRate) == 0;
        }

        @Override
        public String toString() {
            return mPort + " " + mBaudRate;
        }
    }

    //**********************************
    // IP terminals

    public List<IpTerminal> getIPTerminals() {
        synchronized (mIpTerminals) {
            // Returns a copy made under the list's lock, so callers can iterate over it without
            // holding that lock.
            return new ArrayList<>(mIpTerminals);
        }
    }

    public class IpTerminal {
        private final String mIp;
        private final String mMac;

        IpTerminal(String pIp, String pMac) {
            mIp = pIp;
            mMac = pMac;
        }

        public String getIp() {
            return mIp;
        }

        public String getMac() {
            return mMac;
        }

        public boolean activate() {
            // Stores "IP:" + MAC and returns the write result directly, not the 0 or -1 the other
            // activate methods use. BluetoothService.getBluetoothAddress returns null for this
            // value.
            return setActivatedCompanion("IP:" + mMac);
        }

        @Override
        public String toString() {
            return mIp + " " + mMac;
        }
    }
}
