package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.CardVerificationData;

/**
 * Card verification data of a response.
 */
public interface FinancialResponseCardVerification {
    CardVerificationData getCardVerification();
}
