package com.tordero.triposmobilesdk.flows;

/**
 * EMV processing for the WorldpayROI processor, which goes through the same gateway as WorldpayUK
 * and so uses the UK rules.
 */
public class WorldpayROIEmvProcessor extends WorldpayUkEmvProcessor {
}
