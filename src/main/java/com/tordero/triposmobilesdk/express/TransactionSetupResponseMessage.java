/*
 * Binds the TransactionSetupResponse element to a Message, skipping unknown XML content on read.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="TransactionSetupResponse", strict=false)
public final class TransactionSetupResponseMessage extends Message {
}
