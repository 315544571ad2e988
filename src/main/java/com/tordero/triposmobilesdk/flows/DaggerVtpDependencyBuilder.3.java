package com.tordero.triposmobilesdk.flows;
import com.tordero.triposmobilesdk.GateWayModule;
import com.tordero.triposmobilesdk.GateWayModule_ProvideAccess4PosGatewayFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvideApplicationConfigurationFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvideConnectionFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvideContextFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesEmvAuthorizationOfflineProcessingParentFlowStepFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesEmvAuthorizationOnlineProcessingParentFlowStepFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesEmvOfflineProcessingParentFlowStepFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesEmvOnlineProcessingParentFlowStepFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesExpressCardBuilderFlowStepDataFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesExpressSwipedCreditAuthorizationParentFlowFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesSwipedCreditSaleGatewayFlowFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesSwipedDebitSaleGatewayFlowFactory;
import com.tordero.triposmobilesdk.VtpModule_GetTransactionCurrencyCodeFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideAutoForwardWatcherFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideCardFactoryFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideCardInputDeviceFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideChoiceInputDeviceFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideCurrencyConversionInputDeviceFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideDeviceFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideDeviceInteractionListenerFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideDeviceInteractionListenerHandlerFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideDisplayDeviceFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideEmvInputDeviceFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideExpressFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideNumericInputDeviceFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvidePinInputDeviceFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideStoreAndForwardCleanUpWatcherFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideStoredTransactionDatabaseFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideVtpProcessStatusListenerFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideYesNoInputDeviceFactory;
import com.tordero.triposmobilesdk.access4pos.HostMessageCounter_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationCancellationRequestFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationCancellationRequestFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationRequestCreatorFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationResponseFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pEmvPreAuthorizationOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pEmvPreAuthorizationOfflineProcessingParentFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pEmvPreAuthorizationOnlineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pEmvPreAuthorizationOnlineProcessingParentFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pPreAuthorizationRequestCreatorFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pPreAuthorizationRequestFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pPreAuthorizationRequestFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pSwipedCreditPreAuthorizationParentFlow;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pSwipedCreditPreAuthorizationParentFlow_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureRequestCreatorFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureRequestCreatorFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureRequestFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureRequestFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureResponseFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureResponseFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.model.SignatureVerificationHelper_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.model.TransactionCancellationHelper_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4PCardBuilderFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4PCardBuilderFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pCreditSaleTransactionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pCreditSaleTransactionParentFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pDebitSaleTransactionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pDebitSaleTransactionParentFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pEmvOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pEmvOfflineProcessingParentFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pEmvOnlineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pEmvOnlineProcessingParentFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleCancellationRequestFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleCancellationRequestFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleRequestFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleRequestFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleResponseFlowStep_Factory;
import com.tordero.triposmobilesdk.utilities.AuthorizationResponseFactory;
import com.tordero.triposmobilesdk.utilities.AuthorizationResponseFactory_Factory;
import com.tordero.triposmobilesdk.utilities.FinancialCardFactory_Factory;
import com.tordero.triposmobilesdk.utilities.SaleResponseFactory_Factory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds the dependency graph for the transaction flows. Every flow step is reached through a
 * Provider wired once in initialize.
 */
public final class DaggerVtpDependencyBuilder {
    /**
     * Each field below holds a Provider, not an instance. Except where DoubleCheck wraps a
     * factory, every get() builds a new object, so two steps holding the same Provider still get
     * separate instances.
     */
    private static final class VtpDependencyBuilderImpl implements VtpDependencyBuilder {
        /**
         * All Provider fields stay null until initialize has run. A step resolved before then
         * would hit a null reference.
         */
        private Provider<A4PCardBuilderFlowStep> a4PCardBuilderFlowStepProvider;

        private Provider<A4pAuthorizationCancellationRequestFlowStep> a4pAuthorizationCancellationRequestFlowStepProvider;

        private Provider<A4pCaptureRequestCreatorFlowStep> a4pCaptureRequestCreatorFlowStepProvider;

        private Provider<A4pCaptureRequestFlowStep> a4pCaptureRequestFlowStepProvider;

        private Provider<A4pCaptureResponseFlowStep> a4pCaptureResponseFlowStepProvider;

        private Provider<A4pCreditSaleTransactionParentFlowStep> a4pCreditSaleTransactionParentFlowStepProvider;

        private Provider<A4pDebitSaleTransactionParentFlowStep> a4pDebitSaleTransactionParentFlowStepProvider;

        private Provider<A4pEmvOfflineProcessingParentFlowStep> a4pEmvOfflineProcessingParentFlowStepProvider;

