package com.tordero.triposmobilesdk.flows;
import com.tordero.triposmobilesdk.GateWayModule;
import com.tordero.triposmobilesdk.GateWayModule_ProvideApplicationConfigurationFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvideConnectionFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesEmvOfflineProcessingParentFlowStepFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesEmvOnlineProcessingParentFlowStepFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesEmvRefundProcessingGatewayFlowFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesExpressCardBuilderFlowStepDataFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesSwipedCreditRefundGatewayFlowFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesSwipedCreditSaleGatewayFlowFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesSwipedDebitRefundGatewayFlowFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesSwipedDebitSaleGatewayFlowFactory;
import com.tordero.triposmobilesdk.GsonSerializer;
import com.tordero.triposmobilesdk.VtpModule;
import com.tordero.triposmobilesdk.VtpModule_ProvideCurrencyConversionInputDeviceFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideDeviceFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideDisplayDeviceFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideEmvInputDeviceFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideNumericInputDeviceFactory;
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationRequestCreatorFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureRequestCreatorFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureRequestCreatorFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureRequestFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureResponseFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.model.TransactionCancellationHelper;
import com.tordero.triposmobilesdk.access4pos.flows.refund.A4pCreditRefundTransactionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.refund.A4pDebitRefundTransactionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.refund.A4pEmvRefundTransactionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.refund.A4pRefundRequestCreatorFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.refund.A4pRefundRequestFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4PCardBuilderFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pCreditSaleTransactionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pDebitSaleTransactionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pEmvOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pEmvOnlineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleCancellationRequestFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleResponseFlowStep;
import com.tordero.triposmobilesdk.flows.generic.CardBuilderFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvOnlineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvRefundProcessingGatewayFlow;
import com.tordero.triposmobilesdk.flows.generic.SwipedCreditRefundGatewayFlow;
import com.tordero.triposmobilesdk.flows.generic.SwipedCreditSaleGatewayFlow;
import com.tordero.triposmobilesdk.flows.generic.SwipedDebitRefundGatewayFlow;
import com.tordero.triposmobilesdk.flows.generic.SwipedDebitSaleGatewayFlow;
import com.tordero.triposmobilesdk.storeandforward.AutoForwardWatcher;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionDatabase;

import javax.inject.Provider;

public final class DaggerVtpDependencyBuilder {

    /**
     * Builds every flow step on demand. Each private method returns a new object on every call, so
     * two parents that ask for the same step get separate instances. Only values drawn from the
     * Provider fields can be shared, depending on how those providers were bound.
     */
    private static final class VtpDependencyBuilderImpl implements VtpDependencyBuilder {
        /**
         * Every builder method dereferences these providers, so they must be assigned before the
         * first step is built. A missing one fails with a NullPointerException when the step is
         * constructed, not when it runs.
         */
        private Provider<Access4PosGateway> provideAccess4PosGatewayProvider;
        private Provider<GsonSerializer> provideStoredTransactionGsonProvider;
        private Provider<StoredTransactionDatabase> provideStoredTransactionDatabaseProvider;
        private Provider<AutoForwardWatcher> provideAutoForwardWatcherProvider;
        private Provider<SaleFlowStepper> saleFlowStepperProvider;
        private Provider<AuthorizationFlowStepper> authorizationFlowStepperProvider;

        private final GateWayModule gateWayModule;

        private TransactionCancellationHelper transactionCancellationHelper() {
            // The application configuration is read from the gateway module each time a helper is
            // built, so every cancellation step gets the current value at build time.
            return new TransactionCancellationHelper(GateWayModule_ProvideApplicationConfigurationFactory
                            .provideApplicationConfiguration(gateWayModule), signatureVerificationHelper());
        }

        /**
         * Debit sale, credit sale and EMV online each get their own cancellation step, and each
         * one holds its own TransactionCancellationHelper.
         */
        private A4pSaleCancellationRequestFlowStep a4pSaleCancellationRequestFlowStep() {
            return new A4pSaleCancellationRequestFlowStep(provideAccess4PosGatewayProvider.get(),
                    saleResponseFactory(), transactionCancellationHelper());
        }

