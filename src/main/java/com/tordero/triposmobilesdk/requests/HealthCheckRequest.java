package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.express.Application;
import com.tordero.triposmobilesdk.express.Credentials;

/**
 * Health check of the host. Credentials and application start null; the lane and other base
 * fields feed the terminal sent with the check.
 */
public class HealthCheckRequest extends FinancialRequestBase {
    private Credentials credentials;
    private Application application;

    public Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }
}
