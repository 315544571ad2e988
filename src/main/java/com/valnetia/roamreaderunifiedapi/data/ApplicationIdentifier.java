package com.valnetia.roamreaderunifiedapi.data;

/**
 * An EMV application identifier with its priority indicator and label. Two identifiers are
 * equal when their AIDs are equal.
 */
public class ApplicationIdentifier {

    private final String aid;
    private final String priorityIndicator;
    private final String applicationLabel;

    public ApplicationIdentifier(String aid, String priorityIndicator, String applicationLabel) {
        this.aid = aid;
        this.priorityIndicator = priorityIndicator;
        this.applicationLabel = applicationLabel;
    }

    public String getAID() {
        return aid;
    }

    public String getPriorityIndicator() {
        return priorityIndicator;
    }

    public String getApplicationLabel() {
        return applicationLabel;
    }

    /** The AID as it goes into an AID list: its length in bytes, then the AID, in hex. */
    public String getFormattedString() {
        return String.format("%02X%s", aid.length() / 2, aid);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ApplicationIdentifier && aid != null && aid.equalsIgnoreCase(((ApplicationIdentifier) o).aid);
    }

    @Override
    public int hashCode() {
        return aid == null ? 0 : aid.toUpperCase().hashCode();
    }
}