        private Provider<A4pEmvOnlineProcessingParentFlowStep> a4pEmvOnlineProcessingParentFlowStepProvider;

        private Provider<A4pEmvPreAuthorizationOfflineProcessingParentFlowStep> a4pEmvPreAuthorizationOfflineProcessingParentFlowStepProvider;

        private Provider<A4pEmvPreAuthorizationOnlineProcessingParentFlowStep> a4pEmvPreAuthorizationOnlineProcessingParentFlowStepProvider;

        private Provider<A4pPreAuthorizationRequestFlowStep> a4pPreAuthorizationRequestFlowStepProvider;

        private Provider<A4pSaleCancellationRequestFlowStep> a4pSaleCancellationRequestFlowStepProvider;

        private Provider<A4pSaleRequestFlowStep> a4pSaleRequestFlowStepProvider;

        private Provider<A4pSwipedCreditPreAuthorizationParentFlow> a4pSwipedCreditPreAuthorizationParentFlowProvider;

        private Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

        private Provider<AuthorizationFlowStepper> authorizationFlowStepperProvider;

        private Provider<AuthorizationResponseBuilderFlowStep> authorizationResponseBuilderFlowStepProvider;

        private Provider<AuthorizationResponseFactory> authorizationResponseFactoryProvider;

        private Provider<AuthorizationTransactionFlowSelectorFlowStep> authorizationTransactionFlowSelectorFlowStepProvider;

        private Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

        private Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider;

        private Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;

        private Provider<DynamicCurrencyConversionFlowStep> dynamicCurrencyConversionFlowStepProvider;

        private Provider<EbtTypeRetrieverFlowStep> ebtTypeRetrieverFlowStepProvider;

        private Provider<EmvAuthorizationFlowSelectorFlowStep> emvAuthorizationFlowSelectorFlowStepProvider;

        private Provider<EmvAuthorizationParentFlowStep> emvAuthorizationParentFlowStepProvider;

        private Provider<EmvCashbackRetrieverFlowStep> emvCashbackRetrieverFlowStepProvider;

        private Provider<EmvGenAC2DeclineSelectorFlowStep> emvGenAC2DeclineSelectorFlowStepProvider;

        private Provider<EmvGenAC2ReversalParentFlowStep> emvGenAC2ReversalParentFlowStepProvider;

        private Provider<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider;

        private Provider<EmvGenAC2StoreAndForwardFlowStep> emvGenAC2StoreAndForwardFlowStepProvider;

        private Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider;

        private Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider;

        private Provider<EmvQuickChipProcessingFlowStep> emvQuickChipProcessingFlowStepProvider;

        private Provider<EmvReversalExpressMessageSelectorFlowStep> emvReversalExpressMessageSelectorFlowStepProvider;

        private Provider<EmvSaleExpressMessageSelectorFlowStep> emvSaleExpressMessageSelectorFlowStepProvider;

        private Provider<EmvSaleFlowSelectorFlowStep> emvSaleFlowSelectorFlowStepProvider;

        private Provider<EmvSaleParentFlowStep> emvSaleParentFlowStepProvider;

        private Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

        private Provider<ExpressEmvAuthorizationOfflineProcessingParentFlowStep> expressEmvAuthorizationOfflineProcessingParentFlowStepProvider;

