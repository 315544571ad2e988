/*
 * Adds the terminal and a token to an express message that an earlier flow step must already have
 * stored in the data. The message is changed in place rather than replaced, and the token is built
 * from the data's token provider and vault id. If no message is present, the step logs an error
 * and throws FlowStepException instead of continuing.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.exceptions.FlowStepException;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Token;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ExpressTokenDataProviderFlowStep extends FlowStepBase<ExpressTokenDataProviderFlowStepData> {

  private static Logger logger = Log4jHelper.getLogger("ExpressTokenDataProviderFlowStep");

  @Inject
  public ExpressTokenDataProviderFlowStep() {
    //purposely blank
  }

  @Override
  public void runStepWork( ExpressTokenDataProviderFlowStepData data ) throws Exception
  {
    if ( data.getExpressMessage( ) != null )
    {
      Message requestMessage = data.getExpressMessage( );
      requestMessage.setTerminal( data.getTerminal( ) );

      Token token = new Token( );
      token.setTokenProvider( data.getTokenProvider( ) );
      token.setVaultId( data.getVaultId( ) );

      requestMessage.setToken( token );
    }
    else
    {
      logger.error( "Express Message was null. A previous step either failed or is missing." );
      throw new FlowStepException( "Express Message was null. A previous step either failed or is missing." );
    }
  }
}
