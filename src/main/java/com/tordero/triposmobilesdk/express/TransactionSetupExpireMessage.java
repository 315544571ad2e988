/*
 * Binds the TransactionSetupExpire element to a Message; strict=false tolerates unknown XML
 * content.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="TransactionSetupExpire", strict=false)
public final class TransactionSetupExpireMessage extends Message {
}
