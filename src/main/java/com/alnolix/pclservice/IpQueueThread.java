/*
 * Drains byte arrays from a blocking queue on its own thread and passes each non-empty one to a
 * write callback, stopping on an empty array, cancellation or interrupt. It counts down a shared
 * latch once started, so a creator awaiting that latch knows it is running. The 100 ms poll
 * timeout lets the loop recheck the stop flag when no data arrives.
 */
package com.alnolix.pclservice;

import com.alnolix.pclutilities.PclLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class IpQueueThread extends ComThread {
    private BlockingQueue<byte[]> mIpQueue;
    private SendBufferInterface mSendBufferInterface;
    private CountDownLatch mLatch;

    public IpQueueThread(BlockingQueue<byte[]> queue, SendBufferInterface cb, CountDownLatch cdl) {
        mIpQueue = queue;
        mSendBufferInterface = cb;
        mLatch = cdl;
    }

    public interface SendBufferInterface {
        void write(byte[] buffer) throws InterruptedException;
    }

    @Override
    public void run() {
        PclLog.d(TAG, "IpQueueThread %d: Started", this.getId());
        // Counted down before the loop, so the waiting creator is released even if no data ever
        // arrives.
        mLatch.countDown();

        try {
            PclLog.d(TAG, "IpQueueThread %d:  wait", this.getId());

            while (!checkInterruption(new InterruptedException())) {
                byte[] buffer = mIpQueue.poll(100, TimeUnit.MILLISECONDS);
                // empty buffer is a stop request
                if (buffer != null)
                    if (buffer.length == 0)
                        break;
                    else if (mSendBufferInterface != null)
                        mSendBufferInterface.write(buffer);
            }
        } catch (InterruptedException e) {
            PclLog.d(TAG, String.format("IpQueueThread %d:  Interrupted", this.getId()));
        }

        PclLog.d(TAG, String.format("IpQueueThread %d:  Ended", this.getId()));
    }

    @Override
    protected void cancel() {
        super.cancel();
        // Interrupting wakes a blocked poll with an InterruptedException, so the thread ends
        // without waiting out the timeout.
        interrupt();
    }
}
