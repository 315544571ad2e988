package com.tordero.triposmobilesdk.responses;

/**
 * PINless POS conversion indicator of a response.
 */
public interface FinancialResponsePinLessPosConversionIndicator {
    Boolean getPinLessposConversionIndicator();

    void setPinLessposConversionIndicator(Boolean pinLessposConversionIndicator);
}
