package com.alnolix.pclservice;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.alnolix.pclutilities.PclLog;
import com.alnolix.pclutilities.PclUtilities;

import java.io.IOException;
import java.util.Arrays;
import java.util.Set;

/**
 * UsbThread is the chanel manager for the Usb chanel.
 */
class UsbThread extends ComDriverThread {

    /**
     * Construction of the incoming Usb chanel manager.
     * @param pWho BluetoothService
     */
    public UsbThread(BluetoothService pWho) {
        // mUsbSerialPort is static, so a port opened by an earlier UsbThread is still referenced
        // here and is closed before this instance uses it.
        super(pWho);

        // Get usb manager
		mUsbManager = (UsbManager) pWho.getSystemService(Context.USB_SERVICE);

		// Close a serial port left open by a previous instance
        if (mUsbSerialPort != null) {
            try {
                mUsbSerialPort.close();
            } catch (IOException e) {
                Log.e("PCLSERVICELIB_2.21.02", Log.getStackTraceString(e));
            }
            mUsbSerialPort = null;
        }
	}

	/**
     * Closing all process that are linked to the incoming Usb chanel.
     */
    @Override
	public void close() {
        // Close usb port
        closeUsbSerialPort();
    }

    //***************************
    // Static

    private static UsbSerialPort mUsbSerialPort;

    /**
     * Both locks are static because the port they guard is static. Every path that takes both
     * takes the read lock first and the write lock second; keep that order to avoid a deadlock.
     */
    private final static Object mUsbSerialPortWriteLock = new Object();

    private final static Object mUsbSerialPortReadLock = new Object();

    /**
     * Is mUsbSerialPort connected
     */
    private boolean mUsbConnected;

    //***************************
    // Request to be connected

	/**
     * Companion to be the preferred one
     */
	private PclUtilities.UsbCompanion mUsbCompanion = null;

    /**
     * Connection opened on the companion usb device
     */
    private UsbDeviceConnection mUsbDeviceConnection = null;

    /**
     * Usb manager
     */
    private UsbManager mUsbManager;

    /**
     * Reservation of the Usb communication before the connection process.
     * @return boolean Result reservation state
     */
    private boolean connect() {
        // Cleared first so that any early return leaves the read loop in run disabled.
        mUsbConnected = false;
		UsbSerialPort lSerialPort = null;
        UsbDevice lUsbDevice = mUsbCompanion != null ? mUsbCompanion.getUsbDevice() : null;
		if (lUsbDevice == null) {
			PclLog.e("PCLSERVICELIB_2.21.02", "UsbThread: connect device is null!");
			return false;
		}
		PclLog.d("PCLSERVICELIB_2.21.02", "UsbThread: connect to " + mUsbCompanion.getName());
        if (!mUsbManager.hasPermission(lUsbDevice)) {
            // We don't have permission to connect to the device
            PclLog.e("PCLSERVICELIB_2.21.02", "UsbThread: connect hasPermission returns false!");
			return false;
        }

		// Kept in a field so closeUsbSerialPort can close this connection later.
		mUsbDeviceConnection = mUsbCompanion.openDevice();
		if (mUsbDeviceConnection == null) {
            PclLog.e("PCLSERVICELIB_2.21.02", "UsbThread: connect openDevice returns null!");
			return false;
		}

		// Mutual exclusion linked to the closing process serial port 
		// This mutually lock the mSerialPort, because the closing process is distinct to the connect process.
        // The mSerialPort is accessible for only one process.
		synchronized (mUsbSerialPortReadLock) {
            synchronized (mUsbSerialPortWriteLock) {
				// Here the mUsbSerialPort is shared between connect and close functions
				// So it is protected by synchronized UsbSerialPort
				lSerialPort = mUsbSerialPort = mUsbCompanion.getUsbSerialPort();
				// Returning here releases both locks, because leaving a synchronized block always
				// releases its lock.
				if (lSerialPort == null) {
                    PclLog.e("PCLSERVICELIB_2.21.02", "UsbThread: connect getUsbSerialPort returns null!");
                    // To close the mUsbDeviceConnection (automaticaly from openDevice)
                    if (mUsbCompanion != null) {
                        mUsbCompanion.closeDevice();
                    }
					return false;
				}
                try {
					lSerialPort.open(mUsbDeviceConnection);
                } catch (IOException e) {
					// Unable to open the device

                    // To close the mUsbDeviceConnection (automaticaly from openDevice)
                    if (mUsbCompanion != null) {
                        mUsbCompanion.closeDevice();
                    }
					return false;
                }
            }
        }

		// Set only after the port opened successfully. The read loop in run runs only while this
		// is true.
		mUsbConnected = true;

        return true;
    }

