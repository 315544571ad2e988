/*
 * Gives the express incremental authorization flow two steps, a message creator and then the
 * request sender.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.flows.generic.IncrementalAuthorizationParentFlowStep
import java.util.ArrayList
import javax.inject.Inject

class ExpressIncrementalAuthorizationParentFlowStep @Inject constructor(
    private val expressIncrementalAuthorizationMessageCreatorFlowStep: ExpressIncrementalAuthorizationMessageCreatorFlowStep,
    private val expressRequestSenderFlowStep: ExpressRequestSenderFlowStep
) : IncrementalAuthorizationParentFlowStep() {

    override fun initializeSteps() {
        // A fresh list is assigned before the adds, so a repeated call does not leave duplicate
        // steps.
        flowSteps = ArrayList()
        flowSteps.add(expressIncrementalAuthorizationMessageCreatorFlowStep)
        flowSteps.add(expressRequestSenderFlowStep)
    }
}
