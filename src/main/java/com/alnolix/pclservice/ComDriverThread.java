package com.alnolix.pclservice;

import android.os.Handler;
import android.os.Message;

import com.alnolix.pclutilities.PclLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;

/**
 * Base threads.
 *
 */

public abstract class ComDriverThread extends ComThread implements IpQueueThread.SendBufferInterface{

    protected BluetoothService bluetoothService;
    /** Thread to send and receive on internet IP */
    IpThread mIpThread = null;
    /** Thread to send Internet IP through a blocking queue */
    IpQueueThread mIpTxThread = null;
    /** Thread to receive Internet IP data from a blocking queue */
    IpQueueThread mIpRxThread = null;
    /** Internet IP will send data through this blocking queue */
    BlockingQueue<byte[]> IpRxQueue;
    /** Serial or Bluetooth will receive data through this blocking queue */
    BlockingQueue<byte[]> IpTxQueue;
    /** CountDownLatch to know when IP threads are running */
    CountDownLatch mLatch;

    protected static final int MSG_CLOSE_IP = 4920;
    /**
     * Local Handler. Useful for ComDriver's class parents telling their IP
     * children to stop.
     */
    protected Handler mUpdateHandler = new Handler() {
        // A Handler built with no Looper uses the constructing thread's looper, so close() runs
        // there, not on this thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLOSE_IP:
                    close();
                    break;
                default:
            }
            super.handleMessage(msg);
        }
    };

    public abstract void close();


    /**
     * ComDriver constructor.
     *
     * @param bluetoothService The service backing up this Bluetooth connection.
     */
    ComDriverThread(BluetoothService bluetoothService) {
        this.bluetoothService = bluetoothService;
        // Fair SynchronousQueues have no capacity. Every put waits for a take, and waiting
        // producers are served in FIFO order.
        this.IpTxQueue = new SynchronousQueue<byte[]>(true);
        this.IpRxQueue = new SynchronousQueue<byte[]>(true);
    }

    /**
     * Starts all sub-threads after the main connection
     * has been established.
     *
     */
    protected void manageConnectedSocket() throws InterruptedException
    {
        // await below returns only after three countDown calls. The two IpQueueThreads supply two
        // of them.
        mLatch = new CountDownLatch(3);
        PclLog.d(TAG, "%s: manageConnectedSocket start threads", this.getClass().getSimpleName());
        // The receive thread drains IpRxQueue into this.write(), which sends to Bluetooth.
        mIpRxThread = new IpQueueThread(IpRxQueue, this, mLatch);
        mIpRxThread.start();

        // Started before the transmit thread, which writes into it.
        mIpThread = new IpThread(this);
        mIpThread.start();

        mIpTxThread = new IpQueueThread(IpTxQueue, mIpThread, mLatch);
        mIpTxThread.start();

        // Blocks until the threads report they are running. An interrupt aborts with
        // InterruptedException.
        mLatch.await();
        PclLog.d(TAG, "%s: manageConnectedSocket Threads running", this.getClass().getSimpleName());
    }

    /**
     * Stops all sub-threads after the main connection
     * has been ended.
     *
     */
    protected void manageDisconnectedSocket()
    {
        // Stop order is transmit, then IP, then receive. Each wait polls every 10 ms until that
        // thread is dead.
        PclLog.d(TAG, "%s: manageDisconnectedSocket stop threads", this.getClass().getSimpleName());

        if ((mIpTxThread != null) && (mIpTxThread.isAlive()))
        {
            PclLog.d(TAG, "%s: manageDisconnectedSocket stop IpTxThread", this.getClass().getSimpleName());
            mIpTxThread.cancel();
            while (!isInterrupted() && mIpTxThread.isAlive())
            {
                try
                {
                    sleep(10);
                } catch (InterruptedException e) {
                    // sleep() cleared the flag. Setting it again makes the later wait loops skip
                    // and lets the caller see the interrupt.
                    interrupt();
                    break;
                }
            }
        }

        if ((mIpThread != null) && (mIpThread.isAlive()))
        {
            PclLog.d(TAG, "%s: manageDisconnectedSocket stop IpThread", this.getClass().getSimpleName());
            mIpThread.cancel();
            while (!isInterrupted() && mIpThread.isAlive())
            {
                try
                {
                    sleep(10);
                } catch (InterruptedException e) {
                    interrupt();
                    break;
                }
            }
        }

        if ((mIpRxThread != null) && (mIpRxThread.isAlive()))
        {
            PclLog.d(TAG, "%s: manageDisconnectedSocket stop IpRxThread", this.getClass().getSimpleName());
            mIpRxThread.cancel();
            while (!isInterrupted() && mIpRxThread.isAlive())
            {
                try
                {
                    sleep(10);
                } catch (InterruptedException e) {
                    interrupt();
                    break;
                }
            }
        }
        PclLog.d(TAG, "%s: manageDisconnectedSocket threads stopped", this.getClass().getSimpleName());
    }
}
