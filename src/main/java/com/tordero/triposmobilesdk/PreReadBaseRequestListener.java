/*
 * Error callback for pre-read requests, shared by listeners that extend it.
 */
package com.tordero.triposmobilesdk;

import java.util.EventListener;

public interface PreReadBaseRequestListener extends EventListener {
    void onPreReadRequestError(Exception e);
}
