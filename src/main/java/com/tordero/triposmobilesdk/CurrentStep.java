/*
 * States for what a BBPOS reader flow is currently waiting on.
 */
package com.tordero.triposmobilesdk;

enum CurrentStep {
    BBPosStepNotWaiting,
    BBPosStepWaitingForCard,
    BBPosStepProcessingEmvTransaction
}
