package com.valnetia.roamreaderunifiedapi.constants;

public enum DeviceStatus {
    OPEN_DEVICE_SUCCESS(0),
    OPEN_DEVICE_FAILED(-1),
    UNKNOWN(Integer.MIN_VALUE);

    private final int value;

    DeviceStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Maps the int an openDevice call returns: 0 is success, any other is a failure. */
    public static DeviceStatus getReaderState(int flag) {
        return flag == 0 ? OPEN_DEVICE_SUCCESS : OPEN_DEVICE_FAILED;
    }

    /** A BBPOS swiper counts as open unless it is still waiting for the device. */
    public static DeviceStatus getReaderState(com.bbpos.swiper.SwiperController.SwiperControllerState state) {
        return state == com.bbpos.swiper.SwiperController.SwiperControllerState.STATE_WAITING_FOR_DEVICE ? OPEN_DEVICE_FAILED : OPEN_DEVICE_SUCCESS;
    }
}
