package com.tordero.triposmobilesdk.requests;

/**
 * PINless POS conversion indicator of a request.
 */
public interface FinancialRequestPinLessPosConversionIndicator {
    Boolean getPinLessposConversionIndicator();

    void setPinLessposConversionIndicator(Boolean pinLessposConversionIndicator);
}