        private A4pDebitSaleTransactionParentFlowStep a4pDebitSaleTransactionParentFlowStep() {
            // The order here is the order the parent receives them: authorization request creator,
            // request sender, response handler, then cancellation.
            return new A4pDebitSaleTransactionParentFlowStep(
                    new A4pAuthorizationRequestCreatorFlowStep(),
                    a4pSaleRequestFlowStep(), new A4pSaleResponseFlowStep(),
                    a4pSaleCancellationRequestFlowStep());
        }

        private SwipedDebitSaleGatewayFlow swipedDebitSaleGatewayFlow() {
            // Both the Express and the Access4Pos variants are fully built before the module
            // chooses one. Java evaluates both arguments first, so the unused branch still
            // triggers its Provider.get() calls and device lookups.
            return GateWayModule_ProvidesSwipedDebitSaleGatewayFlowFactory
                    .providesSwipedDebitSaleGatewayFlow(gateWayModule,
                            expressSwipedDebitSaleParentFlowStep(),
                            a4pDebitSaleTransactionParentFlowStep());
        }

        private SwipedDebitSaleParentFlowStep swipedDebitSaleParentFlowStep() {
            // newInstance returns a step whose remaining dependencies are set by the inject
            // method. Only the returned value is complete; the same pattern applies to every
            // inject-wrapped builder below.
            return injectSwipedDebitSaleParentFlowStep(SwipedDebitSaleParentFlowStep_Factory.newInstance());
        }

        private PostalCodeRetrieverFlowStep postalCodeRetrieverFlowStep() {
            return new PostalCodeRetrieverFlowStep(VtpModule_ProvideNumericInputDeviceFactory
                    .provideNumericInputDevice(), VtpModule.provideDeviceInteractionListener());
        }

        /**
         * The database, watcher and serializer are passed in this order. The same three
         * dependencies go to StoreReversalFlowStep and EmvGenAC2StoreAndForwardFlowStep, so a
         * change to one of those constructors' parameter order must be matched here.
         */
        private StoreTransactionFlowStep storeTransactionFlowStep() {
            return new StoreTransactionFlowStep(provideStoredTransactionDatabaseProvider.get(),
                    provideAutoForwardWatcherProvider.get(), provideStoredTransactionGsonProvider.get());
        }

        private StoreAndForwardFlowSelectorFlowStep storeAndForwardFlowSelectorFlowStep() {
            // The connection is taken from the gateway module when the selector is built. A
            // selector keeps the connection it was built with, and a later change is only picked
            // up by a newly built selector.
            return injectStoreAndForwardFlowSelectorFlowStep(StoreAndForwardFlowSelectorFlowStep_Factory
                    .newInstance(GateWayModule_ProvideConnectionFactory.provideConnection(gateWayModule)));
        }

        private ExpressSwipedCreditSaleParentFlowStep expressSwipedCreditSaleParentFlowStep() {
            // Credit sales send through the store-and-forward selector, so they can be held for
            // later forwarding when the selector chooses that path.
            return new ExpressSwipedCreditSaleParentFlowStep(new ExpressCreditCardSaleCreatorFlowStep(),
                    expressMessageDataProviderFlowStep(), expressCardBuilderFlowStep(),
                    storeAndForwardFlowSelectorFlowStep());
        }

        private A4pCreditSaleTransactionParentFlowStep a4pCreditSaleTransactionParentFlowStep() {
            return new A4pCreditSaleTransactionParentFlowStep(
                    new A4pAuthorizationRequestCreatorFlowStep(), a4pSaleRequestFlowStep(),
                    new A4pSaleResponseFlowStep(), a4pSaleCancellationRequestFlowStep());
        }

