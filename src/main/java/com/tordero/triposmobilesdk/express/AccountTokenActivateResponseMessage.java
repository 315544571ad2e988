/*
 * Response read from the AccountTokenActivateResponse element. Under strict=false, unknown
 * elements are ignored.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Root;

@Root(name="AccountTokenActivateResponse", strict=false)
public final class AccountTokenActivateResponseMessage extends Message {
}
