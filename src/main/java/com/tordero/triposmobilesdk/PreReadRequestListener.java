/*
 * Adds the completion callback, told whether card data was read.
 */
package com.tordero.triposmobilesdk;

public interface PreReadRequestListener extends PreReadBaseRequestListener {
    void onPreReadRequestCompleted(boolean cardDataRead);
}
