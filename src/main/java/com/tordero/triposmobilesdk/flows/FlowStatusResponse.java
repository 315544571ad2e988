package com.tordero.triposmobilesdk.flows;

/**
 * Status of a flow step or flow, with the error text and exception of a failure
 */
public class FlowStatusResponse {
    private FlowStatus status;
    private String errorText;
    private Exception exception;

    public FlowStatusResponse(FlowStatus status) {
        this.status = status;
    }

    public FlowStatus getStatus() {
        return status;
    }

    public void setStatus(FlowStatus status) {
        this.status = status;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
