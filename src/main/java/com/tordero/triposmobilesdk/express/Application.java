/*
 * Describes the calling application to the Simple XML layer as an ID, a name, a version and an
 * integration type. The first three are marked required and start null, so they need to be filled,
 * through the setters or the three-argument constructor, before the object is written.
 * IntegrationType starts as the preset string "6".
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Holds the details of the integration application.
 */
@Root(strict=false)
public class Application extends Base{

    public Application(){
    }

    @Element(name = "ApplicationID", required = true)
    private String ApplicationID = null;
    @Element(name = "ApplicationName", required = true)
    private String ApplicationName = null;
    @Element(name = "ApplicationVersion", required = true)
    private String ApplicationVersion = null;
    @Element(name = "IntegrationType", required = false)
    private String IntegrationType = "6";

    public String getApplicationID() {
        return ApplicationID;
    }

    public void setApplicationID(String applicationID) {
        ApplicationID = applicationID;
    }

    public String getApplicationName() {
        return ApplicationName;
    }

    public void setApplicationName(String applicationName) {
        ApplicationName = applicationName;
    }

    public String getApplicationVersion() {
        return ApplicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        ApplicationVersion = applicationVersion;
    }

    public String getIntegrationType() {
        return IntegrationType;
    }

    /**
     * Package-private, so callers outside the express package see the preset value and cannot
     * override it.
     */
    void setIntegrationType(String integrationType) {
        IntegrationType = integrationType;
    }

    /**
     * this() runs the empty constructor first, which leaves IntegrationType at its preset value.
     */
    public Application(String applicationID, String applicationName, String applicationVersion) {
        this();
        ApplicationID = applicationID;
        ApplicationName = applicationName;
        ApplicationVersion = applicationVersion;
    }

}
