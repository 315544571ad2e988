/*
 * Binds the TransactionQueryResponse element to a Message; strict=false tolerates unknown XML
 * content.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="TransactionQueryResponse", strict=false)
public final class TransactionQueryResponseMessage extends Message {
}
