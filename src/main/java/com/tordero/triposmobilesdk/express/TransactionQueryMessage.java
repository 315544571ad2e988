/*
 * Binds the TransactionQuery XML element to a Message, skipping unknown content on read.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="TransactionQuery", strict=false)
public final class TransactionQueryMessage extends Message {
}