        private SwipedCreditSaleGatewayFlow swipedCreditSaleGatewayFlow() {
            return GateWayModule_ProvidesSwipedCreditSaleGatewayFlowFactory
                    .providesSwipedCreditSaleGatewayFlow(gateWayModule, expressSwipedCreditSaleParentFlowStep(),
                            a4pCreditSaleTransactionParentFlowStep());
        }

        private SwipedCreditSaleParentFlowStep swipedCreditSaleParentFlowStep() {
            return injectSwipedCreditSaleParentFlowStep(SwipedCreditSaleParentFlowStep_Factory.newInstance());
        }

        private SwipedGiftCardSaleParentFlowStep swipedGiftCardSaleParentFlowStep() {
            return injectSwipedGiftCardSaleParentFlowStep(SwipedGiftCardSaleParentFlowStep_Factory.newInstance());
        }

        private EmvCashbackRetrieverFlowStep emvCashbackRetrieverFlowStep() {
            return injectEmvCashbackRetrieverFlowStep(EmvCashbackRetrieverFlowStep_Factory
                    .newInstance(VtpModule_ProvideEmvInputDeviceFactory.provideEmvInputDevice()));
        }

        private EmvPreHostProcessingFlowStep emvPreHostProcessingFlowStep() {
            return new EmvPreHostProcessingFlowStep(VtpModule_ProvideEmvInputDeviceFactory
                    .provideEmvInputDevice());
        }

        private EmvSaleExpressMessageSelectorFlowStep emvSaleExpressMessageSelectorFlowStep() {
            return injectEmvSaleExpressMessageSelectorFlowStep(EmvSaleExpressMessageSelectorFlowStep_Factory
                    .newInstance());
        }

        private EmvPostHostProcessingFlowStep emvPostHostProcessingFlowStep() {
            // The two stepper providers are passed as they are, not resolved with get(). Resolving
            // them is left to this step, so it can be constructed before those steppers are
            // available.
            return new EmvPostHostProcessingFlowStep(
                    VtpModule_ProvideEmvInputDeviceFactory.provideEmvInputDevice(),
                    VtpModule.provideDeviceInteractionListener(),
                    saleFlowStepperProvider,
                    authorizationFlowStepperProvider);
        }

        private EmvReversalExpressMessageSelectorFlowStep emvReversalExpressMessageSelectorFlowStep() {
            return injectEmvReversalExpressMessageSelectorFlowStep(
                    EmvReversalExpressMessageSelectorFlowStep_Factory.newInstance());
        }

        private StoreReversalFlowStep storeReversalFlowStep() {
            return new StoreReversalFlowStep(provideStoredTransactionDatabaseProvider.get(),
                    provideAutoForwardWatcherProvider.get(), provideStoredTransactionGsonProvider.get());
        }

        private EmvGenAC2ReversalParentFlowStep emvGenAC2ReversalParentFlowStep() {
            return injectEmvGenAC2ReversalParentFlowStep(EmvGenAC2ReversalParentFlowStep_Factory.newInstance());
        }

        private EmvGenAC2DeclineSelectorFlowStep emvGenAC2DeclineSelectorFlowStep() {
            return injectEmvGenAC2DeclineSelectorFlowStep(EmvGenAC2DeclineSelectorFlowStep_Factory.newInstance());
        }

        private EmvGenAC2StoreAndForwardFlowStep emvGenAC2StoreAndForwardFlowStep() {
            return injectEmvGenAC2StoreAndForwardFlowStep(EmvGenAC2StoreAndForwardFlowStep_Factory.newInstance(
                    provideStoredTransactionDatabaseProvider.get(), provideAutoForwardWatcherProvider.get(),
                    provideStoredTransactionGsonProvider.get()));
        }

        private EmvGenAC2StoreAndForwardFlowSelectorFlowStep emvGenAC2StoreAndForwardFlowSelectorFlowStep() {
            return injectEmvGenAC2StoreAndForwardFlowSelectorFlowStep(
                    EmvGenAC2StoreAndForwardFlowSelectorFlowStep_Factory.newInstance());
        }

