/*
 * Binds the TransactionSetupExpireResponse element; strict=false lets parsing skip unknown XML
 * content.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="TransactionSetupExpireResponse", strict=false)
public final class TransactionSetupExpireResponseMessage extends Message {
}
