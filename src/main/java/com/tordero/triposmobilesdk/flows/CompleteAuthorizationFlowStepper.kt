/*
 * Assembles the step sequence that completes an authorization within a sale flow. The four steps
 * arrive by injection. After the base initialization, initializeFlow registers them in a fixed
 * order: build the incremental authorization request, send the complete authorization request,
 * handle the A4p sale response, then build the sale response. The start and end of this setup are
 * logged under the class tag.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pCompleteAuthorizationRequestFlowStep
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pIncrementalAuthorizationRequestCreatorFlowStep
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleResponseFlowStep
import com.tordero.triposmobilesdk.logger.Log4jHelper

import java.util.ArrayList

import javax.inject.Inject

import org.apache.logging.log4j.Logger

internal class CompleteAuthorizationFlowStepper @Inject constructor(private val a4pIncrementalAuthorizationRequestCreatorFlowStep: A4pIncrementalAuthorizationRequestCreatorFlowStep,
                                                                    private val a4pCompleteAuthorizationRequestFlowStep: A4pCompleteAuthorizationRequestFlowStep,
                                                                    private val a4pSaleResponseFlowStep: A4pSaleResponseFlowStep,
                                                                    private val saleResponseBuilderFlowStep: SaleResponseBuilderFlowStep) : FlowStepperBase<SaleFlowData>() {
    private val TAG: String = "CompleteAuthorizationFlowStepper"
    private val logger: Logger = Log4jHelper.getLogger(TAG)

    override fun initializeFlow(stepData: SaleFlowData) {
        logger.info("Current step = $TAG is being started.")
        // The base initialization receives the flow data before any steps are registered.
        super.initializeFlow(stepData)

        val flowSteps: MutableList<FlowStep<*>> = ArrayList()
        flowSteps.add(a4pIncrementalAuthorizationRequestCreatorFlowStep)
        flowSteps.add(a4pCompleteAuthorizationRequestFlowStep)
        flowSteps.add(a4pSaleResponseFlowStep)
        flowSteps.add(saleResponseBuilderFlowStep)
        setFlowSteps(flowSteps)
        logger.info("Current step = $TAG is finished.")
    }
}
