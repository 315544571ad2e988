/*
 * Declares the Dagger component that builds every flow stepper and shared service from the
 * bindings in VtpModule, SerializerModule and GateWayModule. Callers obtain a stepper or service
 * by calling the matching method, and Dagger resolves its injected fields and constructor
 * arguments from those modules. The @Singleton scope ties @Singleton bindings to one component
 * instance, so those objects are shared across all flows built from that instance, while unscoped
 * ones are created anew on each call.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.ApplicationConfiguration;
import com.tordero.triposmobilesdk.GateWayModule;
import com.tordero.triposmobilesdk.VtpModule;
import com.tordero.triposmobilesdk.access4pos.HostMessageCounter;
import com.tordero.triposmobilesdk.enums.CurrencyCode;
import com.tordero.triposmobilesdk.flows.generic.IncrementalAuthorizationParentFlowStep;
import com.tordero.triposmobilesdk.storeandforward.AutoForwardWatcher;
import com.tordero.triposmobilesdk.storeandforward.StoreAndForwardCleanUpWatcher;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionDatabase;

import dagger.Component;

import javax.inject.Singleton;

/**
 * DI interface
 */

@Component(modules = {VtpModule.class,SerializerModule.class, GateWayModule.class})
@Singleton
public interface VtpDependencyBuilder {
    SaleFlowStepper saleFlow();

    VoidFlowStepper voidFlow();

    CreditCardAdjustmentFlowStepper creditCardAdjustmentFlow();

    ReversalFlowStepper reversalFlow();

    ReturnFlowStepper returnFlow();

    RefundFlowStepper refundFlow();
    RefundWithTokenFlowStepper refundWithTokenFlow();

    PreAuthorizationVoidFlowStepper preAuthVoidFlow();

    PreReadFlowStepper preReadFlowStepper();

    TransactionSetupFlowStepper transactionSetupFlow();

    EbtBalanceInquiryFlowStepper ebtBalanceInquiryFlow();

    EbtVoucherFlowStepper ebtVoucherFlow();

    GiftCardActivateFlowStepper giftCardActivateFlow();

    IncrementalAuthorizationStepper incrementalAuthFlow();

    // Exposes a flow step itself rather than a stepper, so it can be obtained outside a stepper's
    // step list.
    IncrementalAuthorizationParentFlowStep incrementalAuthorizationParentFlowStep();

    GiftCardCloseFlowStepper giftCardCloseFlow();

    GiftCardReloadFlowStepper giftCardReloadFlow();

    GiftCardUnloadFlowStepper giftCardUnloadFlow();

    GiftCardBalanceTransferFlowStepper giftCardBalanceTransferFlow();

    GiftCardBalanceInquiryFlowStepper giftCardBalanceInquiryFlow();

    // Plain value binding: the currency code comes from whichever module provides CurrencyCode.
    CurrencyCode getTransactionCurrencyCode();
    ApplicationConfiguration  applicationConfiguration();

    HealthCheckFlowStepper healthCheckFlow();
    SaleWithTokenFlowStepper saleWithTokenFlow();
    CreateTokenFlowStepper createTokenFlow();
    ManuallyForwardFlowStepper createManuallyForwardFlow();
    // Store-and-forward watchers and the database come from the same component, so any
    // singleton-scoped bindings they use are shared with the flows.
    StoreAndForwardCleanUpWatcher createStoreAndForwardCleanUpWatcher();
    StoredTransactionDatabase createStoredTransactionDatabase();
    AuthorizationFlowStepper authorizationFlow();
    AuthorizationWithTokenFlowStepper authorizationWithTokenFlow();
    AuthorizationCompletionFlowStepper authorizationCompletionFlow();
    CreateTokenWithTransactionIdFlowStepper createTokenWithTransactionIdFlow();
    HostMessageCounter getHostMessageCounter();
    AutoForwardWatcher createAutoForwardWatcher();
}