        /**
         * Order matters here. Each create(...) keeps the Provider references it is handed at that
         * moment. If a line passes a field before that field is assigned, the factory keeps null
         * for good. The two dependency cycles are closed with DelegateFactory placeholders
         * instead, which are filled in at 238 and 256. Nothing may call get() inside this method.
         * A DelegateFactory whose delegate is not yet set throws IllegalStateException on get().
         */
        private void initialize(final GateWayModule gateWayModuleParam) {
            // DoubleCheck memoizes, so every flow that talks to the Access4Pos gateway shares one
            // instance per graph. It is built lazily on the first get(), not here.
            this.provideAccess4PosGatewayProvider = DoubleCheck.provider(GateWayModule_ProvideAccess4PosGatewayFactory.create(gateWayModuleParam));
            // There is one stored-transaction database per graph. The auto-forward watcher, the
            // store steps at 199, 221 and 224, and the clean-up watcher at 257 all see the same
            // instance.
            this.provideStoredTransactionDatabaseProvider = DoubleCheck.provider(VtpModule_ProvideStoredTransactionDatabaseFactory.create());
            // The connection is not memoized, so the module method runs again on every get(). Each
            // consumer reads the connection at the time it resolves it.
            this.provideConnectionProvider = GateWayModule_ProvideConnectionFactory.create(gateWayModuleParam);
            // Built once and shared. It depends on the same memoized database the store steps
            // write to.
            this.provideAutoForwardWatcherProvider = DoubleCheck.provider(VtpModule_ProvideAutoForwardWatcherFactory.create(provideStoredTransactionDatabaseProvider, provideConnectionProvider));
            // This single Gson instance serializes stored transactions and stored reversals alike.
            // The store steps at 199, 221 and 224 all use it.
            this.provideStoredTransactionGsonProvider = DoubleCheck.provider(SerializerModule_ProvideStoredTransactionGsonFactory.create());
            // These VtpModule factories need no module instance. They are created inline at each
            // use rather than kept in fields, so which input device a step gets depends only on
            // what the module returns per get().
            this.tipRetrieverFlowStepProvider = TipRetrieverFlowStep_Factory.create(VtpModule_ProvideYesNoInputDeviceFactory.create(), VtpModule_ProvideChoiceInputDeviceFactory.create(), VtpModule_ProvideNumericInputDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create(), VtpModule_GetTransactionCurrencyCodeFactory.create(), VtpModule_ProvideVtpProcessStatusListenerFactory.create(), VtpModule_ProvideDeviceInteractionListenerHandlerFactory.create());
            this.cardInputRetrieverFlowStepProvider = CardInputRetrieverFlowStep_Factory.create(VtpModule_ProvideCardInputDeviceFactory.create(), VtpModule_ProvideDisplayDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create());
            this.expressRequestSenderFlowStepProvider = ExpressRequestSenderFlowStep_Factory.create(VtpModule_ProvideDeviceFactory.create(), VtpModule_ProvideExpressFactory.create());
            this.expressEnhancedBINLookupMessageCreatorFlowStepProvider = ExpressEnhancedBINLookupMessageCreatorFlowStep_Factory.create(expressRequestSenderFlowStepProvider);
            this.cashbackRetrieverFlowStepProvider = CashbackRetrieverFlowStep_Factory.create(VtpModule_ProvideYesNoInputDeviceFactory.create(), VtpModule_ProvideChoiceInputDeviceFactory.create(), VtpModule_ProvideNumericInputDeviceFactory.create(), VtpModule_ProvideDisplayDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create(), VtpModule_ProvideVtpProcessStatusListenerFactory.create(), VtpModule_ProvideDeviceInteractionListenerHandlerFactory.create());
            // This is the same unscoped cashback Provider used at 197, 206 and 253. Each consumer
            // receives its own CashbackRetrieverFlowStep instance.
            this.emvQuickChipProcessingFlowStepProvider = EmvQuickChipProcessingFlowStep_Factory.create(VtpModule_ProvideCardInputDeviceFactory.create(), VtpModule_ProvideEmvInputDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create(), cashbackRetrieverFlowStepProvider);
            this.ebtTypeRetrieverFlowStepProvider = EbtTypeRetrieverFlowStep_Factory.create(VtpModule_ProvideChoiceInputDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create());
            this.paymentTypeRetrieverFlowStepProvider = PaymentTypeRetrieverFlowStep_Factory.create(VtpModule_ProvideChoiceInputDeviceFactory.create(), VtpModule_ProvidePinInputDeviceFactory.create(), provideConnectionProvider, VtpModule_ProvideDeviceInteractionListenerFactory.create());
            this.pinInputRetrieverFlowStepProvider = PinInputRetrieverFlowStep_Factory.create(VtpModule_ProvidePinInputDeviceFactory.create(), VtpModule_ProvideCardFactoryFactory.create());
            this.convenienceFeeVerifierFlowStepProvider = ConvenienceFeeVerifierFlowStep_Factory.create(VtpModule_ProvideYesNoInputDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create(), VtpModule_ProvideVtpProcessStatusListenerFactory.create(), VtpModule_ProvideDeviceInteractionListenerHandlerFactory.create());
            this.surchargeFeeAmountVerifierFlowStepProvider = SurchargeFeeAmountVerifierFlowStep_Factory.create(VtpModule_ProvideYesNoInputDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create(), VtpModule_ProvideDeviceInteractionListenerHandlerFactory.create());
            // Surcharge handling pairs the verifier with the enhanced BIN lookup step. Both are
            // unscoped, so every parent flow below gets fresh copies.
            this.surchargeFeeAmountFlowStepperProvider = SurchargeFeeAmountFlowStepper_Factory.create(surchargeFeeAmountVerifierFlowStepProvider, expressEnhancedBINLookupMessageCreatorFlowStepProvider);
            this.amountVerifierFlowStepProvider = AmountVerifierFlowStep_Factory.create(VtpModule_ProvideYesNoInputDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create(), VtpModule_ProvideDeviceInteractionListenerHandlerFactory.create());
            this.expressMessageDataProviderFlowStepProvider = ExpressMessageDataProviderFlowStep_Factory.create(VtpModule_ProvideDisplayDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create());
            this.expressCardBuilderFlowStepProvider = ExpressCardBuilderFlowStep_Factory.create(VtpModule_ProvideDeviceFactory.create());
            // The Express debit sale sends straight through the request sender. It does not pass
            // through the store-and-forward selector used for Express credit at 201.
            this.expressSwipedDebitSaleParentFlowStepProvider = ExpressSwipedDebitSaleParentFlowStep_Factory.create(ExpressDebitCardSaleCreatorFlowStep_Factory.create(), expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider);
            this.provideContextProvider = GateWayModule_ProvideContextFactory.create(gateWayModuleParam);
            // This is unscoped, so a new HostMessageCounter is built for each consumer. The sale,
            // pre-authorization and capture steps at 189, 212 and 245-247 each hold their own
            // object, all built from the same context Provider.
            this.hostMessageCounterProvider = HostMessageCounter_Factory.create(provideContextProvider);
            this.a4pSaleRequestFlowStepProvider = A4pSaleRequestFlowStep_Factory.create(provideAccess4PosGatewayProvider, hostMessageCounterProvider);
            this.saleResponseFactoryProvider = SaleResponseFactory_Factory.create(FinancialCardFactory_Factory.create());
            this.provideApplicationConfigurationProvider = GateWayModule_ProvideApplicationConfigurationFactory.create(gateWayModuleParam);
            this.signatureVerificationHelperProvider = SignatureVerificationHelper_Factory.create(VtpModule_ProvideDeviceInteractionListenerFactory.create());
            // Sale cancellation at 194 and authorization cancellation at 214 share this wiring.
            // Each cancellation step gets its own helper instance.
            this.transactionCancellationHelperProvider = TransactionCancellationHelper_Factory.create(provideApplicationConfigurationProvider, signatureVerificationHelperProvider);
            this.a4pSaleCancellationRequestFlowStepProvider = A4pSaleCancellationRequestFlowStep_Factory.create(provideAccess4PosGatewayProvider, saleResponseFactoryProvider, transactionCancellationHelperProvider);
            this.a4pDebitSaleTransactionParentFlowStepProvider = A4pDebitSaleTransactionParentFlowStep_Factory.create(A4pAuthorizationRequestCreatorFlowStep_Factory.create(), a4pSaleRequestFlowStepProvider, A4pSaleResponseFlowStep_Factory.create(), a4pSaleCancellationRequestFlowStepProvider);
            // The module method receives both the Express and the Access4Pos debit flows. The one
            // type it returns is what the swiped debit parent flow at 197 uses. Lines 203, 216,
            // 228, 231, 241, 243 and 249 follow the same two-candidate pattern.
            this.providesSwipedDebitSaleGatewayFlowProvider = GateWayModule_ProvidesSwipedDebitSaleGatewayFlowFactory.create(gateWayModuleParam, expressSwipedDebitSaleParentFlowStepProvider, a4pDebitSaleTransactionParentFlowStepProvider);
            this.swipedDebitSaleParentFlowStepProvider = SwipedDebitSaleParentFlowStep_Factory.create(pinInputRetrieverFlowStepProvider, cashbackRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, providesSwipedDebitSaleGatewayFlowProvider);
            this.postalCodeRetrieverFlowStepProvider = PostalCodeRetrieverFlowStep_Factory.create(VtpModule_ProvideNumericInputDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create());
            this.storeTransactionFlowStepProvider = StoreTransactionFlowStep_Factory.create(provideStoredTransactionDatabaseProvider, provideAutoForwardWatcherProvider, provideStoredTransactionGsonProvider);
            // Credit sale, credit authorization and Express EMV online and offline sale all route
            // through this selector. It is given the connection, the store step and the request
            // sender.
            this.storeAndForwardFlowSelectorFlowStepProvider = StoreAndForwardFlowSelectorFlowStep_Factory.create(provideConnectionProvider, storeTransactionFlowStepProvider, expressRequestSenderFlowStepProvider);
            // Unlike debit at 186, the Express credit sale goes through store-and-forward
            // selection rather than straight to the request sender.
            this.expressSwipedCreditSaleParentFlowStepProvider = ExpressSwipedCreditSaleParentFlowStep_Factory.create(ExpressCreditCardSaleCreatorFlowStep_Factory.create(), expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeAndForwardFlowSelectorFlowStepProvider);
            this.a4pCreditSaleTransactionParentFlowStepProvider = A4pCreditSaleTransactionParentFlowStep_Factory.create(A4pAuthorizationRequestCreatorFlowStep_Factory.create(), a4pSaleRequestFlowStepProvider, A4pSaleResponseFlowStep_Factory.create(), a4pSaleCancellationRequestFlowStepProvider);
            this.providesSwipedCreditSaleGatewayFlowProvider = GateWayModule_ProvidesSwipedCreditSaleGatewayFlowFactory.create(gateWayModuleParam, expressSwipedCreditSaleParentFlowStepProvider, a4pCreditSaleTransactionParentFlowStepProvider);
            this.swipedCreditSaleParentFlowStepProvider = SwipedCreditSaleParentFlowStep_Factory.create(postalCodeRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, providesSwipedCreditSaleGatewayFlowProvider);
            // Gift card sales have no gateway choice. The Express gift card steps are wired in
            // directly, with no GateWayModule selection and no store-and-forward selector.
            this.swipedGiftCardSaleParentFlowStepProvider = SwipedGiftCardSaleParentFlowStep_Factory.create(convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, ExpressGiftCardSaleCreatorFlowStep_Factory.create(), expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider);
            this.emvCashbackRetrieverFlowStepProvider = EmvCashbackRetrieverFlowStep_Factory.create(VtpModule_ProvideEmvInputDeviceFactory.create(), cashbackRetrieverFlowStepProvider);
            this.emvPreHostProcessingFlowStepProvider = EmvPreHostProcessingFlowStep_Factory.create(VtpModule_ProvideEmvInputDeviceFactory.create());
            this.emvSaleExpressMessageSelectorFlowStepProvider = EmvSaleExpressMessageSelectorFlowStep_Factory.create(ExpressCreditCardSaleCreatorFlowStep_Factory.create(), ExpressDebitCardSaleCreatorFlowStep_Factory.create(), ExpressEbtCardSaleCreatorFlowStep_Factory.create());
            // Delegate set at the end of this method; the sale stepper and the post-host EMV step depend on each other.
            this.saleFlowStepperProvider = new DelegateFactory<>();
            // This uses the same Express card builder and message data providers as the sale
            // flows. Only the creator step differs, using authorization instead of sale.
            this.expressSwipedCreditAuthorizationParentFlowProvider = ExpressSwipedCreditAuthorizationParentFlow_Factory.create(ExpressCreditCardAuthorizationCreatorFlowStep_Factory.create(), expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeAndForwardFlowSelectorFlowStepProvider);
            this.a4pPreAuthorizationRequestFlowStepProvider = A4pPreAuthorizationRequestFlowStep_Factory.create(provideAccess4PosGatewayProvider, hostMessageCounterProvider);
            this.authorizationResponseFactoryProvider = AuthorizationResponseFactory_Factory.create(VtpModule_ProvideCardFactoryFactory.create());
            this.a4pAuthorizationCancellationRequestFlowStepProvider = A4pAuthorizationCancellationRequestFlowStep_Factory.create(provideAccess4PosGatewayProvider, authorizationResponseFactoryProvider, transactionCancellationHelperProvider);
            this.a4pSwipedCreditPreAuthorizationParentFlowProvider = A4pSwipedCreditPreAuthorizationParentFlow_Factory.create(A4pPreAuthorizationRequestCreatorFlowStep_Factory.create(), a4pPreAuthorizationRequestFlowStepProvider, A4pAuthorizationResponseFlowStep_Factory.create(), a4pAuthorizationCancellationRequestFlowStepProvider);
            this.providesExpressSwipedCreditAuthorizationParentFlowProvider = GateWayModule_ProvidesExpressSwipedCreditAuthorizationParentFlowFactory.create(gateWayModuleParam, expressSwipedCreditAuthorizationParentFlowProvider, a4pSwipedCreditPreAuthorizationParentFlowProvider);
            // The parameter order differs from 204: here the surcharge stepper comes before the
            // convenience fee verifier. Keep it matched to the factory's create signature when
            // editing.
            this.swipedCreditAuthorizationParentFlowStepProvider = SwipedCreditAuthorizationParentFlowStep_Factory.create(postalCodeRetrieverFlowStepProvider, surchargeFeeAmountFlowStepperProvider, convenienceFeeVerifierFlowStepProvider, amountVerifierFlowStepProvider, providesExpressSwipedCreditAuthorizationParentFlowProvider);
            // Delegate set once the authorization stepper exists.
            this.emvPostHostProcessingFlowStepProvider = new DelegateFactory<>();
            this.emvReversalExpressMessageSelectorFlowStepProvider = EmvReversalExpressMessageSelectorFlowStep_Factory.create(ExpressCreditCardReversalCreatorFlowStep_Factory.create(), ExpressDebitCardReversalCreatorFlowStep_Factory.create());
            this.storeReversalFlowStepProvider = StoreReversalFlowStep_Factory.create(provideStoredTransactionDatabaseProvider, provideAutoForwardWatcherProvider, provideStoredTransactionGsonProvider);
            // A reversal is always stored through the store step. It never goes through the
            // request sender directly.
            this.emvGenAC2ReversalParentFlowStepProvider = EmvGenAC2ReversalParentFlowStep_Factory.create(emvReversalExpressMessageSelectorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeReversalFlowStepProvider);
            this.emvGenAC2DeclineSelectorFlowStepProvider = EmvGenAC2DeclineSelectorFlowStep_Factory.create(emvGenAC2ReversalParentFlowStepProvider);
            // The forced-credit path writes to the same database, auto-forward watcher and Gson
            // instance as the store steps at 199 and 221.
            this.emvGenAC2StoreAndForwardFlowStepProvider = EmvGenAC2StoreAndForwardFlowStep_Factory.create(provideStoredTransactionDatabaseProvider, provideAutoForwardWatcherProvider, provideStoredTransactionGsonProvider, ExpressCreditCardForceCreatorFlowStep_Factory.create(), expressCardBuilderFlowStepProvider, expressMessageDataProviderFlowStepProvider);
            this.emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider = EmvGenAC2StoreAndForwardFlowSelectorFlowStep_Factory.create(emvGenAC2DeclineSelectorFlowStepProvider, emvGenAC2StoreAndForwardFlowStepProvider);
            // The post-host step is still an unset delegate at this point. That is allowed only
            // because nothing calls get() before 238.
            this.expressEmvAuthorizationOnlineProcessingParentFlowStepProvider = ExpressEmvAuthorizationOnlineProcessingParentFlowStep_Factory.create(ExpressCreditCardAuthorizationCreatorFlowStep_Factory.create(), expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeAndForwardFlowSelectorFlowStepProvider, emvPostHostProcessingFlowStepProvider, emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider);
            // This shares the post-host delegate with 226. Once set at 238, both EMV
            // pre-authorization paths run the same post-host step wiring.
            this.a4pEmvPreAuthorizationOnlineProcessingParentFlowStepProvider = A4pEmvPreAuthorizationOnlineProcessingParentFlowStep_Factory.create(A4pPreAuthorizationRequestCreatorFlowStep_Factory.create(), a4pPreAuthorizationRequestFlowStepProvider, A4pAuthorizationResponseFlowStep_Factory.create(), emvPostHostProcessingFlowStepProvider, a4pAuthorizationCancellationRequestFlowStepProvider);
            this.providesEmvAuthorizationOnlineProcessingParentFlowStepProvider = GateWayModule_ProvidesEmvAuthorizationOnlineProcessingParentFlowStepFactory.create(gateWayModuleParam, expressEmvAuthorizationOnlineProcessingParentFlowStepProvider, a4pEmvPreAuthorizationOnlineProcessingParentFlowStepProvider);
            // Express offline authorization stores the forced transaction through the store step
            // directly. The sale counterpart at 244 goes through the store-and-forward selector
            // instead.
            this.expressEmvAuthorizationOfflineProcessingParentFlowStepProvider = ExpressEmvAuthorizationOfflineProcessingParentFlowStep_Factory.create(ExpressCreditCardForceCreatorFlowStep_Factory.create(), expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeTransactionFlowStepProvider);
            // Unlike the online variant at 227, the Access4Pos offline pre-authorization is given
            // no post-host step and no cancellation step.
            this.a4pEmvPreAuthorizationOfflineProcessingParentFlowStepProvider = A4pEmvPreAuthorizationOfflineProcessingParentFlowStep_Factory.create(A4pPreAuthorizationRequestCreatorFlowStep_Factory.create(), a4pPreAuthorizationRequestFlowStepProvider, A4pAuthorizationResponseFlowStep_Factory.create());
            this.providesEmvAuthorizationOfflineProcessingParentFlowStepProvider = GateWayModule_ProvidesEmvAuthorizationOfflineProcessingParentFlowStepFactory.create(gateWayModuleParam, expressEmvAuthorizationOfflineProcessingParentFlowStepProvider, a4pEmvPreAuthorizationOfflineProcessingParentFlowStepProvider);
            // Online and offline authorization are selected here between the two gateway-chosen
            // flows from 228 and 231.
            this.emvAuthorizationFlowSelectorFlowStepProvider = EmvAuthorizationFlowSelectorFlowStep_Factory.create(providesEmvAuthorizationOnlineProcessingParentFlowStepProvider, providesEmvAuthorizationOfflineProcessingParentFlowStepProvider);
            this.emvAuthorizationParentFlowStepProvider = EmvAuthorizationParentFlowStep_Factory.create(convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, emvPreHostProcessingFlowStepProvider, emvAuthorizationFlowSelectorFlowStepProvider);
            // LocalBinLookupFlowStep_Factory.create() is called inline here and again at 254. The
            // authorization and sale selectors do not share a Provider field for it.
            this.authorizationTransactionFlowSelectorFlowStepProvider = AuthorizationTransactionFlowSelectorFlowStep_Factory.create(expressEnhancedBINLookupMessageCreatorFlowStepProvider, paymentTypeRetrieverFlowStepProvider, swipedCreditAuthorizationParentFlowStepProvider, emvAuthorizationParentFlowStepProvider, LocalBinLookupFlowStep_Factory.create());
            this.dynamicCurrencyConversionFlowStepProvider = DynamicCurrencyConversionFlowStep_Factory.create(expressRequestSenderFlowStepProvider, VtpModule_ProvideCurrencyConversionInputDeviceFactory.create(), VtpModule_ProvideDisplayDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create());
            this.authorizationResponseBuilderFlowStepProvider = AuthorizationResponseBuilderFlowStep_Factory.create(authorizationResponseFactoryProvider);
            // Everything the authorization stepper needs exists by now. It must be created before
            // 238, because the post-host step takes it as a direct dependency.
            this.authorizationFlowStepperProvider = AuthorizationFlowStepper_Factory.create(cardInputRetrieverFlowStepProvider, authorizationTransactionFlowSelectorFlowStepProvider, dynamicCurrencyConversionFlowStepProvider, authorizationResponseBuilderFlowStepProvider);
            // This closes the cycle between post-host processing and the authorization stepper,
            // which reaches back through 233, 232, 228 and 226. The sale stepper passed here is
            // still an unset delegate until 256. Setting a delegate a second time throws
            // IllegalStateException.
            DelegateFactory.setDelegate(emvPostHostProcessingFlowStepProvider, EmvPostHostProcessingFlowStep_Factory.create(VtpModule_ProvideEmvInputDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create(), saleFlowStepperProvider, authorizationFlowStepperProvider));
            // From here on the post-host Provider is fully set, but consumers still hold the
            // DelegateFactory wrapper rather than the inner factory.
            this.expressEmvOnlineProcessingParentFlowStepProvider = ExpressEmvOnlineProcessingParentFlowStep_Factory.create(emvSaleExpressMessageSelectorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeAndForwardFlowSelectorFlowStepProvider, emvPostHostProcessingFlowStepProvider, emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider);
            this.a4PCardBuilderFlowStepProvider = A4PCardBuilderFlowStep_Factory.create(VtpModule_ProvideDeviceFactory.create());
            // The card builder step for the Access4Pos EMV sale paths at 242 and 248 is chosen by
            // the module from the Express and Access4Pos builders.
            this.providesExpressCardBuilderFlowStepDataProvider = GateWayModule_ProvidesExpressCardBuilderFlowStepDataFactory.create(gateWayModuleParam, expressCardBuilderFlowStepProvider, a4PCardBuilderFlowStepProvider);
            // The Access4Pos EMV online sale reuses the swiped sale request, response and
            // cancellation steps from 194-195, plus the post-host delegate.
            this.a4pEmvOnlineProcessingParentFlowStepProvider = A4pEmvOnlineProcessingParentFlowStep_Factory.create(providesExpressCardBuilderFlowStepDataProvider, A4pAuthorizationRequestCreatorFlowStep_Factory.create(), a4pSaleRequestFlowStepProvider, A4pSaleResponseFlowStep_Factory.create(), emvPostHostProcessingFlowStepProvider, a4pSaleCancellationRequestFlowStepProvider);
            this.providesEmvOnlineProcessingParentFlowStepProvider = GateWayModule_ProvidesEmvOnlineProcessingParentFlowStepFactory.create(gateWayModuleParam, expressEmvOnlineProcessingParentFlowStepProvider, a4pEmvOnlineProcessingParentFlowStepProvider);
            this.expressEmvOfflineProcessingParentFlowStepProvider = ExpressEmvOfflineProcessingParentFlowStep_Factory.create(ExpressCreditCardForceCreatorFlowStep_Factory.create(), expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeAndForwardFlowSelectorFlowStepProvider);
            this.a4pCaptureRequestCreatorFlowStepProvider = A4pCaptureRequestCreatorFlowStep_Factory.create(hostMessageCounterProvider);
            this.a4pCaptureRequestFlowStepProvider = A4pCaptureRequestFlowStep_Factory.create(provideAccess4PosGatewayProvider, hostMessageCounterProvider);
            this.a4pCaptureResponseFlowStepProvider = A4pCaptureResponseFlowStep_Factory.create(hostMessageCounterProvider);
            // The Access4Pos EMV offline sale sends a capture request rather than a sale request.
            // Its three capture steps each take their own HostMessageCounter instance.
            this.a4pEmvOfflineProcessingParentFlowStepProvider = A4pEmvOfflineProcessingParentFlowStep_Factory.create(providesExpressCardBuilderFlowStepDataProvider, a4pCaptureRequestCreatorFlowStepProvider, a4pCaptureRequestFlowStepProvider, a4pCaptureResponseFlowStepProvider, emvPostHostProcessingFlowStepProvider);
            this.providesEmvOfflineProcessingParentFlowStepProvider = GateWayModule_ProvidesEmvOfflineProcessingParentFlowStepFactory.create(gateWayModuleParam, expressEmvOfflineProcessingParentFlowStepProvider, a4pEmvOfflineProcessingParentFlowStepProvider);
            // Online and offline EMV sale are selected here between the gateway-chosen flows from
            // 243 and 249.
            this.emvSaleFlowSelectorFlowStepProvider = EmvSaleFlowSelectorFlowStep_Factory.create(providesEmvOnlineProcessingParentFlowStepProvider, providesEmvOfflineProcessingParentFlowStepProvider);
            this.emvSaleParentFlowStepProvider = EmvSaleParentFlowStep_Factory.create(emvCashbackRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, emvPreHostProcessingFlowStepProvider, emvSaleFlowSelectorFlowStepProvider);
            // The EBT food stamp sale is given no cashback step. The cash benefit sale at 253 also
            // takes the cashback retriever.
            this.swipedEbtFoodStampSaleParentFlowStepProvider = SwipedEbtFoodStampSaleParentFlowStep_Factory.create(pinInputRetrieverFlowStepProvider, tipRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, ExpressEbtCardSaleCreatorFlowStep_Factory.create(), expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider);
            this.swipedEbtCashBenefitSaleParentFlowstepProvider = SwipedEbtCashBenefitSaleParentFlowstep_Factory.create(pinInputRetrieverFlowStepProvider, cashbackRetrieverFlowStepProvider, tipRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, ExpressEbtCardSaleCreatorFlowStep_Factory.create(), expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider);
            // This selector receives every sale parent flow built above. It must come after all of
            // them and after the EMV sale parent at 251, which pulls in the post-host delegate.
            this.saleTransactionFlowSelectorFlowStepProvider = SaleTransactionFlowSelectorFlowStep_Factory.create(ebtTypeRetrieverFlowStepProvider, LocalBinLookupFlowStep_Factory.create(), paymentTypeRetrieverFlowStepProvider, swipedDebitSaleParentFlowStepProvider, swipedCreditSaleParentFlowStepProvider, swipedGiftCardSaleParentFlowStepProvider, emvSaleParentFlowStepProvider, swipedEbtFoodStampSaleParentFlowStepProvider, swipedEbtCashBenefitSaleParentFlowstepProvider);
            this.saleResponseBuilderFlowStepProvider = SaleResponseBuilderFlowStep_Factory.create(saleResponseFactoryProvider);
            // This closes the sale cycle opened at 210. The sale stepper reaches the post-host
            // step through 254, 251, 250 and 243, and the post-host step references the sale
            // stepper at 238. This must be the only setDelegate call for this Provider.
            DelegateFactory.setDelegate(saleFlowStepperProvider, SaleFlowStepper_Factory.create(tipRetrieverFlowStepProvider, cardInputRetrieverFlowStepProvider, expressEnhancedBINLookupMessageCreatorFlowStepProvider, emvQuickChipProcessingFlowStepProvider, saleTransactionFlowSelectorFlowStepProvider, dynamicCurrencyConversionFlowStepProvider, saleResponseBuilderFlowStepProvider));
            // The clean-up watcher is memoized and shares the one stored-transaction database with
            // the store steps and the auto-forward watcher.
            this.provideStoreAndForwardCleanUpWatcherProvider = DoubleCheck.provider(VtpModule_ProvideStoreAndForwardCleanUpWatcherFactory.create(provideStoredTransactionDatabaseProvider));
        }
    }
}
