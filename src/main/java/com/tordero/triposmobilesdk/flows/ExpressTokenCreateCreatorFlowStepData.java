/*
 * Data the token-create step works with: the total amount, plus a slot for the message it builds.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Message;

import java.math.BigDecimal;

interface ExpressTokenCreateCreatorFlowStepData extends FlowStepData {

  BigDecimal getTotalAmount( );

  void setExpressMessage( Message expressMessage );

}
