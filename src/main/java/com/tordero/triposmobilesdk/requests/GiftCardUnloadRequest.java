package com.tordero.triposmobilesdk.requests;

/**
 * Gift card unload. It carries only the fields of FinancialRequestBase.
 */
public class GiftCardUnloadRequest extends FinancialRequestBase {
}