        private ExpressEmvOnlineProcessingParentFlowStep expressEmvOnlineProcessingParentFlowStep() {
            return injectExpressEmvOnlineProcessingParentFlowStep(
                    ExpressEmvOnlineProcessingParentFlowStep_Factory.newInstance());
        }

        private A4PCardBuilderFlowStep a4PCardBuilderFlowStep() {
            return new A4PCardBuilderFlowStep(VtpModule_ProvideDeviceFactory.provideDevice());
        }

        private CardBuilderFlowStep cardBuilderFlowStep() {
            // Both card builders are constructed every time. This runs once for each A4p EMV
            // online, offline and refund parent, so one transaction graph can hold several card
            // builder instances.
            return GateWayModule_ProvidesExpressCardBuilderFlowStepDataFactory
                    .providesExpressCardBuilderFlowStepData(gateWayModule, expressCardBuilderFlowStep(),
                            a4PCardBuilderFlowStep());
        }

        private A4pEmvOnlineProcessingParentFlowStep a4pEmvOnlineProcessingParentFlowStep() {
            // Post-host EMV processing runs after the sale response and before cancellation,
            // following the argument order. This is the same post-host step type used by the
            // offline and refund parents.
            return new A4pEmvOnlineProcessingParentFlowStep(
                    cardBuilderFlowStep(), new A4pAuthorizationRequestCreatorFlowStep(),
                    a4pSaleRequestFlowStep(),
                    new A4pSaleResponseFlowStep(),
                    emvPostHostProcessingFlowStep(),
                    a4pSaleCancellationRequestFlowStep());
        }

        private EmvOnlineProcessingParentFlowStep emvOnlineProcessingParentFlowStep() {
            return GateWayModule_ProvidesEmvOnlineProcessingParentFlowStepFactory
                    .providesEmvOnlineProcessingParentFlowStep(gateWayModule,
                            expressEmvOnlineProcessingParentFlowStep(),
                            a4pEmvOnlineProcessingParentFlowStep());
        }

        private ExpressEmvOfflineProcessingParentFlowStep expressEmvOfflineProcessingParentFlowStep() {
            return injectExpressEmvOfflineProcessingParentFlowStep(
                    ExpressEmvOfflineProcessingParentFlowStep_Factory.newInstance());
        }

        private A4pCaptureRequestCreatorFlowStep a4pCaptureRequestCreatorFlowStep() {
            return injectA4pCaptureRequestCreatorFlowStep(A4pCaptureRequestCreatorFlowStep_Factory.newInstance());
        }

        private A4pCaptureRequestFlowStep a4pCaptureRequestFlowStep() {
            // Request and response steps each call getHostMessageCounter() separately. Whether
            // they share one counter depends entirely on what that method returns.
            return new A4pCaptureRequestFlowStep(provideAccess4PosGatewayProvider.get(), getHostMessageCounter());
        }

        private A4pCaptureResponseFlowStep a4pCaptureResponseFlowStep() {
            // Capture responses are handled here with the same counter source as the request step
            // above.
            return new A4pCaptureResponseFlowStep(getHostMessageCounter());
        }

        private A4pEmvOfflineProcessingParentFlowStep a4pEmvOfflineProcessingParentFlowStep() {
            // Offline EMV goes through capture rather than authorization. Post-host processing is
            // still wired in, so it shares the stepper providers with the online path.
            return new A4pEmvOfflineProcessingParentFlowStep(
                    cardBuilderFlowStep(),
                    a4pCaptureRequestCreatorFlowStep(),
                    a4pCaptureRequestFlowStep(),
                    a4pCaptureResponseFlowStep(),
                    emvPostHostProcessingFlowStep());
        }

        private EmvOfflineProcessingParentFlowStep emvOfflineProcessingParentFlowStep() {
            return GateWayModule_ProvidesEmvOfflineProcessingParentFlowStepFactory
                    .providesEmvOfflineProcessingParentFlowStep(gateWayModule,
                            expressEmvOfflineProcessingParentFlowStep(),
                            a4pEmvOfflineProcessingParentFlowStep());
        }

