package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.EmvData;

/**
 * EMV data of a response.
 */
public interface FinancialResponseEmv {
    EmvData getEmv();
}
