package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.enums.ApplicationMode;
import com.tordero.triposmobilesdk.express.Application;
import com.tordero.triposmobilesdk.express.Credentials;
import com.tordero.triposmobilesdk.express.EnhancedBIN;
import com.tordero.triposmobilesdk.express.Terminal;

/**
 * Common elements for FlowData (storage for data passed from one step to another within a flow)
 */
public interface FlowStepData {
    ApplicationMode getApplicationMode();

    Credentials getCredentials();

    Application getApplication();

    /**
     * Returns null unless an implementation overrides it, so callers must handle a missing
     * EnhancedBIN.
     */
    default EnhancedBIN getEnhancedBIN() {
        return null;
    }

    Terminal getTerminal();

    public void setVtpStatus(VtpStatus vtpStatus);
}
