/*
 * Gives an Express authorization completion its child steps in a fixed order: create the message,
 * fill it with data, then send it. The three steps come in through injection.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.flows.generic.AuthorizationCompletionParentFlowStep

import javax.inject.Inject

/**
 * Parent flow step for an Authorization Completion request using Express.
 */
class ExpressAuthorizationCompletionParentFlowStep @Inject constructor(
    private val expressAuthorizationCompletionMessageCreatorFlowStep:
    ExpressAuthorizationCompletionMessageCreatorFlowStep,
    private val expressMessageDataProviderFlowStep: ExpressMessageDataProviderFlowStep,
    private val expressRequestSenderFlowStep: ExpressRequestSenderFlowStep
) :
    AuthorizationCompletionParentFlowStep() {
    /**
     * Initializes the child step list.
     */
    override fun initializeSteps() {
        // A fresh list replaces any earlier one, so calling this again does not add duplicate
        // steps; the sender is added last.
        flowSteps = ArrayList()
        flowSteps.add(expressAuthorizationCompletionMessageCreatorFlowStep)
        flowSteps.add(expressMessageDataProviderFlowStep)
        flowSteps.add(expressRequestSenderFlowStep)
    }
}
