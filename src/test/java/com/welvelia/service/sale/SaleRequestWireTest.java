package com.welvelia.service.sale;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The sale request that the POS host pushes reaches the app intact over the wire. */
public class SaleRequestWireTest {
    @Test
    public void saleRequestSurvivesTheWire() throws Exception {
        SaleRequest sent = SaleRequest.newBuilder()
                .setSaleAmount(SaleAmount.newBuilder().setTotal(1234).setTip(100).setCurrency("USD"))
                .setClerkID("clerk-7")
                .setOrderNumber("REF1")
                .build();
        SaleRequest got = SaleRequest.parseFrom(sent.toByteArray());
        assertEquals(1234, got.getSaleAmount().getTotal());
        assertEquals(100, got.getSaleAmount().getTip());
        assertEquals("USD", got.getSaleAmount().getCurrency());
        assertEquals("clerk-7", got.getClerkID());
        assertEquals("REF1", got.getOrderNumber());
    }
}
