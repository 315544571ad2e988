package com.valnetia.roamreaderunifiedapi;

/**
 * The display of a reader that has one.
 */
public interface DisplayControl {
}
