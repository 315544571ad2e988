/*
 * One constant, Welcome, whose getScreenIndex() returns the int 0x00 given at declaration.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum ScreenIndex {
    Welcome(0x00);

    private final int screenIndex;

    ScreenIndex(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    public int getScreenIndex() {
        return screenIndex;
    }
}
