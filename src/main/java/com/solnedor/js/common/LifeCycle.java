package com.solnedor.js.common;

/**
 * 生命周期枚举
 */
public enum LifeCycle {
    /**
     * 页面可见
     */
    ON_RESUME,

    /**
     * 页面不可见
     */
    ON_PAUSE
}
