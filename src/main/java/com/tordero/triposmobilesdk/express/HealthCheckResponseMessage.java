/*
 * Message read from the HealthCheckResponse XML root; unknown elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="HealthCheckResponse", strict=false)
public final class HealthCheckResponseMessage extends Message {
}
