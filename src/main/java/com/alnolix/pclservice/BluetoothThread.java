package com.alnolix.pclservice;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.LocalSocket;
import android.os.ParcelFileDescriptor;

import com.alnolix.pclutilities.PclLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Bluetooth thread.
 *
 * <p>Once connected, it is responsible for forwarding data from and to the
 * Bluetooth connection.
 *
 */
class BluetoothThread extends ComDriverThread {

	/**
	 * Starts true so closeBtSocket() does nothing until a socket has been created.
	 */
	private boolean mmBtSocketClosed = true;
	/** Remote Bluetooth device */
	private BluetoothDevice mmBtDevice;
	/** Connected Bluetooth socket */
	private BluetoothSocket mmBtSocket;
	/** InputStream when Bluetooth connected */
	private InputStream mmBtInStream;
	/** OutputStream when Bluetooth connected */
	private OutputStream mmBtOutStream;
	/** Synchronize close() and write() on Bluetooth */
	private static final Object mBtSocketLock = new Object();

	// mmConnectMode = 0 no connection successful in the past
	// mmConnectMode = 1 insecure connection (UUID ignored) has
	// already succeeded
	// mmConnectMode = 2 secure connection has already succeeded
	private int mmConnectMode = 0;


	/**
	 * Constructor.
	 *
	 * @param bluetoothService Reference to the BluetoothService creating this bluetoothThread.
	 */
	BluetoothThread(BluetoothService bluetoothService) {
		super(bluetoothService);
	}

	/**
	 * Closing only the input stream makes a blocked read in forwardData() return or fail, which
	 * sends it down the teardown path.
	 */
	@Override
	public void close() {
		closeInStream();
	}

