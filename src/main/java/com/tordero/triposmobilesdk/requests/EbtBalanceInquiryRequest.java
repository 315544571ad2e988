package com.tordero.triposmobilesdk.requests;

/**
 * EBT balance inquiry. It carries only the fields of FinancialRequestBase.
 */
public class EbtBalanceInquiryRequest extends FinancialRequestBase {
}
