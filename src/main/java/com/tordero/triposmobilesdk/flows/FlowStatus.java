package com.tordero.triposmobilesdk.flows;

/**
 * Status of a flow step or of a whole flow
 */
public enum FlowStatus {
    NotRun,
    Running,
    Finished,
    Failed,
    CancelledByCardholder,
    CancelledByThread
}