        private EmvSaleFlowSelectorFlowStep emvSaleFlowSelectorFlowStep() {
            return injectEmvSaleFlowSelectorFlowStep(EmvSaleFlowSelectorFlowStep_Factory.newInstance());
        }

        private EmvSaleParentFlowStep emvSaleParentFlowStep() {
            return injectEmvSaleParentFlowStep(EmvSaleParentFlowStep_Factory.newInstance());
        }

        private SwipedEbtFoodStampSaleParentFlowStep swipedEbtFoodStampSaleParentFlowStep() {
            return injectSwipedEbtFoodStampSaleParentFlowStep(
                    SwipedEbtFoodStampSaleParentFlowStep_Factory.newInstance());
        }

        private SwipedEbtCashBenefitSaleParentFlowstep swipedEbtCashBenefitSaleParentFlowstep() {
            return injectSwipedEbtCashBenefitSaleParentFlowstep(
                    SwipedEbtCashBenefitSaleParentFlowstep_Factory.newInstance());
        }

        private SaleTransactionFlowSelectorFlowStep saleTransactionFlowSelectorFlowStep() {
            return injectSaleTransactionFlowSelectorFlowStep(SaleTransactionFlowSelectorFlowStep_Factory
                    .newInstance());
        }

        private DynamicCurrencyConversionFlowStep dynamicCurrencyConversionFlowStep() {
            // Currency conversion always uses the Express request sender. No gateway selection
            // happens here, so this step does not vary with the gateway module.
            return new DynamicCurrencyConversionFlowStep(expressRequestSenderFlowStep(),
                    VtpModule_ProvideCurrencyConversionInputDeviceFactory.provideCurrencyConversionInputDevice(),
                    VtpModule_ProvideDisplayDeviceFactory.provideDisplayDevice(),
                    VtpModule.provideDeviceInteractionListener());
        }

        private SaleResponseBuilderFlowStep saleResponseBuilderFlowStep() {
            return new SaleResponseBuilderFlowStep(saleResponseFactory());
        }

        private ExpressSwipedDebitRefundParentFlowStep expressSwipedDebitRefundParentFlowStep() {
            // Debit refunds pass the request sender directly, with no store-and-forward selector.
            // Unlike credit refunds, they are never routed to storage here.
            return new ExpressSwipedDebitRefundParentFlowStep(
                    new ExpressDebitCardReturnCreatorFlowStep(), expressMessageDataProviderFlowStep(),
                    expressCardBuilderFlowStep(), expressRequestSenderFlowStep());
        }

        private A4pRefundRequestFlowStep a4pRefundRequestFlowStep() {
            return new A4pRefundRequestFlowStep(provideAccess4PosGatewayProvider.get(), getHostMessageCounter());
        }

        private A4pDebitRefundTransactionParentFlowStep a4pDebitRefundTransactionParentFlowStep() {
            // The refund parents reuse A4pSaleResponseFlowStep for their responses. Any change to
            // that step also affects debit, credit and EMV refunds.
            return new A4pDebitRefundTransactionParentFlowStep(
                    new A4pRefundRequestCreatorFlowStep(), a4pRefundRequestFlowStep(),
                    new A4pSaleResponseFlowStep());
        }

        private SwipedDebitRefundGatewayFlow swipedDebitRefundGatewayFlow() {
            return GateWayModule_ProvidesSwipedDebitRefundGatewayFlowFactory
                    .providesSwipedDebitRefundGatewayFlow(gateWayModule,
                            expressSwipedDebitRefundParentFlowStep(), a4pDebitRefundTransactionParentFlowStep());
        }

        private SwipedDebitRefundParentFlowStep swipedDebitRefundParentFlowStep() {
            return injectSwipedDebitRefundParentFlowStep(SwipedDebitRefundParentFlowStep_Factory.newInstance());
        }

