/*
 * Inputs for the token data step: the message built earlier, plus the terminal, token provider and
 * vault id that are added to it.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.express.TokenProvider;

interface ExpressTokenDataProviderFlowStepData extends FlowStepData {

  Message getExpressMessage( );

  TokenProvider getTokenProvider( );

  String getVaultId( );

  Terminal getTerminal( );
}
