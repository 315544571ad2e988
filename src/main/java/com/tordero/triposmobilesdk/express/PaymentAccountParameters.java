/*
 * Empty Base subclass read as a non-strict XML element, so all of its child elements are skipped.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(strict = false)
public class PaymentAccountParameters extends Base {
}
