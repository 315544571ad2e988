/*
 * Delivers a token of type T on success, or an exception on failure.
 */
package com.solnedor.tripos_lib.listener;

public interface TokenListener<T> {
    /**
     *  开发者实现此方法以接收令牌。
     *
     */
    void onSuccess(T token);

    /**
     *  开发者实现此方法以处理获取令牌时遇到的问题。
     *
     */
    void onError(Exception exception);
}