        private ExpressSwipedCreditRefundParentFlowStep expressSwipedCreditRefundParentFlowStep() {
            // Credit refunds, like credit sales, go through the store-and-forward selector.
            return new ExpressSwipedCreditRefundParentFlowStep(
                    new ExpressCreditCardCreditCreatorFlowStep(), expressMessageDataProviderFlowStep(),
                    expressCardBuilderFlowStep(), storeAndForwardFlowSelectorFlowStep());
        }

        private A4pCreditRefundTransactionParentFlowStep a4pCreditRefundTransactionParentFlowStep() {
            return new A4pCreditRefundTransactionParentFlowStep(
                    new A4pRefundRequestCreatorFlowStep(), a4pRefundRequestFlowStep(),
                    new A4pSaleResponseFlowStep());
        }

        private SwipedCreditRefundGatewayFlow swipedCreditRefundGatewayFlow() {
            return GateWayModule_ProvidesSwipedCreditRefundGatewayFlowFactory
                    .providesSwipedCreditRefundGatewayFlow(gateWayModule,
                            expressSwipedCreditRefundParentFlowStep(), a4pCreditRefundTransactionParentFlowStep());
        }

        private SwipedCreditRefundParentFlowStep swipedCreditRefundParentFlowStep() {
            return injectSwipedCreditRefundParentFlowStep(SwipedCreditRefundParentFlowStep_Factory.newInstance());
        }

        private SwipedGiftCardRefundParentFlowStep swipedGiftCardRefundParentFlowStep() {
            return injectSwipedGiftCardRefundParentFlowStep(
                    SwipedGiftCardRefundParentFlowStep_Factory.newInstance());
        }

        private ExpressCardCreatorFlowStep expressCardCreatorFlowStep() {
            // The three creators are built together, one each for credit, debit and EBT. This
            // wrapper then holds the options it chooses from for EMV refunds.
            return new ExpressCardCreatorFlowStep(new ExpressCreditCardCreditCreatorFlowStep(),
                    new ExpressDebitCardReturnCreatorFlowStep(), new ExpressEbtCardRefundCreatorFlowStep());
        }

        private ExpressEmvRefundParentFlowStep expressEmvRefundParentFlowStep() {
            // The fee and amount checks come before pre-host processing in the argument list. The
            // A4p EMV refund parent below follows the same leading order.
            return new ExpressEmvRefundParentFlowStep(convenienceFeeVerifierFlowStep(), amountVerifierFlowStep(),
                    emvPreHostProcessingFlowStep(), expressCardCreatorFlowStep(),
                    expressMessageDataProviderFlowStep(), expressCardBuilderFlowStep(),
                    storeAndForwardFlowSelectorFlowStep(), emvPostHostProcessingFlowStep(),
                    emvGenAC2StoreAndForwardFlowSelectorFlowStep());
        }

        private A4pEmvRefundTransactionParentFlowStep a4pEmvRefundTransactionParentFlowStep() {
            // This parent uses the gateway-selected card builder, so it builds both the Express
            // and A4P card builders as well.
            return new A4pEmvRefundTransactionParentFlowStep(convenienceFeeVerifierFlowStep(),
                    amountVerifierFlowStep(), emvPreHostProcessingFlowStep(), cardBuilderFlowStep(),
                    new A4pRefundRequestCreatorFlowStep(), a4pRefundRequestFlowStep(), new A4pSaleResponseFlowStep(),
                    emvPostHostProcessingFlowStep());
        }

        private EmvRefundProcessingGatewayFlow emvRefundProcessingGatewayFlow() {
            // Both refund parents are fully constructed here, including two separate post-host
            // steps and their device lookups, before one is chosen.
            return GateWayModule_ProvidesEmvRefundProcessingGatewayFlowFactory
                    .providesEmvRefundProcessingGatewayFlow(gateWayModule,
                            expressEmvRefundParentFlowStep(), a4pEmvRefundTransactionParentFlowStep());
        }

        private SwipedEbtRefundParentFlowStep swipedEbtRefundParentFlowStep() {
            return injectSwipedEbtRefundParentFlowStep(SwipedEbtRefundParentFlowStep_Factory.newInstance());
        }
    }
}