	/**
	 * write Bluetooth mode in shared preferences.
	 *
	 * @param n mode
	 */
	private void writeConnectMode(int n) {
		if (bluetoothService != null)
		{
			SharedPreferences prefs =       bluetoothService.getApplicationContext().getSharedPreferences("com.alnolix.pclservicelib.PREFERENCE_FILE", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();

			editor.putInt("ConnectMode", n);
			// commit() writes synchronously, so the mode is stored before the next connect
			// attempt.
			editor.commit();
		}
	}

	/**
	 * read Bluetooth mode in shared preferences.
	 *
	 * @return mode
	 */
	private int readConnectMode() {
		SharedPreferences prefs;
		if (bluetoothService != null)
		{
			prefs =       bluetoothService.getApplicationContext().getSharedPreferences("com.alnolix.pclservicelib.PREFERENCE_FILE", Context.MODE_PRIVATE);
			return prefs.getInt("ConnectMode", 0);
		}
		// Without a service the mode is 0, so both socket kinds are tried.
		return 0;
	}


	/**
	 * Creates a socket and tries to connect to the configured remote device.
	 *
	 * @throws InterruptedException
	 * @return {@code true} if connection was successful {@code false} otherwise.
	 */
	private boolean connect() throws InterruptedException {

		Method method;
		// Cleared first so the return value reflects only this attempt.
		bluetoothService.mBtConnected = false;

		if (mmConnectMode != 2  && ! checkIdle(new InterruptedException())){  // if connection with sock2 hasn't been already successful and there was no request to cancel the procedure

				try {

					// Insecure RFCOMM socket obtained through reflection (sock1).
					method = mmBtDevice.getClass().getMethod(
							"createInsecureRfcommSocket", new Class[]{int.class});

					try {
						// Created by reflection on RFCOMM channel 7, so every failure ends up in
						// one of the two catch blocks below.
						mmBtSocket = (BluetoothSocket) method.invoke(mmBtDevice, 7);
						mmBtSocketClosed = false;
					}
					catch(Exception e) {
						PclLog.d(TAG,"BtThread: Failed to create socket(1)");
						PclLog.d(TAG, e);
						// A stored mode is reset to 0 and saved, so later attempts try both socket
						// kinds again.
						if (mmConnectMode != 0) {
							mmConnectMode = 0;
							writeConnectMode(0);
						}
						checkInterruption(e);
					}

				}catch(Exception e){
					PclLog.d(TAG,"BtThread: Failed to get method(1)");
					PclLog.d(TAG, e);
					if (mmConnectMode != 0) {
						mmConnectMode = 0;
						writeConnectMode(0);
					}
					checkInterruption(e);
				}

			if (mmBtSocket != null && ! checkIdle(new InterruptedException())) { // if mmBtsocket is not null and there was no request to cancel the procedure

			    PclLog.d(TAG,"BtThread: Trying to connect(1)");
				try {
					mmBtSocket.connect();
					bluetoothService.mBtConnected = true;

                    // Only the first success is recorded. Once mode is 1, the secure attempt below
                    // is never made.
                    if (mmConnectMode == 0) {
                        // After first successful connection between host and terminal with sock1, the mode is saved.
						// In this way sock1 is tried for every new connection.
                        mmConnectMode = 1;
                        writeConnectMode(1);
                    }

				} catch (IOException e) {
					PclLog.d(TAG,"BtThread: Connection failed(1)");
					closeBtSocket();
				}
			}
		}

		// Runs when no insecure success is stored and this call has not already connected.
		if (mmConnectMode != 1 && !bluetoothService.mBtConnected && ! checkIdle(new InterruptedException()) ) /* if connection with sock1 hasn't been already successful, and there was no success connection with sock1 , then it is necessary to try to connect with sock2 */
		{
			// This 1 s pause also applies when the insecure attempt was skipped (mode 2).
			sleep(1000);

			/* Secure SPP connection (sock2) */
			try {

				mmBtSocketClosed = false;
				mmBtSocket = mmBtDevice.createRfcommSocketToServiceRecord( BluetoothService.SPP_UUID);
			} catch (IOException e) {
				PclLog.d(TAG,"BtThread: Failed to create socket(2)");
				PclLog.d(TAG, e);
			}

			/* if mmBtsocket is not null and there was no request to cancel the procedure, we can try to connect to the device */
			if (mmBtSocket != null && ! checkIdle(new InterruptedException())) {

				PclLog.d(TAG,"BtThread: Trying to connect(2)");
				try{
					mmBtSocket.connect();
					bluetoothService.mBtConnected = true;

					// Mode changes only from 0. A stored 2 is never reset here, because the reset
					// paths are in the insecure branch that mode 2 skips.
					if (mmConnectMode == 0)
					{
						mmConnectMode = 2;
						writeConnectMode(2);
					}

				}catch(IOException e){
					PclLog.d(TAG,"BtThread: Connection failed(2)");
					closeBtSocket();
				}
			}
		}

		if (bluetoothService.mBtConnected)
			PclLog.d(TAG,"BtThread: Connection succeeded");

		return bluetoothService.mBtConnected;
	}


	/**
	 * Forward data from the Bluetooth connection.
	 *
	 * <pre>
	 * Tries to loop on read on Bluetooth stream and
	 * copy data into IpTxQueue to have them send to the client.
	 * </pre>
	 *
	 * @throws InterruptedException when the thread is interrupted or set idle
	 */
	protected void forwardData() throws InterruptedException
	{
		// Each read forwards an exact-length copy, so at most 8192 bytes go out per queue item.
		byte[] buffer = new byte[8192];

		// mBtConnected can have been set to false on socket error
		while(!checkInterruption(new InterruptedException()) && bluetoothService.mBtConnected){
			int count = -1;
			Arrays.fill(buffer, (byte) 0);
			try
			{
				count = (mmBtInStream != null )?mmBtInStream.read(buffer):-1;
			}
			catch(IOException e)
			{
				// count stays -1, so a read error is handled like end of stream.
				PclLog.d(TAG, "BtThread: read IOException (stream closed)");
			}
			if (count != -1 && ! checkInterruption(new InterruptedException())){
				// Zero-byte reads are not queued, because an empty array is the stop request for
				// IpQueueThread.
				if (count > 0) {
					byte[] b = Arrays.copyOf(buffer, count);
					// IpTxQueue is a SynchronousQueue, so this blocks until the IP transmit thread
					// takes the data.
					IpTxQueue.put(b);
				}
			}else{

				PclLog.d(TAG,"BtThread: read returns -1 (end stream)");
				// Also clears mBtConnected, which ends this loop.
				closeBtStreams();  // on socket error, limit writes
				manageDisconnectedSocket();

				// retry connecting
				checkIdle(new InterruptedException());
				// checkIdle throws when idle, which leaves run(). Otherwise the loop pauses 4 s
				// and returns so run() can reconnect.
				sleep(4000);
			}
		}
	}


	@Override
	public void run()
	{
		PclLog.d(TAG,"BtThread: Started");

		try {
			// A discovery in progress slows down RFCOMM connects.
			bluetoothService.mBtAdapter.cancelDiscovery(); // to avoid it is already in progress

			checkIdle(new InterruptedException());
			// The stored mode decides which socket kinds connect() tries.
			mmConnectMode = readConnectMode();

			// backoff exponent for failed connection attempts
			int pow = 0;
			// Waits after failures are 1, 2, 4 and then 8 s, and stay at 8 s.
			outerloop:
			while (!checkIdle(new InterruptedException()) && bluetoothService.mBtAdapter.isEnabled()) {

				// Polls every 1 s until an address is configured. Idle or interrupt aborts by
				// exception.
				while ((bluetoothService.mBtRemoteAddress = bluetoothService.getBluetoothAddress()) == null && !checkIdle(new InterruptedException()) ) {
					PclLog.d(TAG, "BtThread: No terminal configured!");
					sleep(1000);
				}
				mmBtDevice = bluetoothService.mBtAdapter.getRemoteDevice(bluetoothService.mBtRemoteAddress);

				if (connect() || checkIdle(new InterruptedException())) {
					try {
						//manage socket
						mmBtInStream  = mmBtSocket.getInputStream();
						mmBtOutStream = mmBtSocket.getOutputStream();
					} catch (IOException e) {
						PclLog.i(TAG, e);
					}

					// The IP threads must be running before forwardData() puts data into
					// IpTxQueue.
					manageConnectedSocket();
					forwardData();

					// normal end of connection, at this point the connection as terminated.
					pow = 0;
					// After a disconnect, the next attempt starts at once and backoff restarts at
					// 1 s.
					continue outerloop;
				} else {
					//wait
					sleep((long) (1000 * Math.pow(2, pow)));
					if (pow < 3)
						pow++;
				}
			}
		}
		catch (InterruptedException e) {
			PclLog.i(TAG, e);
		}
		finally {
			// Every exit, including InterruptedException thrown by checkIdle, releases the socket
			// and stops the IP threads.
			closeBtStreams();
			manageDisconnectedSocket();
		}

		PclLog.d(TAG,"BtThread: Ended");
	}

	@Override
	public void write(byte[] buffer) throws InterruptedException {
		// Uses the same lock as the stream close, so a write never runs while the output stream is
		// being closed.
		synchronized(mBtSocketLock){
			// Data is dropped when the stream is gone or a stop is requested. Write errors are
			// only logged; the read side detects the disconnect.
			if (mmBtOutStream != null && !checkInterruption(new InterruptedException()) )
				try {
					mmBtOutStream.write(buffer);
				} catch (IOException e) {
					PclLog.d(TAG,"BtThread: write IOException (stream closed)");
				}
		}
	}

	/**
	 * Try to stop thread in any case (blocking or not).
	 *
	 */
	@Override
	void cancel() {
		super.cancel();
		// Closing the streams unblocks a pending read before the interrupt wakes sleeps and queue
		// waits.
		closeBtStreams();
		interrupt();
	}

	/**
	 * Stop Bluetooth streams and close Bluetooth socket.
	 */
	private void closeBtStreams()
	{
		closeInStream();
		synchronized(mBtSocketLock){
			if (mmBtOutStream != null) {
				try {
					mmBtOutStream.close();
				} catch (IOException e) {
					PclLog.i(TAG, e);
				}
				mmBtOutStream=null;
			}
		}
		closeBtSocket();
		// Clearing this flag ends the forwardData() loop.
		bluetoothService.mBtConnected = false;
	}

	/**
	 * Close input stream
	 */
	public void closeInStream()
	{
		synchronized(mBtSocketLock){
			// close mmBtInStream
			if (mmBtInStream != null) {
				try {
					mmBtInStream.close();
				} catch (IOException e) {
					PclLog.i(TAG, e);
				}
			}
		}
	}

	/**
	 * Closes the underlying native resources of the socket, then the socket itself.
	 */
	private static void cleanClose( BluetoothSocket btSocket) {
		if (btSocket != null)
		{
			try {
				// Failures in the reflective cleanup are logged, and the normal close still runs.
				cleanCloseFix( btSocket);
			}
			catch (Exception e) {
				checkInterruption(e);
				PclLog.e(TAG, "Exception during BluetoothSocket close bug fix: " + e.toString() );
			}
			try {
				btSocket.close();
			}
			catch (Exception e) {
				checkInterruption(e);
				PclLog.e(TAG, "Exception during BluetoothSocket close: " + e.toString() );
			}
		}
	}

	/**
	 * Closes and clears the private mSocket and mPfd fields of the socket through reflection.
	 */
	private static void cleanCloseFix( BluetoothSocket btSocket ) throws IOException {
		synchronized( btSocket ) {
			Field field = null;
			LocalSocket mSocket;
			try {
				// Private fields are read by reflection. If a field is missing, that step is
				// logged and skipped.
				field = btSocket.getClass().getDeclaredField("mSocket");
				field.setAccessible(true);
				mSocket = (LocalSocket) field.get(btSocket);
			} catch (Exception e) {  //NoSuchFieldException, IllegalAccessException
				checkInterruption(e);
				PclLog.e(TAG, "Exception getting mSocket in cleanCloseFix(): " + e.toString());
				mSocket = null;
			}
			if ( mSocket != null ) {
				// Both directions are shut down before the close, and the field is then cleared so
				// the socket no longer refers to it.
				mSocket.shutdownInput();
				mSocket.shutdownOutput();
				mSocket.close();
				try {
					field.set(btSocket, null);
				} catch (Exception e) {  //IllegalAccessException
					checkInterruption(e);
					PclLog.e(TAG, "Exception setting mSocket = null in cleanCloseFix(): " + e.toString());
				}
			}
			ParcelFileDescriptor mPfd;
			try {
				field = btSocket.getClass().getDeclaredField("mPfd");
				field.setAccessible(true);
				mPfd = (ParcelFileDescriptor) field.get(btSocket);
			} catch (Exception e) {  //NoSuchFieldException, IllegalAccessException
				checkInterruption(e);
				PclLog.e(TAG, "Exception getting mPfd in cleanCloseFix(): " + e.toString());
				mPfd = null;
			}
			if ( mPfd != null ) {
				mPfd.close();
				try {
					field.set(btSocket, null);
				} catch (Exception e) {  //IllegalAccessException
					checkInterruption(e);
					PclLog.e(TAG, "Exception setting mPfd = null in cleanCloseFix(): " + e.toString());
				}
			}
		}
	}

	/**
	 * Restores the interrupted status of the current thread if the exception is an InterruptedException.
	 */
	static void checkInterruption(Exception e) {
		// Static helper. It only restores the interrupt flag for an InterruptedException, so a
		// caught interrupt is not lost; it never throws.
		if (e instanceof InterruptedException && !currentThread().isInterrupted() )
			currentThread().interrupt();
	}

	/**
	 * Closes Bluetooth socket
	 */
	private void closeBtSocket() {
		synchronized (mBtSocketLock) {
			// The flag makes repeated closes a no-op.
			if (mmBtSocket != null && !mmBtSocketClosed) {
				cleanClose(mmBtSocket);
				mmBtSocketClosed = true;
			}
		}
	}

}
