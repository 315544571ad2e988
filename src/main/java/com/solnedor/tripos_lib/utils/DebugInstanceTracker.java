/*
 * Tracks objects while debugging leaks by holding each one through a weak reference that records
 * its simple class name, its registration time and a stack captured at registration. Once an
 * object is collected its reference lands in the shared queue. register, unregister and
 * dumpLiveInstances drain that queue and drop those entries from the set, so a dump lists only
 * objects still reachable that were never unregistered.
 */
package com.solnedor.tripos_lib.utils;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DebugInstanceTracker {
    private static class TrackedReference extends WeakReference<Object> {
        final String typeName;
        final long   createdAt;
        final Exception creationStack;

        TrackedReference(Object referent, String typeName) {
            // Passing refQueue makes the garbage collector enqueue this reference once its
            // referent has been collected.
            super(referent, refQueue);
            this.typeName    = typeName;
            this.createdAt   = System.currentTimeMillis();
            // The exception is never thrown; it only captures the stack at registration.
            this.creationStack = new Exception("Created at");
        }
    }

    private static final ReferenceQueue<Object> refQueue = new ReferenceQueue<>();
    /**
     * Iterating a synchronized set needs a lock on the set, which unregister and dumpLiveInstances
     * take. WeakReference keeps identity equality, so remove finds the exact reference.
     */
    private static final Set<TrackedReference> liveInstances = Collections.synchronizedSet(new HashSet<>());

    /**
     * 在被追踪对象创建后立即调用，把它注册到追踪列表中。
     */
    public static void register(Object instance) {
        cleanupCollected();
        // A null instance throws NullPointerException here.
        String typeName = instance.getClass().getSimpleName();
        TrackedReference ref = new TrackedReference(instance, typeName);
        liveInstances.add(ref);
        Logger.i("InstanceTracker", "REGISTER ▶ " + typeName);
    }

    /**
     * 在被追踪对象销毁（或业务逻辑上结束）时调用，显式从列表中移除。
     */
    public static void unregister(Object instance) {
        synchronized (liveInstances) {
            Iterator<TrackedReference> it = liveInstances.iterator();
            while (it.hasNext()) {
                TrackedReference ref = it.next();
                Object obj = ref.get();
                // Identity comparison; only the first match is removed, and a collected entry
                // returns null and never matches.
                if (obj == instance) {
                    Logger.i("InstanceTracker", "UNREGISTER ◀ " + ref.typeName);
                    it.remove();
                    break;
                }
            }
        }
        cleanupCollected();
    }

    /**
     * 回收被 GC 真正回收的对象引用，自动从 liveInstances 中清除。
     */
    private static void cleanupCollected() {
        TrackedReference ref;
        // poll does not block, so this drains only references already enqueued.
        while ((ref = (TrackedReference) refQueue.poll()) != null) {
            Logger.i("InstanceTracker", "GC COLLECTED ✖ " + ref.typeName);
            liveInstances.remove(ref);
        }
    }

    /**
     * 列出当前所有“未销毁 / 仍可访问”的实例。
     */
    public static void dumpLiveInstances() {
        cleanupCollected();
        Logger.i("InstanceTracker", "====== 未销毁实例列表 ======");
        synchronized (liveInstances) {
            for (TrackedReference ref : liveInstances) {
                // %tT prints the stored milliseconds as a 24-hour time such as 14:05:09.
                String info = String.format("%s (since %tT)  at %s",
                        ref.typeName,
                        ref.createdAt,
                        getTopStackLine(ref.creationStack));
                Logger.i("InstanceTracker", info);
            }
        }
    }

    private static String getTopStackLine(Exception ex) {
        // 返回第三帧，跳过 TrackedReference 构造处和 register 方法
        StackTraceElement[] elems = ex.getStackTrace();
        // Falls back to "<unknown>" when the stack trace has fewer than three frames.
        if (elems.length > 2) {
            return elems[2].toString();
        }
        return "<unknown>";
    }
}
