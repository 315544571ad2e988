package com.tordero.triposmobilesdk.access4pos.flows.authorization.model

/**
 * The request creator's data for a transaction that may carry an additional charge.
 */
interface A4pAdditionalChargeRequestCreatorFlowStepData : A4pTransactionRequestCreatorFlowStepData
