/*
 * Assembles the EMV refund flow for the Access4Pos gateway. It wraps the same creator, request and
 * sale-response steps used by the swiped refunds with fee and amount verification, EMV pre-host
 * and post-host processing, and a card builder step. All eight steps are injected and handed to
 * setFlowSteps as one list.
 */
package com.tordero.triposmobilesdk.access4pos.flows.refund

import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleResponseFlowStep
import com.tordero.triposmobilesdk.flows.AmountVerifierFlowStep
import com.tordero.triposmobilesdk.flows.ConvenienceFeeVerifierFlowStep
import com.tordero.triposmobilesdk.flows.EmvPostHostProcessingFlowStep
import com.tordero.triposmobilesdk.flows.EmvPreHostProcessingFlowStep
import com.tordero.triposmobilesdk.flows.FlowStep
import com.tordero.triposmobilesdk.flows.generic.CardBuilderFlowStep
import com.tordero.triposmobilesdk.flows.generic.EmvRefundProcessingGatewayFlow

import javax.inject.Inject

class A4pEmvRefundTransactionParentFlowStep @Inject constructor(
        private val convenienceFeeVerifierFlowStep: ConvenienceFeeVerifierFlowStep,
        private val amountVerifierFlowStep: AmountVerifierFlowStep,
        private val emvPreHostProcessingFlowStep: EmvPreHostProcessingFlowStep,
        private var a4PCardBuilderFlowStep: CardBuilderFlowStep,
        private val a4pRefundRequestCreatorFlowStep: A4pRefundRequestCreatorFlowStep,
        private val a4pRefundRequestFlowStep: A4pRefundRequestFlowStep,
        private val a4pSaleResponseFlowStep: A4pSaleResponseFlowStep,
        private val emvPostHostProcessingFlowStep: EmvPostHostProcessingFlowStep
    ): EmvRefundProcessingGatewayFlow() {
        override fun initializeSteps() {
            // Verification and EMV pre-host processing come before the card builder and the refund
            // request, and EMV post-host processing comes last, so the host exchange in
            // A4pRefundRequestFlowStep falls between the two EMV processing steps.
            setFlowSteps(arrayListOf<FlowStep<*>>(convenienceFeeVerifierFlowStep, amountVerifierFlowStep, emvPreHostProcessingFlowStep, a4PCardBuilderFlowStep, a4pRefundRequestCreatorFlowStep, a4pRefundRequestFlowStep, a4pSaleResponseFlowStep, emvPostHostProcessingFlowStep))
        }
    }
