package com.tordero.triposmobilesdk;

/**
 * One line of text shown on the device.
 */
public class SimpleMessage {
    private final String text;

    public SimpleMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
