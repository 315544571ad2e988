package com.tordero.triposmobilesdk.emv;

/**
 * Holds the terminal capability and additional terminal capability strings for contactless use,
 * stored exactly as given with no format check.
 */
public class EmvContactlessConfiguration {
    /**
     * Terminal Capability
     */
    private String terminalCapability;

    /**
     * Additional Terminal Capability
     */
    private String additionalTerminalCapability;

    /**
     * Initializes a new instance of the EmvContactlessConfiguration.
     *
     * @param terminalCapability The EmvContactlessConfiguration's Terminal Capability.
     * @param additionalTerminalCapability The EmvContactlessConfiguration's Additional Terminal Capability.
     */
    EmvContactlessConfiguration(String terminalCapability, String additionalTerminalCapability) {
        // The constructor is package-private, so only code in this package creates instances,
        // while the public setters let any caller replace the values later.
        setTerminalCapability(terminalCapability);
        setAdditionalTerminalCapability(additionalTerminalCapability);
    }

    /**
     * @return the EmvContactlessConfiguration's Terminal Capability.
     */
    public String getTerminalCapability() {
        return terminalCapability;
    }

    /**
     * @param terminalCapability the EmvContactlessConfiguration's Terminal Capability to set.
     */
    public void setTerminalCapability(String terminalCapability) {
        this.terminalCapability = terminalCapability;
    }

    /**
     * @return the EmvContactlessConfiguration's Additional Terminal Capability.
     */
    public String getAdditionalTerminalCapability() {
        return additionalTerminalCapability;
    }

    /**
     * @param additionalTerminalCapability the EmvContactlessConfiguration's Additional Terminal Capability to set.
     */
    public void setAdditionalTerminalCapability(String additionalTerminalCapability) {
        this.additionalTerminalCapability = additionalTerminalCapability;
    }
}
