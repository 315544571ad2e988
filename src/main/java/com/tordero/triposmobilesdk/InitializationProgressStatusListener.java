/*
 * Marker listener for initialization progress; it declares no callbacks of its own.
 */
package com.tordero.triposmobilesdk;

import java.util.EventListener;

public interface InitializationProgressStatusListener extends EventListener {
}
