/*
 * Callback pair reporting whether terminal hardware deinitialization completed or failed with an
 * exception.
 */
package com.solnedor.tripos_lib.listener;

public interface DeinitializeListener<T> {
    /**
     *  开发者实现此方法以处理终端硬件取消初始化完成
     *
     */
    void onSuccess();

    /**
     *  开发者实现此方法以处理终端硬件取消初始化中发生的错误
     *
     */
    void onError(Exception exception);
}
