package com.tordero.triposmobilesdk.responses;

/**
 * Host response data of a response.
 */
public interface FinancialResponseHost {
    HostResponseData getHost();
}