    /**
     * Selects the first activated companion in the set's iteration order. Returns false when
     * mPclUtil is null, the set is null, or no companion is activated.
     */
    boolean findCompanion() throws InterruptedException {
        if (bluetoothService.mPclUtil != null) {
            // Scan Directly Connect to USB companion devices
            Set<PclUtilities.UsbCompanion> lUsbCompanions = bluetoothService.mPclUtil.getUsbCompanions();

            checkIdle(new InterruptedException());

            // Check present USB companions
            if (lUsbCompanions != null) {
                for (PclUtilities.UsbCompanion companion : lUsbCompanions) {
                    if (companion.isActivated()) {
                        mUsbCompanion = companion;
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public void run() {
        // Each pass of the outer loop waits for an activated companion, waits until it is plugged,
        // connects, reads until disconnection, then releases the device and starts over.
        PclLog.d("PCLSERVICELIB_2.21.02", "UsbThread: Started");

        byte[] lData;
        String serial = "";
        try {
            // Wait until communication enabled
            while (!checkIdle(new InterruptedException())) {
                // Search activated companion
                while (bluetoothService.mPclUtil != null) {
                    // get Activated Companion
                    serial = bluetoothService.mPclUtil.getActivatedCompanion();

                    // The loop also breaks when idle, so serial can still be null when it is
                    // logged below.
                    if (serial != null || checkIdle(new InterruptedException()))
                        break;

                    sleep(1000);
                }
                PclLog.i("PCLSERVICELIB_2.21.02", "UsbThread: Activated companion = " + serial);

                // Search companion activated
                while (!findCompanion() && !checkIdle(new InterruptedException())) {
                    sleep(1000);
                }
                PclLog.i("PCLSERVICELIB_2.21.02", "UsbThread: Activated companion is plugged!");

                if (!connect() && !checkIdle(new InterruptedException())) {
                    PclLog.e("PCLSERVICELIB_2.21.02", "UsbThread: connect failed!");
                    sleep(1000);
                    // After a failed connect, the whole search is retried one second later.
                    continue;
                }

                manageConnectedSocket(); // Call by the main loop

                // The buffer is reused for every read. Only the bytes actually read are queued.
                lData = new byte[8192];
                int numBytesRead = -1;

                while (!checkInterruption(new InterruptedException()) && mUsbConnected) {
                    // Reset the read buffer
                    Arrays.fill(lData, (byte) 0);

                    // Read from the USB Serial port
                    synchronized (mUsbSerialPortReadLock) {
                        if (mUsbSerialPort != null) {
                            try {
                                // A 100 ms timeout. A result of 0 means no data arrived, and the
                                // loop simply reads again.
                                numBytesRead = mUsbSerialPort.read(lData, 100);
                            } catch (IOException ex) {
                                // Manage in closeUsbSerialPort
                                numBytesRead = -1;
                                PclLog.d("PCLSERVICELIB_2.21.02", "UsbThread: read IOException (serial port closed)");
                            } // Catch IOException
                        } else {
                            numBytesRead = -1;
                        }
                    } // synchronized (mUsbSerialPortReadLock)

					// -1 marks a failed or missing port. closeUsbSerialPort clears mUsbConnected,
					// which ends this loop.
					if (numBytesRead == -1 || checkInterruption(new InterruptedException())) {

						// Usb detached: closing the port also ends the read loop
						closeUsbSerialPort();

						manageDisconnectedSocket();
					} else 	if (numBytesRead > 0) {
							// Copy data
							byte[] data = Arrays.copyOf(lData, numBytesRead);

							// Enqueue datas
                            IpTxQueue.put(data);
                        } // if (numBytesRead > 0)
                } // while(!checkException)

                PclLog.w("PCLSERVICELIB_2.21.02", "UsbThread: After Running && Connected");

                manageDisconnectedSocket(); // Call by the main loop

                // Releasing the device here lets the next outer pass reopen it.
                if (mUsbCompanion != null) {
                    mUsbCompanion.closeDevice();
                }
            }
        } catch (InterruptedException e) {
            PclLog.i("PCLSERVICELIB_2.21.02", e);
        } finally {
            // Close usb serial port
            closeUsbSerialPort();

            if (mUsbCompanion != null) {
                mUsbCompanion.closeDevice();
            }

            manageDisconnectedSocket(); // Call by the main loop

            PclLog.d("PCLSERVICELIB_2.21.02", "UsbThread: Ended");
        }
    }

	@Override
    public void write(byte[] pData) throws InterruptedException {
        // Holding the write lock makes closeUsbSerialPort wait until this write finishes. If no
        // port is open, nothing is sent.
        synchronized (mUsbSerialPortWriteLock) {
            // Write to the USB Serial port
			if (mUsbSerialPort != null) {
				int pos = 0;
				do {
					try {
						// Only send the part not written yet
						byte[] lChunk = Arrays.copyOfRange(pData, pos, pData.length);
						// write may send only part of the data. For example, with 300 bytes, if
						// the first call returns 256, the next chunk is the remaining 44 bytes.
						pos += mUsbSerialPort.write(lChunk, 100);
					} catch (IOException e) {
						PclLog.w("PCLSERVICELIB_2.21.02", "UsbThread: write IOException (stream closed)");
						// Manage in closeUsbSerialPort
						break; // Usb detached!		
					}

				} while (!checkInterruption(new InterruptedException()) && pos < pData.length);
			}
        }
    }

	/**
	 * Cancel the Usb Connect process.
	 */
    @Override
    void cancel() {
        super.cancel();

		// Closing before interrupting clears mUsbConnected and the port, so the read loop stops
		// even if the interrupt is not observed.
		closeUsbSerialPort();

        interrupt();
	}

	/**
     * Usb connection close process.
     */
    void closeUsbSerialPort() {
		PclLog.w("PCLSERVICELIB_2.21.02", "UsbThread: closeUsbSerialPort");

		// Cleared before taking the locks, so the read loop can see the stop without waiting for a
		// lock.
		mUsbConnected = false;

		// Same lock order as connect: read lock, then write lock.
		synchronized (mUsbSerialPortReadLock) {
			synchronized (mUsbSerialPortWriteLock) {
				if (mUsbSerialPort != null) { 
					try {
						mUsbSerialPort.close();
					} catch (IOException e) {
						PclLog.w("PCLSERVICELIB_2.21.02", e);
					}
					mUsbSerialPort = null;
				}
			}
		}

		if (mUsbDeviceConnection != null) { 
			mUsbDeviceConnection.close();
		}
    }

    /**
     * Only the detached device that matches the current companion is handled. Clearing
     * mUsbCompanion forces run to find a companion again through findCompanion.
     */
    public synchronized void onUsbDeviceDetached(UsbDevice device) {
		if (device == null)
				return;

		PclLog.w("PCLSERVICELIB_2.21.02", "UsbThread: Device detached\n" + device);

		// Is it the device linked to this companion
		if (mUsbCompanion != null && device.equals(mUsbCompanion.getUsbDevice())) {
			closeUsbSerialPort();

			mUsbCompanion.closeDevice();
			mUsbCompanion = null;
		}
	}
}
