/*
 * Assembles the payment SDK's object graph. Builder takes a required GateWayModule, build()
 * creates VtpDependencyBuilderImpl, and its constructor runs initialize() to wire the Provider
 * fields before any public method can be called. Each public flow method builds a new stepper and
 * fills its members through inject helpers, which call private construction methods that create
 * fresh step objects on every call. The stored-transaction database, auto-forward watcher,
 * clean-up watcher, stored-transaction Gson serializer and Access4PosGateway are wrapped in
 * DoubleCheck, so all flows of one component that use them share the same instances. Where a step
 * has an Express and an Access4Pos variant, both are built and handed to a GateWayModule method,
 * and two DelegateFactory providers break the cycle between the sale and authorization steppers
 * and the post-host EMV step.
 */
package com.tordero.triposmobilesdk.flows;

import android.content.Context;

import com.tordero.triposmobilesdk.ApplicationConfiguration;
import com.tordero.triposmobilesdk.GateWayModule;
import com.tordero.triposmobilesdk.GateWayModule_ProvideConnectionFactory;
import com.tordero.triposmobilesdk.GsonSerializer;
import com.tordero.triposmobilesdk.VtpModule;
import com.tordero.triposmobilesdk.VtpModule_GetTransactionCurrencyCodeFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideCardFactoryFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideCardInputDeviceFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideChoiceInputDeviceFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideDeviceFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideDisplayDeviceFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideEmvInputDeviceFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideNumericInputDeviceFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvidePinInputDeviceFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideYesNoInputDeviceFactory;
import com.tordero.triposmobilesdk.access4pos.HostMessageCounter;
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationCancellationRequestFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pEmvPreAuthorizationOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pEmvPreAuthorizationOnlineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pPreAuthorizationRequestFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pSwipedCreditPreAuthorizationParentFlow;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureRequestCreatorFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureRequestFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureResponseFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.model.SignatureVerificationHelper;
import com.tordero.triposmobilesdk.access4pos.flows.model.TransactionCancellationHelper;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4PCardBuilderFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pCreditSaleTransactionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pDebitSaleTransactionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pEmvOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pEmvOnlineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleCancellationRequestFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleRequestFlowStep;
import com.tordero.triposmobilesdk.express.Connection;
import com.tordero.triposmobilesdk.flows.generic.CardBuilderFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvAuthorizationOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvAuthorizationOnlineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvOnlineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.SwipedCreditAuthorizationGatewayFlow;
import com.tordero.triposmobilesdk.flows.generic.SwipedCreditSaleGatewayFlow;
import com.tordero.triposmobilesdk.flows.generic.SwipedDebitSaleGatewayFlow;
import com.tordero.triposmobilesdk.storeandforward.AutoForwardWatcher;
import com.tordero.triposmobilesdk.storeandforward.StoreAndForwardCleanUpWatcher;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionDatabase;
import com.tordero.triposmobilesdk.utilities.AuthorizationResponseFactory;
import com.tordero.triposmobilesdk.utilities.FinancialCardFactory;
import com.tordero.triposmobilesdk.utilities.SaleResponseFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import com.tordero.triposmobilesdk.GateWayModule_ProvideApplicationConfigurationFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesEmvOfflineProcessingParentFlowStepFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesEmvOnlineProcessingParentFlowStepFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesEmvRefundProcessingGatewayFlowFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesExpressCardBuilderFlowStepDataFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesSwipedCreditRefundGatewayFlowFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesSwipedCreditSaleGatewayFlowFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesSwipedDebitRefundGatewayFlowFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesSwipedDebitSaleGatewayFlowFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideCurrencyConversionInputDeviceFactory;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationRequestCreatorFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureRequestCreatorFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.refund.A4pCreditRefundTransactionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.refund.A4pDebitRefundTransactionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.refund.A4pEmvRefundTransactionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.refund.A4pRefundRequestCreatorFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.refund.A4pRefundRequestFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleResponseFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvRefundProcessingGatewayFlow;
import com.tordero.triposmobilesdk.flows.generic.SwipedCreditRefundGatewayFlow;
import com.tordero.triposmobilesdk.flows.generic.SwipedDebitRefundGatewayFlow;
import com.tordero.triposmobilesdk.GateWayModule_ProvideAccess4PosGatewayFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvideContextFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesEmvAuthorizationOfflineProcessingParentFlowStepFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesEmvAuthorizationOnlineProcessingParentFlowStepFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesExpressSwipedCreditAuthorizationParentFlowFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideAutoForwardWatcherFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideDeviceInteractionListenerFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideDeviceInteractionListenerHandlerFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideExpressFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideStoreAndForwardCleanUpWatcherFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideStoredTransactionDatabaseFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideVtpProcessStatusListenerFactory;
import com.tordero.triposmobilesdk.access4pos.HostMessageCounter_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationCancellationRequestFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationRequestCreatorFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationResponseFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pEmvPreAuthorizationOfflineProcessingParentFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pEmvPreAuthorizationOnlineProcessingParentFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pPreAuthorizationRequestCreatorFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pPreAuthorizationRequestFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pSwipedCreditPreAuthorizationParentFlow_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureRequestFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureResponseFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.model.SignatureVerificationHelper_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.model.TransactionCancellationHelper_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4PCardBuilderFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pCreditSaleTransactionParentFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pDebitSaleTransactionParentFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pEmvOfflineProcessingParentFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pEmvOnlineProcessingParentFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleCancellationRequestFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleRequestFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleResponseFlowStep_Factory;
import com.tordero.triposmobilesdk.utilities.AuthorizationResponseFactory_Factory;
import com.tordero.triposmobilesdk.utilities.FinancialCardFactory_Factory;
import com.tordero.triposmobilesdk.utilities.SaleResponseFactory_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesIncrementalAuthorizationParentFlowStepFactory;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureRequestCreatorFlowStep_MembersInjector;
import com.tordero.triposmobilesdk.enums.CurrencyCode;
import com.tordero.triposmobilesdk.flows.generic.IncrementalAuthorizationParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationVoidRequestCreatorFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationVoidRequestCreatorFlowStep_MembersInjector;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationCompletionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationCompletionRequestCreatorFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationVoidRequestCreatorFlowStep_Factory;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pCompleteAuthorizationRequestFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pCompleteAuthorizationResponseBuilderFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pIncrementAuthorizationRequestFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pIncrementalAuthorizationParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pIncrementalAuthorizationRequestCreatorFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pIncrementalAuthorizationResponseBuilderFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.linkedRefund.A4pLinkedRefundRequestCreatorFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.linkedRefund.A4pLinkedRefundRequestFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.linkedRefund.A4pLinkedRefundResponseFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.linkedRefund.A4pLinkedRefundTransactionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.cancellation.A4pPreAuthVoidResponseFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.cancellation.A4pPreAuthorizationVoidParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.cancellation.A4pPreAuthorizationVoidRequestFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.cancellation.A4pVoidParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.cancellation.A4pVoidRequestFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.cancellation.A4pVoidResponseFlowStep;
import com.tordero.triposmobilesdk.GateWayModule_ProvideA4pPreAuthorizationVoidGatewayFlowFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesAuthorizationCompletionParentFlowStepFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesEmvReturnProcessingGatewayFlowFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesVoidGatewayFlowFactory;
import com.tordero.triposmobilesdk.flows.generic.AuthorizationCompletionParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvReturnProcessingGatewayFlow;
import com.tordero.triposmobilesdk.flows.generic.PreAuthorizationVoidGatewayFlow;
import com.tordero.triposmobilesdk.flows.generic.VoidGatewayFlow;

/**
 * Entry point only. The private constructor blocks instantiation, so the way to get a
 * VtpDependencyBuilder is builder() followed by gateWayModule(...) and build().
 */
public final class DaggerVtpDependencyBuilder {
  private DaggerVtpDependencyBuilder() {}

  /**
   * Returns a new Builder on every call, so two callers never share builder state. Each resulting
   * component gets its own DoubleCheck singletons, so two components do not share a
   * stored-transaction database object or an Access4PosGateway object.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one module the component keeps. Only gateWayModule is stored. The VtpModule and
   * SerializerModule setters take an argument only to reject null, because the component reaches
   * those modules' providers through static calls such as
   * VtpModule_ProvideDeviceFactory.provideDevice() and
   * SerializerModule_ProvideStoredTransactionGsonFactory.create().
   */
  public static final class Builder {
    /**
     * Stays null until gateWayModule(...) is called, and build() refuses to continue while it is
     * null. A later call replaces the earlier value, so the last module set wins.
     */
    private GateWayModule gateWayModule;

    /**
     * Private so that instances come only from DaggerVtpDependencyBuilder.builder().
     */
    private Builder() {
    }

    /**
     * @deprecated This module instance is not used by the component. This method is a no-op.
     */
    @Deprecated
    public Builder vtpModule(VtpModule vtpModule) {
      // Throws NullPointerException for a null module even though the value is dropped afterwards,
      // so a null argument fails at this call and not later.
      Preconditions.checkNotNull(vtpModule);
      return this;
    }

    /**
     * @deprecated This module instance is not used by the component. This method is a no-op.
     */
    @Deprecated
    public Builder serializerModule(SerializerModule serializerModule) {
      // Same null check as vtpModule(...). The stored-transaction Gson comes from a static
      // SerializerModule factory, so nothing from this instance is kept.
      Preconditions.checkNotNull(serializerModule);
      return this;
    }

    /**
     * Stores the module that every GateWayModule factory call in the component is bound to. A null
     * argument throws NullPointerException before the field changes, so a previously set module
     * survives a bad call.
     */
    public Builder gateWayModule(GateWayModule gateWayModule) {
      this.gateWayModule = Preconditions.checkNotNull(gateWayModule);
      return this;
    }

    /**
     * Each call creates a new VtpDependencyBuilderImpl. Repeated build() calls on one Builder
     * therefore give components that share the same GateWayModule object but have separate
     * DoubleCheck singletons and separate provider graphs.
     */
    public VtpDependencyBuilder build() {
      // Throws IllegalStateException when gateWayModule(...) was never called. Without this check,
      // initialize() and many private methods would pass a null module to the GateWayModule
      // factories.
      Preconditions.checkBuilderRequirement(gateWayModule, GateWayModule.class);
      return new VtpDependencyBuilderImpl(gateWayModule);
    }
  }

  /**
   * Holds the wiring for one component. The constructor's call to initialize() assigns each
   * Provider field once, and nothing reassigns them later. The public flow methods mostly bypass
   * these providers and assemble object trees through private construction methods. They read
   * providers only for the DoubleCheck singletons, the connection and a few authorization parts.
   */
  private static final class VtpDependencyBuilderImpl implements VtpDependencyBuilder {
    private final VtpDependencyBuilderImpl vtpDependencyBuilderImpl = this;

    /**
     * Wrapped in DoubleCheck in initialize(), so one serializer instance is shared by every
     * StoreTransactionFlowStep, StoreReversalFlowStep, EmvGenAC2StoreAndForwardFlowStep and
     * ForwardTransactionFlowStep this component builds. The store steps and the forward step
     * therefore hold the same serializer object.
     */
    private Provider<GsonSerializer> provideStoredTransactionGsonProvider;

    /**
     * Unscoped, so each get() asks GateWayModule for the Context again. Only
     * hostMessageCounterProvider reads it. getHostMessageCounter() calls the context factory
     * directly instead.
     */
    private Provider<Context> provideContextProvider;

    /**
     * One StoredTransactionDatabase per component through DoubleCheck.
     * createStoredTransactionDatabase() returns it, and it is also handed to the auto-forward
     * watcher, the clean-up watcher and every store, reversal-store and forward step, so all of
     * them work on the same database object.
     */
    private Provider<StoredTransactionDatabase> provideStoredTransactionDatabaseProvider;

    /**
     * Plain factory: each get() builds a new StoreReversalFlowStep. Every instance still receives
     * the shared database, watcher and Gson singletons.
     */
    private Provider<StoreReversalFlowStep> storeReversalFlowStepProvider;

    /**
     * Feeds storeAndForwardFlowSelectorFlowStepProvider and the Express EMV offline authorization
     * provider. The private storeTransactionFlowStep() method builds its own instance from the
     * same three singletons without going through this provider.
     */
    private Provider<StoreTransactionFlowStep> storeTransactionFlowStepProvider;

    /**
     * A DoubleCheck singleton built from the database provider and the unscoped connection
     * provider. The same watcher is returned by createAutoForwardWatcher() and is passed into
     * every store step, so storing steps and callers of createAutoForwardWatcher() hold one
     * watcher object.
     */
    private Provider<AutoForwardWatcher> provideAutoForwardWatcherProvider;

    /**
     * Assigned last in initialize(). Because of DoubleCheck, createStoreAndForwardCleanUpWatcher()
     * returns one watcher, built over the shared database, for the life of the component.
     */
    private Provider<StoreAndForwardCleanUpWatcher> provideStoreAndForwardCleanUpWatcherProvider;

    /**
     * Unscoped, so every get() goes back to GateWayModule. It feeds only
     * transactionCancellationHelperProvider. applicationConfiguration() and
     * transactionCancellationHelper() call the module factory directly.
     */
    private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

    /**
     * Unscoped: each get() constructs a new HostMessageCounter from the module's Context. The A4p
     * sale, pre-authorization and capture providers therefore each receive a separate counter
     * object.
     */
    private Provider<HostMessageCounter> hostMessageCounterProvider;

    /**
     * A DoubleCheck singleton. The first get() asks GateWayModule for the gateway and later calls
     * return that same object. Every A4p request, cancellation, void and capture step that takes a
     * gateway, however it was built, talks through this one Access4PosGateway.
     */
    private Provider<Access4PosGateway> provideAccess4PosGatewayProvider;

    /**
     * Typed as Provider so that EmvPostHostProcessingFlowStep can hold it without building a sale
     * stepper when it is constructed. It is a DelegateFactory whose get() throws
     * IllegalStateException until setDelegate has run, so nothing may call get() on it during
     * initialize() before that point.
     */
    private Provider<SaleFlowStepper> saleFlowStepperProvider;

    private Provider<EmvAuthorizationFlowSelectorFlowStep> emvAuthorizationFlowSelectorFlowStepProvider;

    private Provider<EmvAuthorizationParentFlowStep> emvAuthorizationParentFlowStepProvider;

    private Provider<EmvGenAC2ReversalParentFlowStep> emvGenAC2ReversalParentFlowStepProvider;

    private Provider<EmvGenAC2DeclineSelectorFlowStep> emvGenAC2DeclineSelectorFlowStepProvider;

    private Provider<EmvGenAC2StoreAndForwardFlowStep> emvGenAC2StoreAndForwardFlowStepProvider;

    private Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

    private Provider<EmvQuickChipProcessingFlowStep> emvQuickChipProcessingFlowStepProvider;

    private Provider<EmvSaleFlowSelectorFlowStep> emvSaleFlowSelectorFlowStepProvider;

    private Provider<EmvSaleParentFlowStep> emvSaleParentFlowStepProvider;

    /**
     * Holds GateWayModule's EmvOfflineProcessingParentFlowStep, made from the Express and A4p
     * offline parent providers. emvSaleFlowSelectorFlowStepProvider is its only reader.
     */
    private Provider<EmvOfflineProcessingParentFlowStep> providesEmvOfflineProcessingParentFlowStepProvider;

    /**
     * Holds GateWayModule's online counterpart. It leads, through the Express and A4p online
     * parents, to the post-host placeholder and so, indirectly, to the sale stepper placeholder.
     */
    private Provider<EmvOnlineProcessingParentFlowStep> providesEmvOnlineProcessingParentFlowStepProvider;

    private Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider;

    /**
     * Assigned a DelegateFactory because the Express and A4p EMV online providers, both sale and
     * authorization, need it as an argument before it can be built. Its real factory needs
     * authorizationFlowStepperProvider, which exists only near the end of initialize().
     */
    private Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider;

    private Provider<EmvAuthorizationOfflineProcessingParentFlowStep> providesEmvAuthorizationOfflineProcessingParentFlowStepProvider;

    private Provider<EmvAuthorizationOnlineProcessingParentFlowStep> providesEmvAuthorizationOnlineProcessingParentFlowStepProvider;

    private Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider;

    private Provider<EmvCashbackRetrieverFlowStep> emvCashbackRetrieverFlowStepProvider;

    private Provider<EbtTypeRetrieverFlowStep> ebtTypeRetrieverFlowStepProvider;

    private Provider<TipRetrieverFlowStep> tipRetrieverFlowStepProvider;

    private Provider<DynamicCurrencyConversionFlowStep> dynamicCurrencyConversionFlowStepProvider;

    /**
     * A plain factory over GateWayModule with no DoubleCheck, so each get() calls the module
     * again. It is read by the auto-forward watcher, payment-type retriever and store-and-forward
     * selector providers and by checkIfExpressIsAvailableFlowStep().
     */
    private Provider<Connection> provideConnectionProvider;

    private Provider<PaymentTypeRetrieverFlowStep> paymentTypeRetrieverFlowStepProvider;

    private Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider;

    private Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

    private Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

    private Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

    /**
     * Holds the CardBuilderFlowStep that GateWayModule returns when given an Express card builder
     * provider and an A4P card builder provider. The A4p EMV online and offline sale providers
     * take this as their card builder, not the Express builder.
     */
    private Provider<CardBuilderFlowStep> providesExpressCardBuilderFlowStepDataProvider;

    private Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

    private Provider<ExpressEnhancedBINLookupMessageCreatorFlowStep> expressEnhancedBINLookupMessageCreatorFlowStepProvider;

    private Provider<SurchargeFeeAmountVerifierFlowStep> surchargeFeeAmountVerifierFlowStepProvider;

    private Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider;

    private Provider<ExpressSwipedDebitSaleParentFlowStep> expressSwipedDebitSaleParentFlowStepProvider;

    /**
     * GateWayModule's result, made from both the Express and A4p debit sale parent providers.
     * swipedDebitSaleParentFlowStepProvider receives this result and not either parent directly.
     */
    private Provider<SwipedDebitSaleGatewayFlow> providesSwipedDebitSaleGatewayFlowProvider;

    private Provider<SwipedDebitSaleParentFlowStep> swipedDebitSaleParentFlowStepProvider;

    private Provider<SwipedGiftCardSaleParentFlowStep> swipedGiftCardSaleParentFlowStepProvider;

    private Provider<SwipedEbtCashBenefitSaleParentFlowstep> swipedEbtCashBenefitSaleParentFlowstepProvider;

    private Provider<SwipedEbtFoodStampSaleParentFlowStep> swipedEbtFoodStampSaleParentFlowStepProvider;

    private Provider<ExpressSwipedCreditSaleParentFlowStep> expressSwipedCreditSaleParentFlowStepProvider;

    /**
     * Credit counterpart of the debit gateway flow above. The Express side ends in a
     * store-and-forward selector, the A4p side in an A4p sale request with cancellation.
     */
    private Provider<SwipedCreditSaleGatewayFlow> providesSwipedCreditSaleGatewayFlowProvider;

    private Provider<SwipedCreditSaleParentFlowStep> swipedCreditSaleParentFlowStepProvider;

    /**
     * A plain factory, assigned just before the post-host delegate is set, because
     * EmvPostHostProcessingFlowStep_Factory.create needs it as an argument. Each get() builds a
     * new AuthorizationFlowStepper through its constructor.
     */
    private Provider<AuthorizationFlowStepper> authorizationFlowStepperProvider;

    private Provider<ExpressSwipedCreditAuthorizationParentFlow> expressSwipedCreditAuthorizationParentFlowProvider;

    /**
     * Despite its name, this holds GateWayModule's SwipedCreditAuthorizationGatewayFlow, built
     * from the Express swiped credit authorization parent provider and the A4p swiped credit
     * pre-authorization parent provider.
     */
    private Provider<SwipedCreditAuthorizationGatewayFlow> providesExpressSwipedCreditAuthorizationParentFlowProvider;

    private Provider<SwipedCreditAuthorizationParentFlowStep> swipedCreditAuthorizationParentFlowStepProvider;

    private Provider<EmvSaleExpressMessageSelectorFlowStep> emvSaleExpressMessageSelectorFlowStepProvider;

    private Provider<EmvReversalExpressMessageSelectorFlowStep> emvReversalExpressMessageSelectorFlowStepProvider;

    private Provider<ExpressEmvOfflineProcessingParentFlowStep> expressEmvOfflineProcessingParentFlowStepProvider;

    private Provider<ExpressEmvOnlineProcessingParentFlowStep> expressEmvOnlineProcessingParentFlowStepProvider;

    private Provider<ExpressEmvAuthorizationOfflineProcessingParentFlowStep> expressEmvAuthorizationOfflineProcessingParentFlowStepProvider;

    private Provider<ExpressEmvAuthorizationOnlineProcessingParentFlowStep> expressEmvAuthorizationOnlineProcessingParentFlowStepProvider;

    private Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider;

    private Provider<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider;

    private Provider<SaleResponseBuilderFlowStep> saleResponseBuilderFlowStepProvider;

    private Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;

    private Provider<PostalCodeRetrieverFlowStep> postalCodeRetrieverFlowStepProvider;

    private Provider<TransactionCancellationHelper> transactionCancellationHelperProvider;

    private Provider<SaleResponseFactory> saleResponseFactoryProvider;

    private Provider<SignatureVerificationHelper> signatureVerificationHelperProvider;

    private Provider<SaleTransactionFlowSelectorFlowStep> saleTransactionFlowSelectorFlowStepProvider;

    private Provider<AuthorizationTransactionFlowSelectorFlowStep> authorizationTransactionFlowSelectorFlowStepProvider;

    /**
     * Unscoped: each get() builds a new AuthorizationResponseFactory over a card factory from
     * VtpModule. It is read both by providers in initialize() and by
     * authorizationResponseBuilderFlowStep().
     */
    private Provider<AuthorizationResponseFactory> authorizationResponseFactoryProvider;

    private Provider<AuthorizationResponseBuilderFlowStep> authorizationResponseBuilderFlowStepProvider;

    private Provider<A4PCardBuilderFlowStep> a4PCardBuilderFlowStepProvider;

    private Provider<A4pSaleRequestFlowStep> a4pSaleRequestFlowStepProvider;

    private Provider<A4pCreditSaleTransactionParentFlowStep> a4pCreditSaleTransactionParentFlowStepProvider;

    private Provider<A4pDebitSaleTransactionParentFlowStep> a4pDebitSaleTransactionParentFlowStepProvider;

    private Provider<A4pSaleCancellationRequestFlowStep> a4pSaleCancellationRequestFlowStepProvider;

    private Provider<A4pAuthorizationCancellationRequestFlowStep> a4pAuthorizationCancellationRequestFlowStepProvider;

    private Provider<A4pSwipedCreditPreAuthorizationParentFlow> a4pSwipedCreditPreAuthorizationParentFlowProvider;

    private Provider<A4pPreAuthorizationRequestFlowStep> a4pPreAuthorizationRequestFlowStepProvider;

    private Provider<A4pEmvPreAuthorizationOfflineProcessingParentFlowStep> a4pEmvPreAuthorizationOfflineProcessingParentFlowStepProvider;

    private Provider<A4pEmvPreAuthorizationOnlineProcessingParentFlowStep> a4pEmvPreAuthorizationOnlineProcessingParentFlowStepProvider;

    private Provider<A4pEmvOfflineProcessingParentFlowStep> a4pEmvOfflineProcessingParentFlowStepProvider;

    private Provider<A4pEmvOnlineProcessingParentFlowStep> a4pEmvOnlineProcessingParentFlowStepProvider;

    private Provider<A4pCaptureRequestCreatorFlowStep> a4pCaptureRequestCreatorFlowStepProvider;

    private Provider<A4pCaptureRequestFlowStep> a4pCaptureRequestFlowStepProvider;

    private Provider<A4pCaptureResponseFlowStep> a4pCaptureResponseFlowStepProvider;

    /**
     * The module given to the Builder. It is kept because the private construction methods and
     * several public methods call GateWayModule factories with it long after initialize() returns.
     */
    private final GateWayModule gateWayModule;

    /**
     * Stores the module first and then runs initialize(), which works only from its parameter.
     * Every Provider field is assigned by the time the constructor returns. The private methods
     * rely on this when they read fields such as provideAccess4PosGatewayProvider or pass
     * saleFlowStepperProvider along.
     */
    private VtpDependencyBuilderImpl(GateWayModule gateWayModuleParam) {
      this.gateWayModule = gateWayModuleParam;
      initialize(gateWayModuleParam);

    }

    /**
     * Builds a new sender on each call. The device goes in through the constructor, and
     * injectExpressRequestSenderFlowStep sets the Express object before the step is returned. Many
     * stepper trees call this several times, and each call yields a separate sender.
     */
    private ExpressRequestSenderFlowStep expressRequestSenderFlowStep() {
      return injectExpressRequestSenderFlowStep(ExpressRequestSenderFlowStep_Factory.newInstance(VtpModule_ProvideDeviceFactory.provideDevice()));
    }

    /**
     * The transaction currency code is read when the step is constructed. A stepper built earlier
     * keeps the value it received then, even if getTransactionCurrencyCode() later returns
     * something else.
     */
    private TipRetrieverFlowStep tipRetrieverFlowStep() {
      return new TipRetrieverFlowStep(VtpModule_ProvideYesNoInputDeviceFactory.provideYesNoInputDevice(), VtpModule_ProvideChoiceInputDeviceFactory.provideChoiceInputDevice(), VtpModule_ProvideNumericInputDeviceFactory.provideNumericInputDevice(), VtpModule.provideDeviceInteractionListener(), VtpModule_GetTransactionCurrencyCodeFactory.getTransactionCurrencyCode(), VtpModule.provideVtpProcessStatusListener(), VtpModule.provideDeviceInteractionListenerHandler());
    }

    /**
     * Built from the card input device, display device and interaction listener. The sale, refund,
     * authorization, gift card, EBT, token and pre-read steppers each get their own new instance
     * from this method.
     */
    private CardInputRetrieverFlowStep cardInputRetrieverFlowStep() {
      return new CardInputRetrieverFlowStep(VtpModule_ProvideCardInputDeviceFactory.provideCardInputDevice(), VtpModule_ProvideDisplayDeviceFactory.provideDisplayDevice(), VtpModule.provideDeviceInteractionListener());
    }

    /**
     * Created with no arguments, then given a new request sender by injection, so each BIN lookup
     * step sends through a separate sender instance. The provider version in initialize() passes
     * the sender provider to create() instead.
     */
    private ExpressEnhancedBINLookupMessageCreatorFlowStep expressEnhancedBINLookupMessageCreatorFlowStep() {
      return injectExpressEnhancedBINLookupMessageCreatorFlowStep(ExpressEnhancedBINLookupMessageCreatorFlowStep_Factory.newInstance());
    }

    /**
     * Needs a display device in addition to the yes/no, choice and numeric devices. It is built
     * afresh for every owner, including the quick-chip step, the EMV cashback step, the debit sale
     * parent and the EBT cash parent, so those owners hold different instances.
     */
    private CashbackRetrieverFlowStep cashbackRetrieverFlowStep() {
      return new CashbackRetrieverFlowStep(VtpModule_ProvideYesNoInputDeviceFactory.provideYesNoInputDevice(), VtpModule_ProvideChoiceInputDeviceFactory.provideChoiceInputDevice(), VtpModule_ProvideNumericInputDeviceFactory.provideNumericInputDevice(), VtpModule_ProvideDisplayDeviceFactory.provideDisplayDevice(), VtpModule.provideDeviceInteractionListener(), VtpModule.provideVtpProcessStatusListener(), VtpModule.provideDeviceInteractionListenerHandler());
    }

    /**
     * Built in two stages. The constructor gets the card input device, EMV input device and
     * listener, and then injectEmvQuickChipProcessingFlowStep sets a new cashback retriever. The
     * provider version in initialize() instead passes cashbackRetrieverFlowStepProvider to the
     * factory.
     */
    private EmvQuickChipProcessingFlowStep emvQuickChipProcessingFlowStep() {
      return injectEmvQuickChipProcessingFlowStep(EmvQuickChipProcessingFlowStep_Factory.newInstance(VtpModule_ProvideCardInputDeviceFactory.provideCardInputDevice(), VtpModule_ProvideEmvInputDeviceFactory.provideEmvInputDevice(), VtpModule.provideDeviceInteractionListener()));
    }

    /**
     * Needs only the choice device and listener. The sale transaction selector and both EBT
     * balance inquiry parents each receive a separate copy.
     */
    private EbtTypeRetrieverFlowStep ebtTypeRetrieverFlowStep() {
      return new EbtTypeRetrieverFlowStep(VtpModule_ProvideChoiceInputDeviceFactory.provideChoiceInputDevice(), VtpModule.provideDeviceInteractionListener());
    }

    /**
     * The only retriever here that takes a Connection. It asks GateWayModule directly rather than
     * going through provideConnectionProvider, so the module is called once for each construction.
     */
    private PaymentTypeRetrieverFlowStep paymentTypeRetrieverFlowStep() {
      return new PaymentTypeRetrieverFlowStep(VtpModule_ProvideChoiceInputDeviceFactory.provideChoiceInputDevice(), VtpModule_ProvidePinInputDeviceFactory.providePinInputDevice(), GateWayModule_ProvideConnectionFactory.provideConnection(gateWayModule), VtpModule.provideDeviceInteractionListener());
    }

    /**
     * Pairs the PIN input device with the card factory. Debit sale, both EBT sale parents, debit
     * and EBT refunds, the refund selector and the EBT swipe balance inquiry each get their own
     * copy.
     */
    private PinInputRetrieverFlowStep pinInputRetrieverFlowStep() {
      return new PinInputRetrieverFlowStep(VtpModule_ProvidePinInputDeviceFactory.providePinInputDevice(), VtpModule_ProvideCardFactoryFactory.provideCardFactory());
    }

    /**
     * Unlike the surcharge and amount verifiers, this step also takes the VTP process status
     * listener. Sale, refund, authorization, EMV refund and EBT voucher trees each receive a new
     * instance.
     */
    private ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep() {
      return new ConvenienceFeeVerifierFlowStep(VtpModule_ProvideYesNoInputDeviceFactory.provideYesNoInputDevice(), VtpModule.provideDeviceInteractionListener(), VtpModule.provideVtpProcessStatusListener(), VtpModule.provideDeviceInteractionListenerHandler());
    }

    /**
     * Same inputs as amountVerifierFlowStep(). It is built only as part of
     * surchargeFeeAmountFlowStepper().
     */
    private SurchargeFeeAmountVerifierFlowStep surchargeFeeAmountVerifierFlowStep() {
      return new SurchargeFeeAmountVerifierFlowStep(VtpModule_ProvideYesNoInputDeviceFactory.provideYesNoInputDevice(), VtpModule.provideDeviceInteractionListener(), VtpModule.provideDeviceInteractionListenerHandler());
    }

    /**
     * Composes a new surcharge verifier with a new BIN lookup message creator, and that creator
     * carries its own request sender. One call therefore builds at least three new step objects.
     */
    private SurchargeFeeAmountFlowStepper surchargeFeeAmountFlowStepper() {
      return new SurchargeFeeAmountFlowStepper(surchargeFeeAmountVerifierFlowStep(), expressEnhancedBINLookupMessageCreatorFlowStep());
    }

    private AmountVerifierFlowStep amountVerifierFlowStep() {
      return new AmountVerifierFlowStep(VtpModule_ProvideYesNoInputDeviceFactory.provideYesNoInputDevice(), VtpModule.provideDeviceInteractionListener(), VtpModule.provideDeviceInteractionListenerHandler());
    }

    /**
     * Built from the display device and listener. Nearly every Express parent and stepper injects
     * a separate instance.
     */
    private ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep() {
      return new ExpressMessageDataProviderFlowStep(VtpModule_ProvideDisplayDeviceFactory.provideDisplayDevice(), VtpModule.provideDeviceInteractionListener());
    }

    /**
     * Constructed with no arguments and then given the device by injection. Callers get a new
     * builder each time, and the provider version in initialize() passes the device provider to
     * create() instead.
     */
    private ExpressCardBuilderFlowStep expressCardBuilderFlowStep() {
      return injectExpressCardBuilderFlowStep(ExpressCardBuilderFlowStep_Factory.newInstance());
    }

    /**
     * Ends in a plain request sender, while the credit sale parent below ends in
     * storeAndForwardFlowSelectorFlowStep(). The Express debit sale parent therefore holds no
     * store-and-forward selector.
     */
    private ExpressSwipedDebitSaleParentFlowStep expressSwipedDebitSaleParentFlowStep() {
      return new ExpressSwipedDebitSaleParentFlowStep(new ExpressDebitCardSaleCreatorFlowStep(), expressMessageDataProviderFlowStep(), expressCardBuilderFlowStep(), expressRequestSenderFlowStep());
    }

    /**
     * Uses the component's single Access4PosGateway, but getHostMessageCounter() gives it a new
     * HostMessageCounter on each call.
     */
    private A4pSaleRequestFlowStep a4pSaleRequestFlowStep() {
      return new A4pSaleRequestFlowStep(provideAccess4PosGatewayProvider.get(), getHostMessageCounter());
    }

    /**
     * Each call wraps a new FinancialCardFactory, so each cancellation step and the sale response
     * builder holds its own factory.
     */
    private SaleResponseFactory saleResponseFactory() {
      return new SaleResponseFactory(new FinancialCardFactory());
    }

    /**
     * Takes only the interaction listener. Each cancellation helper gets a new one.
     */
    private SignatureVerificationHelper signatureVerificationHelper() {
      return new SignatureVerificationHelper(VtpModule.provideDeviceInteractionListener());
    }

        /**
         * Combines the application configuration, fetched from GateWayModule when the helper is
         * constructed, with a new SignatureVerificationHelper. A helper keeps whatever
         * configuration object the module returned at that moment.
         */
        private TransactionCancellationHelper transactionCancellationHelper() {
            return new TransactionCancellationHelper(GateWayModule_ProvideApplicationConfigurationFactory
                            .provideApplicationConfiguration(gateWayModule), signatureVerificationHelper());
        }

        /**
         * Needs the shared gateway plus a response factory and a cancellation helper. Each call
         * builds new ones apart from the gateway.
         */
        private A4pSaleCancellationRequestFlowStep a4pSaleCancellationRequestFlowStep() {
            return new A4pSaleCancellationRequestFlowStep(provideAccess4PosGatewayProvider.get(),
                    saleResponseFactory(), transactionCancellationHelper());
        }

        /**
         * Assembles the A4p debit sale steps in the constructor's order: request creator, sale
         * request, sale response, cancellation request. The A4p credit parent below takes the same
         * four kinds of step in the same order.
         */
        private A4pDebitSaleTransactionParentFlowStep a4pDebitSaleTransactionParentFlowStep() {
            return new A4pDebitSaleTransactionParentFlowStep(
                    new A4pAuthorizationRequestCreatorFlowStep(),
                    a4pSaleRequestFlowStep(), new A4pSaleResponseFlowStep(),
                    a4pSaleCancellationRequestFlowStep());
        }

        /**
         * Java evaluates both arguments before the GateWayModule method runs. Each call therefore
         * constructs the Express and the A4p debit sale parents, and the latter reads the
         * Access4PosGateway singleton, creating it on first use, whatever the module then does
         * with them.
         */
        private SwipedDebitSaleGatewayFlow swipedDebitSaleGatewayFlow() {
            return GateWayModule_ProvidesSwipedDebitSaleGatewayFlowFactory
                    .providesSwipedDebitSaleGatewayFlow(gateWayModule,
                            expressSwipedDebitSaleParentFlowStep(),
                            a4pDebitSaleTransactionParentFlowStep());
        }

        /**
         * Created empty and filled by injection. Its gateway flow comes from
         * swipedDebitSaleGatewayFlow(), so building one debit sale parent builds both gateway
         * variants.
         */
        private SwipedDebitSaleParentFlowStep swipedDebitSaleParentFlowStep() {
            return injectSwipedDebitSaleParentFlowStep(SwipedDebitSaleParentFlowStep_Factory.newInstance());
        }

        /**
         * Numeric input device plus listener. The credit sale, credit refund and credit
         * authorization parents each receive their own copy.
         */
        private PostalCodeRetrieverFlowStep postalCodeRetrieverFlowStep() {
            return new PostalCodeRetrieverFlowStep(VtpModule_ProvideNumericInputDeviceFactory
                    .provideNumericInputDevice(), VtpModule.provideDeviceInteractionListener());
        }

        /**
         * Builds a new step on each call, but over the three DoubleCheck singletons. Every such
         * step this component builds holds the same database that
         * createStoredTransactionDatabase() returns.
         */
        private StoreTransactionFlowStep storeTransactionFlowStep() {
            return new StoreTransactionFlowStep(provideStoredTransactionDatabaseProvider.get(),
                    provideAutoForwardWatcherProvider.get(), provideStoredTransactionGsonProvider.get());
        }

        /**
         * Gets a Connection from the module at construction, and then its store step and request
         * sender by injection. The Express credit sale, credit refund, EMV online and offline, EMV
         * refund and swiped authorization parents all take such a selector.
         */
        private StoreAndForwardFlowSelectorFlowStep storeAndForwardFlowSelectorFlowStep() {
            return injectStoreAndForwardFlowSelectorFlowStep(StoreAndForwardFlowSelectorFlowStep_Factory
                    .newInstance(GateWayModule_ProvideConnectionFactory.provideConnection(gateWayModule)));
        }

        /**
         * Same shape as the Express debit sale parent except for two parts: the credit sale
         * creator, and a store-and-forward selector in place of the plain request sender.
         */
        private ExpressSwipedCreditSaleParentFlowStep expressSwipedCreditSaleParentFlowStep() {
            return new ExpressSwipedCreditSaleParentFlowStep(new ExpressCreditCardSaleCreatorFlowStep(),
                    expressMessageDataProviderFlowStep(), expressCardBuilderFlowStep(),
                    storeAndForwardFlowSelectorFlowStep());
        }

        /**
         * Each call gets its own sale request step, and so its own HostMessageCounter object, plus
         * a separate cancellation step.
         */
        private A4pCreditSaleTransactionParentFlowStep a4pCreditSaleTransactionParentFlowStep() {
            return new A4pCreditSaleTransactionParentFlowStep(
                    new A4pAuthorizationRequestCreatorFlowStep(), a4pSaleRequestFlowStep(),
                    new A4pSaleResponseFlowStep(), a4pSaleCancellationRequestFlowStep());
        }

        /**
         * As in the debit case, both credit sale variants are constructed before being handed to
         * GateWayModule.
         */
        private SwipedCreditSaleGatewayFlow swipedCreditSaleGatewayFlow() {
            return GateWayModule_ProvidesSwipedCreditSaleGatewayFlowFactory
                    .providesSwipedCreditSaleGatewayFlow(gateWayModule, expressSwipedCreditSaleParentFlowStep(),
                            a4pCreditSaleTransactionParentFlowStep());
        }

        /**
         * Injected with postal code retrieval instead of the PIN and cashback steps that the debit
         * parent receives.
         */
        private SwipedCreditSaleParentFlowStep swipedCreditSaleParentFlowStep() {
            return injectSwipedCreditSaleParentFlowStep(SwipedCreditSaleParentFlowStep_Factory.newInstance());
        }

        /**
         * Gift card sale involves no GateWayModule call: every injected step is an Express or
         * generic one.
         */
        private SwipedGiftCardSaleParentFlowStep swipedGiftCardSaleParentFlowStep() {
            return injectSwipedGiftCardSaleParentFlowStep(SwipedGiftCardSaleParentFlowStep_Factory.newInstance());
        }

        /**
         * Gets the EMV input device at construction and a new generic cashback retriever by
         * injection.
         */
        private EmvCashbackRetrieverFlowStep emvCashbackRetrieverFlowStep() {
            return injectEmvCashbackRetrieverFlowStep(EmvCashbackRetrieverFlowStep_Factory
                    .newInstance(VtpModule_ProvideEmvInputDeviceFactory.provideEmvInputDevice()));
        }

        /**
         * Takes only the EMV input device. The EMV sale, authorization and refund parents and the
         * EBT EMV balance inquiry each get a new one.
         */
        private EmvPreHostProcessingFlowStep emvPreHostProcessingFlowStep() {
            return new EmvPreHostProcessingFlowStep(VtpModule_ProvideEmvInputDeviceFactory
                    .provideEmvInputDevice());
        }

        /**
         * Holds credit, debit and EBT sale creators. Each one is a plain new object set by
         * injection.
         */
        private EmvSaleExpressMessageSelectorFlowStep emvSaleExpressMessageSelectorFlowStep() {
            return injectEmvSaleExpressMessageSelectorFlowStep(EmvSaleExpressMessageSelectorFlowStep_Factory
                    .newInstance());
        }

        /**
         * Receives the sale and authorization stepper providers, not steppers, so constructing it
         * does not recurse into building a SaleFlowStepper. Reading those fields is valid because
         * initialize() has finished in the constructor. A later get() on saleFlowStepperProvider
         * builds a stepper through the provider graph, not through saleFlow().
         */
        private EmvPostHostProcessingFlowStep emvPostHostProcessingFlowStep() {
            return new EmvPostHostProcessingFlowStep(
                    VtpModule_ProvideEmvInputDeviceFactory.provideEmvInputDevice(),
                    VtpModule.provideDeviceInteractionListener(),
                    saleFlowStepperProvider,
                    authorizationFlowStepperProvider);
        }

        /**
         * Holds credit and debit reversal creators set by injection. The GenAC2 reversal parent is
         * its only caller here.
         */
        private EmvReversalExpressMessageSelectorFlowStep emvReversalExpressMessageSelectorFlowStep() {
            return injectEmvReversalExpressMessageSelectorFlowStep(
                    EmvReversalExpressMessageSelectorFlowStep_Factory.newInstance());
        }

        /**
         * Uses the same three singletons as storeTransactionFlowStep(), so reversal records and
         * transaction records go to the same database object.
         */
        private StoreReversalFlowStep storeReversalFlowStep() {
            return new StoreReversalFlowStep(provideStoredTransactionDatabaseProvider.get(),
                    provideAutoForwardWatcherProvider.get(), provideStoredTransactionGsonProvider.get());
        }

        /**
         * Empty construction, then four injected parts: reversal message selector, message data
         * provider, card builder and store-reversal step.
         */
        private EmvGenAC2ReversalParentFlowStep emvGenAC2ReversalParentFlowStep() {
            return injectEmvGenAC2ReversalParentFlowStep(EmvGenAC2ReversalParentFlowStep_Factory.newInstance());
        }

        /**
         * Wraps a new GenAC2 reversal parent, so each decline selector owns its own reversal
         * chain.
         */
        private EmvGenAC2DeclineSelectorFlowStep emvGenAC2DeclineSelectorFlowStep() {
            return injectEmvGenAC2DeclineSelectorFlowStep(EmvGenAC2DeclineSelectorFlowStep_Factory.newInstance());
        }

        /**
         * The constructor takes the shared database, watcher and Gson. Injection then adds a force
         * creator, a card builder and a message data provider.
         */
        private EmvGenAC2StoreAndForwardFlowStep emvGenAC2StoreAndForwardFlowStep() {
            return injectEmvGenAC2StoreAndForwardFlowStep(EmvGenAC2StoreAndForwardFlowStep_Factory.newInstance(
                    provideStoredTransactionDatabaseProvider.get(), provideAutoForwardWatcherProvider.get(),
                    provideStoredTransactionGsonProvider.get()));
        }

        /**
         * Combines a decline selector, with its full reversal chain, and a GenAC2
         * store-and-forward step, each built fresh on every call.
         */
        private EmvGenAC2StoreAndForwardFlowSelectorFlowStep emvGenAC2StoreAndForwardFlowSelectorFlowStep() {
            return injectEmvGenAC2StoreAndForwardFlowSelectorFlowStep(
                    EmvGenAC2StoreAndForwardFlowSelectorFlowStep_Factory.newInstance());
        }

        /**
         * Empty construction. All six collaborators arrive through injection, including the
         * post-host step that links back to the sale and authorization stepper providers.
         */
        private ExpressEmvOnlineProcessingParentFlowStep expressEmvOnlineProcessingParentFlowStep() {
            return injectExpressEmvOnlineProcessingParentFlowStep(
                    ExpressEmvOnlineProcessingParentFlowStep_Factory.newInstance());
        }

        /**
         * Takes only the device from VtpModule. It is built as one of the two inputs to
         * cardBuilderFlowStep().
         */
        private A4PCardBuilderFlowStep a4PCardBuilderFlowStep() {
            return new A4PCardBuilderFlowStep(VtpModule_ProvideDeviceFactory.provideDevice());
        }

        /**
         * Builds an Express and an A4P card builder, and GateWayModule returns the
         * CardBuilderFlowStep. The A4p EMV online, offline and refund parents and
         * createTokenFlow() use this result instead of calling expressCardBuilderFlowStep()
         * directly.
         */
        private CardBuilderFlowStep cardBuilderFlowStep() {
            return GateWayModule_ProvidesExpressCardBuilderFlowStepDataFactory
                    .providesExpressCardBuilderFlowStepData(gateWayModule, expressCardBuilderFlowStep(),
                            a4PCardBuilderFlowStep());
        }

        /**
         * Six parts in constructor order. Unlike the Express EMV online parent, it gets the
         * module's card builder and a sale cancellation step, and it builds its request with the
         * authorization request creator.
         */
        private A4pEmvOnlineProcessingParentFlowStep a4pEmvOnlineProcessingParentFlowStep() {
            return new A4pEmvOnlineProcessingParentFlowStep(
                    cardBuilderFlowStep(), new A4pAuthorizationRequestCreatorFlowStep(),
                    a4pSaleRequestFlowStep(),
                    new A4pSaleResponseFlowStep(),
                    emvPostHostProcessingFlowStep(),
                    a4pSaleCancellationRequestFlowStep());
        }

        /**
         * Constructs both EMV online parents, Express and A4p, before GateWayModule is called, so
         * every call builds two post-host steps.
         */
        private EmvOnlineProcessingParentFlowStep emvOnlineProcessingParentFlowStep() {
            return GateWayModule_ProvidesEmvOnlineProcessingParentFlowStepFactory
                    .providesEmvOnlineProcessingParentFlowStep(gateWayModule,
                            expressEmvOnlineProcessingParentFlowStep(),
                            a4pEmvOnlineProcessingParentFlowStep());
        }

        /**
         * Empty construction followed by injection of a force creator, message data provider, card
         * builder and store-and-forward selector.
         */
        private ExpressEmvOfflineProcessingParentFlowStep expressEmvOfflineProcessingParentFlowStep() {
            return injectExpressEmvOfflineProcessingParentFlowStep(
                    ExpressEmvOfflineProcessingParentFlowStep_Factory.newInstance());
        }

        /**
         * Empty construction, then a HostMessageCounter is injected. The provider path in
         * initialize() passes hostMessageCounterProvider to create() instead.
         */
        private A4pCaptureRequestCreatorFlowStep a4pCaptureRequestCreatorFlowStep() {
            return injectA4pCaptureRequestCreatorFlowStep(A4pCaptureRequestCreatorFlowStep_Factory.newInstance());
        }

        /**
         * Shares the gateway singleton, but getHostMessageCounter() gives it a new counter.
         */
        private A4pCaptureRequestFlowStep a4pCaptureRequestFlowStep() {
            return new A4pCaptureRequestFlowStep(provideAccess4PosGatewayProvider.get(), getHostMessageCounter());
        }

        /**
         * Needs only a counter. It gets its own instance, separate from the capture request step's
         * counter.
         */
        private A4pCaptureResponseFlowStep a4pCaptureResponseFlowStep() {
            return new A4pCaptureResponseFlowStep(getHostMessageCounter());
        }

        /**
         * Offline A4p EMV goes through capture. The constructor order is card builder, capture
         * request creator, capture request, capture response and post-host processing.
         */
        private A4pEmvOfflineProcessingParentFlowStep a4pEmvOfflineProcessingParentFlowStep() {
            return new A4pEmvOfflineProcessingParentFlowStep(
                    cardBuilderFlowStep(),
                    a4pCaptureRequestCreatorFlowStep(),
                    a4pCaptureRequestFlowStep(),
                    a4pCaptureResponseFlowStep(),
                    emvPostHostProcessingFlowStep());
        }

        /**
         * Constructs both offline parents before GateWayModule is called, and the A4p one includes
         * its own post-host step.
         */
        private EmvOfflineProcessingParentFlowStep emvOfflineProcessingParentFlowStep() {
            return GateWayModule_ProvidesEmvOfflineProcessingParentFlowStepFactory
                    .providesEmvOfflineProcessingParentFlowStep(gateWayModule,
                            expressEmvOfflineProcessingParentFlowStep(),
                            a4pEmvOfflineProcessingParentFlowStep());
        }

        /**
         * Building this selector builds the online and the offline parent, and each of those
         * builds an Express and an A4p variant. One call therefore constructs four EMV processing
         * parents.
         */
        private EmvSaleFlowSelectorFlowStep emvSaleFlowSelectorFlowStep() {
            return injectEmvSaleFlowSelectorFlowStep(EmvSaleFlowSelectorFlowStep_Factory.newInstance());
        }

        /**
         * Six injected steps. The last, the EMV sale flow selector, is what triggers the
         * construction of both the online and the offline parents.
         */
        private EmvSaleParentFlowStep emvSaleParentFlowStep() {
            return injectEmvSaleParentFlowStep(EmvSaleParentFlowStep_Factory.newInstance());
        }

        /**
         * Express-only EBT path. Its injected steps include PIN and tip retrieval and an EBT sale
         * creator, with no GateWayModule call.
         */
        private SwipedEbtFoodStampSaleParentFlowStep swipedEbtFoodStampSaleParentFlowStep() {
            return injectSwipedEbtFoodStampSaleParentFlowStep(
                    SwipedEbtFoodStampSaleParentFlowStep_Factory.newInstance());
        }

        /**
         * Like the food stamp parent, but it also injects a cashback retriever.
         */
        private SwipedEbtCashBenefitSaleParentFlowstep swipedEbtCashBenefitSaleParentFlowstep() {
            return injectSwipedEbtCashBenefitSaleParentFlowstep(
                    SwipedEbtCashBenefitSaleParentFlowstep_Factory.newInstance());
        }

        /**
         * The largest sale subtree. Injection builds nine steps: debit, credit, gift card, EMV and
         * both EBT sale parents among them. Every saleFlow() call therefore constructs all sale
         * branches up front, before any card is read.
         */
        private SaleTransactionFlowSelectorFlowStep saleTransactionFlowSelectorFlowStep() {
            return injectSaleTransactionFlowSelectorFlowStep(SaleTransactionFlowSelectorFlowStep_Factory
                    .newInstance());
        }

        /**
         * Takes its own request sender plus the currency conversion input device, display device
         * and listener. The sale and authorization steppers each get a separate one.
         */
        private DynamicCurrencyConversionFlowStep dynamicCurrencyConversionFlowStep() {
            return new DynamicCurrencyConversionFlowStep(expressRequestSenderFlowStep(),
                    VtpModule_ProvideCurrencyConversionInputDeviceFactory.provideCurrencyConversionInputDevice(),
                    VtpModule_ProvideDisplayDeviceFactory.provideDisplayDevice(),
                    VtpModule.provideDeviceInteractionListener());
        }

        /**
         * Wraps a new SaleResponseFactory, and with it a new FinancialCardFactory.
         */
        private SaleResponseBuilderFlowStep saleResponseBuilderFlowStep() {
            return new SaleResponseBuilderFlowStep(saleResponseFactory());
        }

        /**
         * Mirrors the Express debit sale parent, but with a debit return creator. Like the debit
         * sale, it ends in a plain request sender.
         */
        private ExpressSwipedDebitRefundParentFlowStep expressSwipedDebitRefundParentFlowStep() {
            return new ExpressSwipedDebitRefundParentFlowStep(
                    new ExpressDebitCardReturnCreatorFlowStep(), expressMessageDataProviderFlowStep(),
                    expressCardBuilderFlowStep(), expressRequestSenderFlowStep());
        }

        /**
         * Gateway singleton plus a new counter from getHostMessageCounter().
         */
        private A4pRefundRequestFlowStep a4pRefundRequestFlowStep() {
            return new A4pRefundRequestFlowStep(provideAccess4PosGatewayProvider.get(), getHostMessageCounter());
        }

        /**
         * The A4p debit refund reuses A4pSaleResponseFlowStep for the response. Unlike the A4p
         * sale parents, it is given no cancellation step.
         */
        private A4pDebitRefundTransactionParentFlowStep a4pDebitRefundTransactionParentFlowStep() {
            return new A4pDebitRefundTransactionParentFlowStep(
                    new A4pRefundRequestCreatorFlowStep(), a4pRefundRequestFlowStep(),
                    new A4pSaleResponseFlowStep());
        }

        /**
         * Both debit refund parents are constructed before GateWayModule is called.
         */
        private SwipedDebitRefundGatewayFlow swipedDebitRefundGatewayFlow() {
            return GateWayModule_ProvidesSwipedDebitRefundGatewayFlowFactory
                    .providesSwipedDebitRefundGatewayFlow(gateWayModule,
                            expressSwipedDebitRefundParentFlowStep(), a4pDebitRefundTransactionParentFlowStep());
        }

        /**
         * Created empty and filled by the matching inject method, which supplies PIN, fee and
         * amount steps and the debit refund gateway flow.
         */
        private SwipedDebitRefundParentFlowStep swipedDebitRefundParentFlowStep() {
            return injectSwipedDebitRefundParentFlowStep(SwipedDebitRefundParentFlowStep_Factory.newInstance());
        }

        /**
         * Ends in a store-and-forward selector, as the credit sale does, and uses the credit card
         * credit creator.
         */
        private ExpressSwipedCreditRefundParentFlowStep expressSwipedCreditRefundParentFlowStep() {
            return new ExpressSwipedCreditRefundParentFlowStep(
                    new ExpressCreditCardCreditCreatorFlowStep(), expressMessageDataProviderFlowStep(),
                    expressCardBuilderFlowStep(), storeAndForwardFlowSelectorFlowStep());
        }

        /**
         * Takes the same three kinds of step as the A4p debit refund parent, each built anew.
         */
        private A4pCreditRefundTransactionParentFlowStep a4pCreditRefundTransactionParentFlowStep() {
            return new A4pCreditRefundTransactionParentFlowStep(
                    new A4pRefundRequestCreatorFlowStep(), a4pRefundRequestFlowStep(),
                    new A4pSaleResponseFlowStep());
        }

        /**
         * Both credit refund parents are constructed before GateWayModule is called.
         */
        private SwipedCreditRefundGatewayFlow swipedCreditRefundGatewayFlow() {
            return GateWayModule_ProvidesSwipedCreditRefundGatewayFlowFactory
                    .providesSwipedCreditRefundGatewayFlow(gateWayModule,
                            expressSwipedCreditRefundParentFlowStep(), a4pCreditRefundTransactionParentFlowStep());
        }

        /**
         * Created empty and filled by the matching inject method with postal code, fee and amount
         * steps and the credit refund gateway flow.
         */
        private SwipedCreditRefundParentFlowStep swipedCreditRefundParentFlowStep() {
            return injectSwipedCreditRefundParentFlowStep(SwipedCreditRefundParentFlowStep_Factory.newInstance());
        }

        /**
         * Express-only gift card refund, filled entirely by injection.
         */
        private SwipedGiftCardRefundParentFlowStep swipedGiftCardRefundParentFlowStep() {
            return injectSwipedGiftCardRefundParentFlowStep(
                    SwipedGiftCardRefundParentFlowStep_Factory.newInstance());
        }

        /**
         * Bundles credit, debit and EBT refund creators for the Express EMV refund parent.
         */
        private ExpressCardCreatorFlowStep expressCardCreatorFlowStep() {
            return new ExpressCardCreatorFlowStep(new ExpressCreditCardCreditCreatorFlowStep(),
                    new ExpressDebitCardReturnCreatorFlowStep(), new ExpressEbtCardRefundCreatorFlowStep());
        }

        /**
         * Nine parts in constructor order: fee and amount checks, EMV pre-host, card creator
         * selection, message data, card building, store-and-forward, post-host and the GenAC2
         * store-and-forward selector.
         */
        private ExpressEmvRefundParentFlowStep expressEmvRefundParentFlowStep() {
            return new ExpressEmvRefundParentFlowStep(convenienceFeeVerifierFlowStep(), amountVerifierFlowStep(),
                    emvPreHostProcessingFlowStep(), expressCardCreatorFlowStep(),
                    expressMessageDataProviderFlowStep(), expressCardBuilderFlowStep(),
                    storeAndForwardFlowSelectorFlowStep(), emvPostHostProcessingFlowStep(),
                    emvGenAC2StoreAndForwardFlowSelectorFlowStep());
        }

        /**
         * Eight parts. It has the same fee, amount and EMV pre-host and post-host step types as
         * the Express version, but uses GateWayModule's card builder and the A4p refund request
         * steps.
         */
        private A4pEmvRefundTransactionParentFlowStep a4pEmvRefundTransactionParentFlowStep() {
            return new A4pEmvRefundTransactionParentFlowStep(convenienceFeeVerifierFlowStep(),
                    amountVerifierFlowStep(), emvPreHostProcessingFlowStep(), cardBuilderFlowStep(),
                    new A4pRefundRequestCreatorFlowStep(), a4pRefundRequestFlowStep(), new A4pSaleResponseFlowStep(),
                    emvPostHostProcessingFlowStep());
        }

        /**
         * Constructs both EMV refund parents, each with its own post-host step, so every
         * refundFlow() call builds both.
         */
        private EmvRefundProcessingGatewayFlow emvRefundProcessingGatewayFlow() {
            return GateWayModule_ProvidesEmvRefundProcessingGatewayFlowFactory
                    .providesEmvRefundProcessingGatewayFlow(gateWayModule,
                            expressEmvRefundParentFlowStep(), a4pEmvRefundTransactionParentFlowStep());
        }

        /**
         * Express-only EBT refund, filled by injection with PIN, fee, amount and Express message
         * steps.
         */
        private SwipedEbtRefundParentFlowStep swipedEbtRefundParentFlowStep() {
            return injectSwipedEbtRefundParentFlowStep(SwipedEbtRefundParentFlowStep_Factory.newInstance());
        }

        /**
         * Runs once, from the constructor, and its order matters. Each factory's create() stores
         * the provider objects passed to it, so a field must be assigned before the first line
         * that passes it, or that factory keeps a null. The two DelegateFactory placeholders must
         * exist before their users and be filled before the method ends.
         */
        private void initialize(final GateWayModule gateWayModuleParam) {
            // DoubleCheck caches the module's gateway for the component's lifetime. GateWayModule
            // is asked only once, on the first get().
            this.provideAccess4PosGatewayProvider = DoubleCheck.provider(GateWayModule_ProvideAccess4PosGatewayFactory.create(gateWayModuleParam));
            this.provideStoredTransactionDatabaseProvider = DoubleCheck.provider(VtpModule_ProvideStoredTransactionDatabaseFactory.create());
            // Assigned before the auto-forward watcher on the next line, because that factory
            // stores this provider.
            this.provideConnectionProvider = GateWayModule_ProvideConnectionFactory.create(gateWayModuleParam);
            // The watcher depends on the database singleton and the unscoped connection provider.
            // Because of DoubleCheck, the underlying factory, and with it one connection lookup,
            // runs only on the first get().
            this.provideAutoForwardWatcherProvider = DoubleCheck.provider(VtpModule_ProvideAutoForwardWatcherFactory.create(provideStoredTransactionDatabaseProvider, provideConnectionProvider));
            this.provideStoredTransactionGsonProvider = DoubleCheck.provider(SerializerModule_ProvideStoredTransactionGsonFactory.create());
            // Tip retrieval takes seven static VtpModule providers. The currency code provider is
            // resolved each time this provider builds a step.
            this.tipRetrieverFlowStepProvider = TipRetrieverFlowStep_Factory.create(VtpModule_ProvideYesNoInputDeviceFactory.create(), VtpModule_ProvideChoiceInputDeviceFactory.create(), VtpModule_ProvideNumericInputDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create(), VtpModule_GetTransactionCurrencyCodeFactory.create(), VtpModule_ProvideVtpProcessStatusListenerFactory.create(), VtpModule_ProvideDeviceInteractionListenerHandlerFactory.create());
            this.cardInputRetrieverFlowStepProvider = CardInputRetrieverFlowStep_Factory.create(VtpModule_ProvideCardInputDeviceFactory.create(), VtpModule_ProvideDisplayDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create());
            // The request sender provider is created before the BIN lookup, DCC, Express debit
            // sale and store-and-forward providers that take it.
            this.expressRequestSenderFlowStepProvider = ExpressRequestSenderFlowStep_Factory.create(VtpModule_ProvideDeviceFactory.create(), VtpModule_ProvideExpressFactory.create());
            // Receives the sender provider, so each BIN lookup built through this provider gets a
            // new sender.
            this.expressEnhancedBINLookupMessageCreatorFlowStepProvider = ExpressEnhancedBINLookupMessageCreatorFlowStep_Factory.create(expressRequestSenderFlowStepProvider);
            this.cashbackRetrieverFlowStepProvider = CashbackRetrieverFlowStep_Factory.create(VtpModule_ProvideYesNoInputDeviceFactory.create(), VtpModule_ProvideChoiceInputDeviceFactory.create(), VtpModule_ProvideNumericInputDeviceFactory.create(), VtpModule_ProvideDisplayDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create(), VtpModule_ProvideVtpProcessStatusListenerFactory.create(), VtpModule_ProvideDeviceInteractionListenerHandlerFactory.create());
            // Depends on cashbackRetrieverFlowStepProvider, which was assigned on the line before.
            this.emvQuickChipProcessingFlowStepProvider = EmvQuickChipProcessingFlowStep_Factory.create(VtpModule_ProvideCardInputDeviceFactory.create(), VtpModule_ProvideEmvInputDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create(), cashbackRetrieverFlowStepProvider);
            this.ebtTypeRetrieverFlowStepProvider = EbtTypeRetrieverFlowStep_Factory.create(VtpModule_ProvideChoiceInputDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create());
            this.paymentTypeRetrieverFlowStepProvider = PaymentTypeRetrieverFlowStep_Factory.create(VtpModule_ProvideChoiceInputDeviceFactory.create(), VtpModule_ProvidePinInputDeviceFactory.create(), provideConnectionProvider, VtpModule_ProvideDeviceInteractionListenerFactory.create());
            this.pinInputRetrieverFlowStepProvider = PinInputRetrieverFlowStep_Factory.create(VtpModule_ProvidePinInputDeviceFactory.create(), VtpModule_ProvideCardFactoryFactory.create());
            this.convenienceFeeVerifierFlowStepProvider = ConvenienceFeeVerifierFlowStep_Factory.create(VtpModule_ProvideYesNoInputDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create(), VtpModule_ProvideVtpProcessStatusListenerFactory.create(), VtpModule_ProvideDeviceInteractionListenerHandlerFactory.create());
            this.surchargeFeeAmountVerifierFlowStepProvider = SurchargeFeeAmountVerifierFlowStep_Factory.create(VtpModule_ProvideYesNoInputDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create(), VtpModule_ProvideDeviceInteractionListenerHandlerFactory.create());
            // Depends on the verifier and BIN lookup providers, both assigned above. Debit,
            // credit, gift card, EBT, EMV sale and authorization parents take this stepper
            // provider.
            this.surchargeFeeAmountFlowStepperProvider = SurchargeFeeAmountFlowStepper_Factory.create(surchargeFeeAmountVerifierFlowStepProvider, expressEnhancedBINLookupMessageCreatorFlowStepProvider);
            this.amountVerifierFlowStepProvider = AmountVerifierFlowStep_Factory.create(VtpModule_ProvideYesNoInputDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create(), VtpModule_ProvideDeviceInteractionListenerHandlerFactory.create());
            this.expressMessageDataProviderFlowStepProvider = ExpressMessageDataProviderFlowStep_Factory.create(VtpModule_ProvideDisplayDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create());
            this.expressCardBuilderFlowStepProvider = ExpressCardBuilderFlowStep_Factory.create(VtpModule_ProvideDeviceFactory.create());
            // The Express debit sale provider needs the message data and card builder providers
            // from the two lines before it, and the sender provider assigned earlier.
            this.expressSwipedDebitSaleParentFlowStepProvider = ExpressSwipedDebitSaleParentFlowStep_Factory.create(ExpressDebitCardSaleCreatorFlowStep_Factory.create(), expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider);
            // The Context provider must exist before the counter factory on the next line stores
            // it.
            this.provideContextProvider = GateWayModule_ProvideContextFactory.create(gateWayModuleParam);
            // The counter provider is then passed to the A4p sale, pre-authorization and capture
            // providers, and each get() builds a new counter.
            this.hostMessageCounterProvider = HostMessageCounter_Factory.create(provideContextProvider);
            this.a4pSaleRequestFlowStepProvider = A4pSaleRequestFlowStep_Factory.create(provideAccess4PosGatewayProvider, hostMessageCounterProvider);
            this.saleResponseFactoryProvider = SaleResponseFactory_Factory.create(FinancialCardFactory_Factory.create());
            this.provideApplicationConfigurationProvider = GateWayModule_ProvideApplicationConfigurationFactory.create(gateWayModuleParam);
            this.signatureVerificationHelperProvider = SignatureVerificationHelper_Factory.create(VtpModule_ProvideDeviceInteractionListenerFactory.create());
            // Uses the unscoped application configuration provider, so each helper built here asks
            // GateWayModule for the configuration again.
            this.transactionCancellationHelperProvider = TransactionCancellationHelper_Factory.create(provideApplicationConfigurationProvider, signatureVerificationHelperProvider);
            this.a4pSaleCancellationRequestFlowStepProvider = A4pSaleCancellationRequestFlowStep_Factory.create(provideAccess4PosGatewayProvider, saleResponseFactoryProvider, transactionCancellationHelperProvider);
            this.a4pDebitSaleTransactionParentFlowStepProvider = A4pDebitSaleTransactionParentFlowStep_Factory.create(A4pAuthorizationRequestCreatorFlowStep_Factory.create(), a4pSaleRequestFlowStepProvider, A4pSaleResponseFlowStep_Factory.create(), a4pSaleCancellationRequestFlowStepProvider);
            // Completes the debit sale branch of the provider graph: GateWayModule's factory
            // receives both debit parent providers, and the next line passes its result to the
            // parent step provider.
            this.providesSwipedDebitSaleGatewayFlowProvider = GateWayModule_ProvidesSwipedDebitSaleGatewayFlowFactory.create(gateWayModuleParam, expressSwipedDebitSaleParentFlowStepProvider, a4pDebitSaleTransactionParentFlowStepProvider);
            this.swipedDebitSaleParentFlowStepProvider = SwipedDebitSaleParentFlowStep_Factory.create(pinInputRetrieverFlowStepProvider, cashbackRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, providesSwipedDebitSaleGatewayFlowProvider);
            this.postalCodeRetrieverFlowStepProvider = PostalCodeRetrieverFlowStep_Factory.create(VtpModule_ProvideNumericInputDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create());
            // The store step provider is the point where the database, watcher and Gson singletons
            // enter the sale and authorization graphs.
            this.storeTransactionFlowStepProvider = StoreTransactionFlowStep_Factory.create(provideStoredTransactionDatabaseProvider, provideAutoForwardWatcherProvider, provideStoredTransactionGsonProvider);
            // Needs the connection, store step and request sender providers, all assigned above.
            this.storeAndForwardFlowSelectorFlowStepProvider = StoreAndForwardFlowSelectorFlowStep_Factory.create(provideConnectionProvider, storeTransactionFlowStepProvider, expressRequestSenderFlowStepProvider);
            this.expressSwipedCreditSaleParentFlowStepProvider = ExpressSwipedCreditSaleParentFlowStep_Factory.create(ExpressCreditCardSaleCreatorFlowStep_Factory.create(), expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeAndForwardFlowSelectorFlowStepProvider);
            this.a4pCreditSaleTransactionParentFlowStepProvider = A4pCreditSaleTransactionParentFlowStep_Factory.create(A4pAuthorizationRequestCreatorFlowStep_Factory.create(), a4pSaleRequestFlowStepProvider, A4pSaleResponseFlowStep_Factory.create(), a4pSaleCancellationRequestFlowStepProvider);
            this.providesSwipedCreditSaleGatewayFlowProvider = GateWayModule_ProvidesSwipedCreditSaleGatewayFlowFactory.create(gateWayModuleParam, expressSwipedCreditSaleParentFlowStepProvider, a4pCreditSaleTransactionParentFlowStepProvider);
            // Credit sale parent provider. Its arguments come in a different order from the debit
            // one: postal code first, with no PIN or cashback.
            this.swipedCreditSaleParentFlowStepProvider = SwipedCreditSaleParentFlowStep_Factory.create(postalCodeRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, providesSwipedCreditSaleGatewayFlowProvider);
            this.swipedGiftCardSaleParentFlowStepProvider = SwipedGiftCardSaleParentFlowStep_Factory.create(convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, ExpressGiftCardSaleCreatorFlowStep_Factory.create(), expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider);
            this.emvCashbackRetrieverFlowStepProvider = EmvCashbackRetrieverFlowStep_Factory.create(VtpModule_ProvideEmvInputDeviceFactory.create(), cashbackRetrieverFlowStepProvider);
            this.emvPreHostProcessingFlowStepProvider = EmvPreHostProcessingFlowStep_Factory.create(VtpModule_ProvideEmvInputDeviceFactory.create());
            this.emvSaleExpressMessageSelectorFlowStepProvider = EmvSaleExpressMessageSelectorFlowStep_Factory.create(ExpressCreditCardSaleCreatorFlowStep_Factory.create(), ExpressDebitCardSaleCreatorFlowStep_Factory.create(), ExpressEbtCardSaleCreatorFlowStep_Factory.create());
            // Delegate set at the end of this method; the sale stepper and the post-host EMV step depend on each other.
            this.saleFlowStepperProvider = new DelegateFactory<>();
            // The authorization graph begins here while saleFlowStepperProvider is still an empty
            // DelegateFactory. The factories below only store providers in create(), so the empty
            // delegate is not read.
            this.expressSwipedCreditAuthorizationParentFlowProvider = ExpressSwipedCreditAuthorizationParentFlow_Factory.create(ExpressCreditCardAuthorizationCreatorFlowStep_Factory.create(), expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeAndForwardFlowSelectorFlowStepProvider);
            this.a4pPreAuthorizationRequestFlowStepProvider = A4pPreAuthorizationRequestFlowStep_Factory.create(provideAccess4PosGatewayProvider, hostMessageCounterProvider);
            // The authorization response factory takes the card factory provider. It is shared by
            // the cancellation and response builder providers, but it is unscoped, so each get()
            // builds a new factory.
            this.authorizationResponseFactoryProvider = AuthorizationResponseFactory_Factory.create(VtpModule_ProvideCardFactoryFactory.create());
            this.a4pAuthorizationCancellationRequestFlowStepProvider = A4pAuthorizationCancellationRequestFlowStep_Factory.create(provideAccess4PosGatewayProvider, authorizationResponseFactoryProvider, transactionCancellationHelperProvider);
            // The swiped credit pre-authorization parent takes its request creator and response
            // step as plain factories, and its request and cancellation steps from the providers
            // above.
            this.a4pSwipedCreditPreAuthorizationParentFlowProvider = A4pSwipedCreditPreAuthorizationParentFlow_Factory.create(A4pPreAuthorizationRequestCreatorFlowStep_Factory.create(), a4pPreAuthorizationRequestFlowStepProvider, A4pAuthorizationResponseFlowStep_Factory.create(), a4pAuthorizationCancellationRequestFlowStepProvider);
            // GateWayModule's factory receives the Express and A4p swiped credit authorization
            // parent providers. Its result feeds the swiped credit authorization parent step
            // provider.
            this.providesExpressSwipedCreditAuthorizationParentFlowProvider = GateWayModule_ProvidesExpressSwipedCreditAuthorizationParentFlowFactory.create(gateWayModuleParam, expressSwipedCreditAuthorizationParentFlowProvider, a4pSwipedCreditPreAuthorizationParentFlowProvider);
            this.swipedCreditAuthorizationParentFlowStepProvider = SwipedCreditAuthorizationParentFlowStep_Factory.create(postalCodeRetrieverFlowStepProvider, surchargeFeeAmountFlowStepperProvider, convenienceFeeVerifierFlowStepProvider, amountVerifierFlowStepProvider, providesExpressSwipedCreditAuthorizationParentFlowProvider);
            // Delegate set once the authorization stepper exists.
            this.emvPostHostProcessingFlowStepProvider = new DelegateFactory<>();
            // The EMV reversal chain starts here: reversal selector, store-reversal step, GenAC2
            // reversal parent, decline selector and GenAC2 store-and-forward selector, in
            // dependency order.
            this.emvReversalExpressMessageSelectorFlowStepProvider = EmvReversalExpressMessageSelectorFlowStep_Factory.create(ExpressCreditCardReversalCreatorFlowStep_Factory.create(), ExpressDebitCardReversalCreatorFlowStep_Factory.create());
            this.storeReversalFlowStepProvider = StoreReversalFlowStep_Factory.create(provideStoredTransactionDatabaseProvider, provideAutoForwardWatcherProvider, provideStoredTransactionGsonProvider);
            this.emvGenAC2ReversalParentFlowStepProvider = EmvGenAC2ReversalParentFlowStep_Factory.create(emvReversalExpressMessageSelectorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeReversalFlowStepProvider);
            this.emvGenAC2DeclineSelectorFlowStepProvider = EmvGenAC2DeclineSelectorFlowStep_Factory.create(emvGenAC2ReversalParentFlowStepProvider);
            // The GenAC2 store-and-forward provider takes the three singletons plus a force
            // creator, card builder and message data providers.
            this.emvGenAC2StoreAndForwardFlowStepProvider = EmvGenAC2StoreAndForwardFlowStep_Factory.create(provideStoredTransactionDatabaseProvider, provideAutoForwardWatcherProvider, provideStoredTransactionGsonProvider, ExpressCreditCardForceCreatorFlowStep_Factory.create(), expressCardBuilderFlowStepProvider, expressMessageDataProviderFlowStepProvider);
            this.emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider = EmvGenAC2StoreAndForwardFlowSelectorFlowStep_Factory.create(emvGenAC2DeclineSelectorFlowStepProvider, emvGenAC2StoreAndForwardFlowStepProvider);
            // The first user of the still-empty emvPostHostProcessingFlowStepProvider. Passing the
            // DelegateFactory is allowed here because create() only stores it.
            this.expressEmvAuthorizationOnlineProcessingParentFlowStepProvider = ExpressEmvAuthorizationOnlineProcessingParentFlowStep_Factory.create(ExpressCreditCardAuthorizationCreatorFlowStep_Factory.create(), expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeAndForwardFlowSelectorFlowStepProvider, emvPostHostProcessingFlowStepProvider, emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider);
            // A4p online pre-authorization also takes the post-host placeholder, plus a
            // cancellation step, unlike the offline version two lines below.
            this.a4pEmvPreAuthorizationOnlineProcessingParentFlowStepProvider = A4pEmvPreAuthorizationOnlineProcessingParentFlowStep_Factory.create(A4pPreAuthorizationRequestCreatorFlowStep_Factory.create(), a4pPreAuthorizationRequestFlowStepProvider, A4pAuthorizationResponseFlowStep_Factory.create(), emvPostHostProcessingFlowStepProvider, a4pAuthorizationCancellationRequestFlowStepProvider);
            this.providesEmvAuthorizationOnlineProcessingParentFlowStepProvider = GateWayModule_ProvidesEmvAuthorizationOnlineProcessingParentFlowStepFactory.create(gateWayModuleParam, expressEmvAuthorizationOnlineProcessingParentFlowStepProvider, a4pEmvPreAuthorizationOnlineProcessingParentFlowStepProvider);
            this.expressEmvAuthorizationOfflineProcessingParentFlowStepProvider = ExpressEmvAuthorizationOfflineProcessingParentFlowStep_Factory.create(ExpressCreditCardForceCreatorFlowStep_Factory.create(), expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeTransactionFlowStepProvider);
            // Offline A4p pre-authorization takes only a request creator, a request step and a
            // response step, with no post-host or cancellation step.
            this.a4pEmvPreAuthorizationOfflineProcessingParentFlowStepProvider = A4pEmvPreAuthorizationOfflineProcessingParentFlowStep_Factory.create(A4pPreAuthorizationRequestCreatorFlowStep_Factory.create(), a4pPreAuthorizationRequestFlowStepProvider, A4pAuthorizationResponseFlowStep_Factory.create());
            this.providesEmvAuthorizationOfflineProcessingParentFlowStepProvider = GateWayModule_ProvidesEmvAuthorizationOfflineProcessingParentFlowStepFactory.create(gateWayModuleParam, expressEmvAuthorizationOfflineProcessingParentFlowStepProvider, a4pEmvPreAuthorizationOfflineProcessingParentFlowStepProvider);
            // The EMV authorization selector receives GateWayModule's online and offline results.
            this.emvAuthorizationFlowSelectorFlowStepProvider = EmvAuthorizationFlowSelectorFlowStep_Factory.create(providesEmvAuthorizationOnlineProcessingParentFlowStepProvider, providesEmvAuthorizationOfflineProcessingParentFlowStepProvider);
            this.emvAuthorizationParentFlowStepProvider = EmvAuthorizationParentFlowStep_Factory.create(convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, emvPreHostProcessingFlowStepProvider, emvAuthorizationFlowSelectorFlowStepProvider);
            // The authorization transaction selector combines BIN lookup, payment type, swiped
            // credit and EMV authorization parents and a local BIN lookup.
            this.authorizationTransactionFlowSelectorFlowStepProvider = AuthorizationTransactionFlowSelectorFlowStep_Factory.create(expressEnhancedBINLookupMessageCreatorFlowStepProvider, paymentTypeRetrieverFlowStepProvider, swipedCreditAuthorizationParentFlowStepProvider, emvAuthorizationParentFlowStepProvider, LocalBinLookupFlowStep_Factory.create());
            this.dynamicCurrencyConversionFlowStepProvider = DynamicCurrencyConversionFlowStep_Factory.create(expressRequestSenderFlowStepProvider, VtpModule_ProvideCurrencyConversionInputDeviceFactory.create(), VtpModule_ProvideDisplayDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create());
            this.authorizationResponseBuilderFlowStepProvider = AuthorizationResponseBuilderFlowStep_Factory.create(authorizationResponseFactoryProvider);
            // Built from the card input, transaction selector, DCC and response builder providers.
            // It must be assigned before the next line, whose factory needs it.
            this.authorizationFlowStepperProvider = AuthorizationFlowStepper_Factory.create(cardInputRetrieverFlowStepProvider, authorizationTransactionFlowSelectorFlowStepProvider, dynamicCurrencyConversionFlowStepProvider, authorizationResponseBuilderFlowStepProvider);
            // Fills the post-host placeholder. From here on, get() on it builds an
            // EmvPostHostProcessingFlowStep holding the sale placeholder and the authorization
            // stepper provider. A second setDelegate on the same DelegateFactory would throw
            // IllegalStateException.
            DelegateFactory.setDelegate(emvPostHostProcessingFlowStepProvider, EmvPostHostProcessingFlowStep_Factory.create(VtpModule_ProvideEmvInputDeviceFactory.create(), VtpModule_ProvideDeviceInteractionListenerFactory.create(), saleFlowStepperProvider, authorizationFlowStepperProvider));
            // The EMV sale online and offline wiring follows and reuses the post-host provider,
            // which now has its delegate.
            this.expressEmvOnlineProcessingParentFlowStepProvider = ExpressEmvOnlineProcessingParentFlowStep_Factory.create(emvSaleExpressMessageSelectorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeAndForwardFlowSelectorFlowStepProvider, emvPostHostProcessingFlowStepProvider, emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider);
            this.a4PCardBuilderFlowStepProvider = A4PCardBuilderFlowStep_Factory.create(VtpModule_ProvideDeviceFactory.create());
            // GateWayModule's card builder provider is created before both A4p EMV sale providers
            // that take it.
            this.providesExpressCardBuilderFlowStepDataProvider = GateWayModule_ProvidesExpressCardBuilderFlowStepDataFactory.create(gateWayModuleParam, expressCardBuilderFlowStepProvider, a4PCardBuilderFlowStepProvider);
            this.a4pEmvOnlineProcessingParentFlowStepProvider = A4pEmvOnlineProcessingParentFlowStep_Factory.create(providesExpressCardBuilderFlowStepDataProvider, A4pAuthorizationRequestCreatorFlowStep_Factory.create(), a4pSaleRequestFlowStepProvider, A4pSaleResponseFlowStep_Factory.create(), emvPostHostProcessingFlowStepProvider, a4pSaleCancellationRequestFlowStepProvider);
            this.providesEmvOnlineProcessingParentFlowStepProvider = GateWayModule_ProvidesEmvOnlineProcessingParentFlowStepFactory.create(gateWayModuleParam, expressEmvOnlineProcessingParentFlowStepProvider, a4pEmvOnlineProcessingParentFlowStepProvider);
            this.expressEmvOfflineProcessingParentFlowStepProvider = ExpressEmvOfflineProcessingParentFlowStep_Factory.create(ExpressCreditCardForceCreatorFlowStep_Factory.create(), expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeAndForwardFlowSelectorFlowStepProvider);
            // The capture steps each receive hostMessageCounterProvider, so every capture creator,
            // request and response built here gets its own counter.
            this.a4pCaptureRequestCreatorFlowStepProvider = A4pCaptureRequestCreatorFlowStep_Factory.create(hostMessageCounterProvider);
            this.a4pCaptureRequestFlowStepProvider = A4pCaptureRequestFlowStep_Factory.create(provideAccess4PosGatewayProvider, hostMessageCounterProvider);
            this.a4pCaptureResponseFlowStepProvider = A4pCaptureResponseFlowStep_Factory.create(hostMessageCounterProvider);
            this.a4pEmvOfflineProcessingParentFlowStepProvider = A4pEmvOfflineProcessingParentFlowStep_Factory.create(providesExpressCardBuilderFlowStepDataProvider, a4pCaptureRequestCreatorFlowStepProvider, a4pCaptureRequestFlowStepProvider, a4pCaptureResponseFlowStepProvider, emvPostHostProcessingFlowStepProvider);
            this.providesEmvOfflineProcessingParentFlowStepProvider = GateWayModule_ProvidesEmvOfflineProcessingParentFlowStepFactory.create(gateWayModuleParam, expressEmvOfflineProcessingParentFlowStepProvider, a4pEmvOfflineProcessingParentFlowStepProvider);
            // The EMV sale selector receives GateWayModule's online and offline results.
            this.emvSaleFlowSelectorFlowStepProvider = EmvSaleFlowSelectorFlowStep_Factory.create(providesEmvOnlineProcessingParentFlowStepProvider, providesEmvOfflineProcessingParentFlowStepProvider);
            this.emvSaleParentFlowStepProvider = EmvSaleParentFlowStep_Factory.create(emvCashbackRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, emvPreHostProcessingFlowStepProvider, emvSaleFlowSelectorFlowStepProvider);
            this.swipedEbtFoodStampSaleParentFlowStepProvider = SwipedEbtFoodStampSaleParentFlowStep_Factory.create(pinInputRetrieverFlowStepProvider, tipRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, ExpressEbtCardSaleCreatorFlowStep_Factory.create(), expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider);
            this.swipedEbtCashBenefitSaleParentFlowstepProvider = SwipedEbtCashBenefitSaleParentFlowstep_Factory.create(pinInputRetrieverFlowStepProvider, cashbackRetrieverFlowStepProvider, tipRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, ExpressEbtCardSaleCreatorFlowStep_Factory.create(), expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider);
            // The sale transaction selector provider gathers all nine sale branches, matching the
            // set that the private injection path builds.
            this.saleTransactionFlowSelectorFlowStepProvider = SaleTransactionFlowSelectorFlowStep_Factory.create(ebtTypeRetrieverFlowStepProvider, LocalBinLookupFlowStep_Factory.create(), paymentTypeRetrieverFlowStepProvider, swipedDebitSaleParentFlowStepProvider, swipedCreditSaleParentFlowStepProvider, swipedGiftCardSaleParentFlowStepProvider, emvSaleParentFlowStepProvider, swipedEbtFoodStampSaleParentFlowStepProvider, swipedEbtCashBenefitSaleParentFlowstepProvider);
            this.saleResponseBuilderFlowStepProvider = SaleResponseBuilderFlowStep_Factory.create(saleResponseFactoryProvider);
            // Closes the cycle. The sale stepper depends on itself through the sale selector, EMV
            // sale parent, EMV sale selector, online parent and post-host step, so only now may
            // any code call get() on saleFlowStepperProvider.
            DelegateFactory.setDelegate(saleFlowStepperProvider, SaleFlowStepper_Factory.create(tipRetrieverFlowStepProvider, cardInputRetrieverFlowStepProvider, expressEnhancedBINLookupMessageCreatorFlowStepProvider, emvQuickChipProcessingFlowStepProvider, saleTransactionFlowSelectorFlowStepProvider, dynamicCurrencyConversionFlowStepProvider, saleResponseBuilderFlowStepProvider));
            // The clean-up watcher depends only on the database singleton, so placing it after the
            // delegates has no effect on them.
            this.provideStoreAndForwardCleanUpWatcherProvider = DoubleCheck.provider(VtpModule_ProvideStoreAndForwardCleanUpWatcherFactory.create(provideStoredTransactionDatabaseProvider));
        }

    /**
     * Returns a new health check stepper holding a request creator, its own request sender and a
     * response builder. No card input or GateWayModule call is involved.
     */
    @Override
    public HealthCheckFlowStepper healthCheckFlow() {
      return injectHealthCheckFlowStepper(HealthCheckFlowStepper_Factory.newInstance());
    }

    /**
     * Each call constructs the whole sale tree through the private methods, including every sale
     * branch and both gateway variants. saleFlowStepperProvider is a separate graph, reached only
     * through the post-host EMV step.
     */
    @Override
    public SaleFlowStepper saleFlow() {
      return injectSaleFlowStepper(SaleFlowStepper_Factory.newInstance());
    }

    /**
     * Builds card input, quick-chip, refund selector and refund response builder. The selector
     * builds every refund branch, including both EMV refund parents.
     */
    @Override
    public RefundFlowStepper refundFlow() {
      return injectRefundFlowStepper(RefundFlowStepper_Factory.newInstance());
    }

    /**
     * Uses voidGatewayFlow(), which builds both the Express and the A4p void parent on each call,
     * plus a new void response builder.
     */
    @Override
    public VoidFlowStepper voidFlow() {
      return injectVoidFlowStepper(VoidFlowStepper_Factory.newInstance());
    }

    /**
     * Same structure as voidFlow(), but with the pre-authorization void gateway flow, whose A4p
     * side includes an injected request creator.
     */
    @Override
    public PreAuthorizationVoidFlowStepper preAuthVoidFlow() {
      return injectPreAuthorizationVoidFlowStepper(PreAuthorizationVoidFlowStepper_Factory.newInstance());
    }

    /**
     * A stepper filled by injection. Its transaction selector builds the swiped credit and EMV
     * authorization parents. It is separate from authorizationFlowStepperProvider, which builds
     * through the constructor.
     */
    @Override
    public AuthorizationFlowStepper authorizationFlow() {
      return injectAuthorizationFlowStepper(AuthorizationFlowStepper_Factory.newInstance());
    }

    /**
     * Token authorization skips card input: it holds only a request creator, a request sender and
     * a response builder.
     */
    @Override
    public AuthorizationWithTokenFlowStepper authorizationWithTokenFlow() {
      return injectAuthorizationWithTokenFlowStepper(AuthorizationWithTokenFlowStepper_Factory.newInstance());
    }

    /**
     * Adjustment has the same three-part shape as the token flows: creator, sender, response
     * builder.
     */
    @Override
    public CreditCardAdjustmentFlowStepper creditCardAdjustmentFlow() {
      return injectCreditCardAdjustmentFlowStepper(CreditCardAdjustmentFlowStepper_Factory.newInstance());
    }

    /**
     * A three-level chain: stepper, activate transaction selector, then activate parent. Each
     * level is built by its own inject method.
     */
    @Override
    public GiftCardActivateFlowStepper giftCardActivateFlow() {
      return injectGiftCardActivateFlowStepper(GiftCardActivateFlowStepper_Factory.newInstance());
    }

    /**
     * The balance inquiry stepper holds its Express message steps directly, with no selector or
     * parent step in between.
     */
    @Override
    public GiftCardBalanceInquiryFlowStepper giftCardBalanceInquiryFlow() {
      return injectGiftCardBalanceInquiryFlowStepper(GiftCardBalanceInquiryFlowStepper_Factory.newInstance());
    }

    /**
     * Reload follows the same direct shape as balance inquiry, with a reload creator and response
     * builder.
     */
    @Override
    public GiftCardReloadFlowStepper giftCardReloadFlow() {
      return injectGiftCardReloadFlowStepper(GiftCardReloadFlowStepper_Factory.newInstance());
    }

    /**
     * Needs ContinueEmvFlowStep and GateWayModule's card builder. The member called the Express
     * card builder is filled from cardBuilderFlowStep(), not from expressCardBuilderFlowStep().
     */
    @Override
    public CreateTokenFlowStepper createTokenFlow() {
      return injectCreateTokenFlowStepper(CreateTokenFlowStepper_Factory.newInstance());
    }

    /**
     * Token-from-transaction flow: creator, sender and response builder, with no card input.
     */
    @Override
    public CreateTokenWithTransactionIdFlowStepper createTokenWithTransactionIdFlow() {
      return injectCreateTokenWithTransactionIdFlowStepper(CreateTokenWithTransactionIdFlowStepper_Factory.newInstance());
    }

    /**
     * Sale with token: creator, message data provider, sender and response builder.
     */
    @Override
    public SaleWithTokenFlowStepper saleWithTokenFlow() {
      return injectSaleWithTokenFlowStepper(SaleWithTokenFlowStepper_Factory.newInstance());
    }

    /**
     * Combines an Express availability check that uses a Connection, a forward step over the
     * stored database and Gson singletons, and a response builder.
     */
    @Override
    public ManuallyForwardFlowStepper createManuallyForwardFlow() {
      return injectManuallyForwardFlowStepper(ManuallyForwardFlowStepper_Factory.newInstance());
    }

    /**
     * Returns the DoubleCheck singleton. Repeated calls, and every store step of this component,
     * get the same database object.
     */
    @Override
    public StoredTransactionDatabase createStoredTransactionDatabase() {
      return provideStoredTransactionDatabaseProvider.get();
    }

    /**
     * Returns the singleton watcher. It is the same object that every store step of this component
     * received.
     */
    @Override
    public AutoForwardWatcher createAutoForwardWatcher() {
      return provideAutoForwardWatcherProvider.get();
    }

    /**
     * Returns the singleton clean-up watcher over the shared database.
     */
    @Override
    public StoreAndForwardCleanUpWatcher createStoreAndForwardCleanUpWatcher() {
      return provideStoreAndForwardCleanUpWatcherProvider.get();
    }

    /**
     * The selector holds an EMV and a swipe balance inquiry parent, and both are constructed on
     * every call.
     */
    @Override
    public EbtBalanceInquiryFlowStepper ebtBalanceInquiryFlow() {
      return injectEbtBalanceInquiryFlowStepper(EbtBalanceInquiryFlowStepper_Factory.newInstance());
    }

    /**
     * Voucher flow with card input, fee and amount verification and Express message steps, all new
     * per call.
     */
    @Override
    public EbtVoucherFlowStepper ebtVoucherFlow() {
      return injectEbtVoucherFlowStepper(EbtVoucherFlowStepper_Factory.newInstance());
    }

    /**
     * Injected with card input, quick-chip, local BIN lookup, payment type retrieval and a
     * pre-read response builder.
     */
    @Override
    public PreReadFlowStepper preReadFlowStepper() {
      return injectPreReadFlowStepper(PreReadFlowStepper_Factory.newInstance());
    }

    /**
     * Gift card close: card input, Express message steps and a close response builder.
     */
    @Override
    public GiftCardCloseFlowStepper giftCardCloseFlow() {
      return injectGiftCardCloseFlowStepper(GiftCardCloseFlowStepper_Factory.newInstance());
    }

    /**
     * Gift card balance transfer: card input, Express message steps and a transfer response
     * builder.
     */
    @Override
    public GiftCardBalanceTransferFlowStepper giftCardBalanceTransferFlow() {
      return injectGiftCardBalanceTransferFlowStepper(GiftCardBalanceTransferFlowStepper_Factory.newInstance());
    }

    /**
     * Gift card unload: card input, Express message steps and an unload response builder.
     */
    @Override
    public GiftCardUnloadFlowStepper giftCardUnloadFlow() {
      return injectGiftCardUnloadFlowStepper(GiftCardUnloadFlowStepper_Factory.newInstance());
    }

    /**
     * Express-only reversal: message creator, data provider, sender and response builder.
     */
    @Override
    public ReversalFlowStepper reversalFlow() {
      return injectReversalFlowStepper(ReversalFlowStepper_Factory.newInstance());
    }

    /**
     * Uses emvReturnProcessingGatewayFlow(), which pairs an Express return parent with an A4p
     * linked refund parent.
     */
    @Override
    public ReturnFlowStepper returnFlow() {
      return injectReturnFlowStepper(ReturnFlowStepper_Factory.newInstance());
    }

    /**
     * Refund with token: creator, sender and response builder only.
     */
    @Override
    public RefundWithTokenFlowStepper refundWithTokenFlow() {
      return injectRefundWithTokenFlowStepper(RefundWithTokenFlowStepper_Factory.newInstance());
    }

    /**
     * The parent step comes from incrementalAuthorizationParentFlowStep(), so this stepper gets
     * whatever GateWayModule returns for the pair.
     */
    @Override
    public IncrementalAuthorizationStepper incrementalAuthFlow() {
      return injectIncrementalAuthorizationStepper(IncrementalAuthorizationStepper_Factory.newInstance());
    }

    /**
     * Each call builds the Express and the A4p incremental parent and returns GateWayModule's
     * result. Nothing is cached between calls.
     */
    @Override
    public IncrementalAuthorizationParentFlowStep incrementalAuthorizationParentFlowStep() {
      return GateWayModule_ProvidesIncrementalAuthorizationParentFlowStepFactory.providesIncrementalAuthorizationParentFlowStep(gateWayModule, expressIncrementalAuthorizationParentFlowStep(), a4pIncrementalAuthorizationParentFlowStep());
    }

    /**
     * The completion parent comes from GateWayModule, given both completion variants. The response
     * builder is new per call.
     */
    @Override
    public AuthorizationCompletionFlowStepper authorizationCompletionFlow() {
      return injectAuthorizationCompletionFlowStepper(AuthorizationCompletionFlowStepper_Factory.newInstance());
    }

    /**
     * Transaction setup: creator, sender and response builder.
     */
    @Override
    public TransactionSetupFlowStepper transactionSetupFlow() {
      return injectTransactionSetupFlowStepper(TransactionSetupFlowStepper_Factory.newInstance());
    }

    /**
     * Asks GateWayModule on every call. Nothing is cached here.
     */
    @Override
    public ApplicationConfiguration applicationConfiguration() {
      return GateWayModule_ProvideApplicationConfigurationFactory.provideApplicationConfiguration(gateWayModule);
    }

    /**
     * Read from the static VtpModule factory on each call. Steps built earlier keep the value they
     * received then.
     */
    @Override
    public CurrencyCode getTransactionCurrencyCode() {
      return VtpModule_GetTransactionCurrencyCodeFactory.getTransactionCurrencyCode();
    }

    /**
     * Returns a new counter on every call, built from GateWayModule's Context. Every A4p request,
     * capture, void and completion step built by the private methods gets its counter here, so
     * none of them shares a counter object.
     */
    @Override
    public HostMessageCounter getHostMessageCounter() {
      return new HostMessageCounter(GateWayModule_ProvideContextFactory.provideContext(gateWayModule));
    }

    private HealthCheckFlowStepper injectHealthCheckFlowStepper(HealthCheckFlowStepper instance) {
      // The creator and response builder are plain objects. Only the sender goes through its build
      // method.
      HealthCheckFlowStepper_MembersInjector.injectExpressHealthCheckRequestCreatorFlowStep(instance, new ExpressHealthCheckRequestCreatorFlowStep());
      HealthCheckFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStep());
      HealthCheckFlowStepper_MembersInjector.injectHealthCheckResponseBuilderFlowStep(instance, new HealthCheckResponseBuilderFlowStep());
      return instance;
    }

    private ExpressRequestSenderFlowStep injectExpressRequestSenderFlowStep(ExpressRequestSenderFlowStep instance) {
      // Completes the sender started by expressRequestSenderFlowStep(). This is the only place in
      // this component where the private path sets the Express object.
      ExpressRequestSenderFlowStep_MembersInjector.injectExpress(instance, VtpModule_ProvideExpressFactory.provideExpress());
      return instance;
    }

    private ExpressEnhancedBINLookupMessageCreatorFlowStep injectExpressEnhancedBINLookupMessageCreatorFlowStep(ExpressEnhancedBINLookupMessageCreatorFlowStep instance) {
      // Gives the BIN lookup step a new sender, separate from any sender elsewhere in the same
      // stepper.
      ExpressEnhancedBINLookupMessageCreatorFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStep());
      return instance;
    }

    private EmvQuickChipProcessingFlowStep injectEmvQuickChipProcessingFlowStep(EmvQuickChipProcessingFlowStep instance) {
      // Each quick-chip step gets its own cashback retriever instead of sharing one with the sale
      // parents.
      EmvQuickChipProcessingFlowStep_MembersInjector.injectCashbackRetrieverFlowStep(instance, cashbackRetrieverFlowStep());
      return instance;
    }

    /**
     * Six injections in order. The last, swipedDebitSaleGatewayFlow(), costs the most because it
     * builds both debit sale parents.
     */
    private SwipedDebitSaleParentFlowStep injectSwipedDebitSaleParentFlowStep(SwipedDebitSaleParentFlowStep instance) {
      SwipedDebitSaleParentFlowStep_MembersInjector.injectPinInputRetrieverFlowStep(instance, pinInputRetrieverFlowStep());
      SwipedDebitSaleParentFlowStep_MembersInjector.injectCashbackRetrieverFlowStep(instance, cashbackRetrieverFlowStep());
      SwipedDebitSaleParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStep());
      SwipedDebitSaleParentFlowStep_MembersInjector.injectSurchargeFeeAmountFlowStepper(instance, surchargeFeeAmountFlowStepper());
      SwipedDebitSaleParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(instance, amountVerifierFlowStep());
      SwipedDebitSaleParentFlowStep_MembersInjector.injectSwipedDebitSaleGatewayFlow(instance, swipedDebitSaleGatewayFlow());
      return instance;
    }

    /**
     * Five injections. The credit gateway flow at the end builds both credit sale parents.
     */
    private SwipedCreditSaleParentFlowStep injectSwipedCreditSaleParentFlowStep(SwipedCreditSaleParentFlowStep instance) {
      SwipedCreditSaleParentFlowStep_MembersInjector.injectPostalCodeRetrieverFlowStep(instance, postalCodeRetrieverFlowStep());
      SwipedCreditSaleParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStep());
      SwipedCreditSaleParentFlowStep_MembersInjector.injectSurchargeFeeAmountFlowStepper(instance, surchargeFeeAmountFlowStepper());
      SwipedCreditSaleParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(instance, amountVerifierFlowStep());
      SwipedCreditSaleParentFlowStep_MembersInjector.injectSwipedCreditSaleGatewayFlow(instance, swipedCreditSaleGatewayFlow());
      return instance;
    }

    /**
     * Seven injections. The gift card sale creator is a plain new object and the rest come from
     * build methods.
     */
    private SwipedGiftCardSaleParentFlowStep injectSwipedGiftCardSaleParentFlowStep(SwipedGiftCardSaleParentFlowStep instance) {
      SwipedGiftCardSaleParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStep());
      SwipedGiftCardSaleParentFlowStep_MembersInjector.injectSurchargeFeeAmountFlowStepper(instance, surchargeFeeAmountFlowStepper());
      SwipedGiftCardSaleParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(instance, amountVerifierFlowStep());
      SwipedGiftCardSaleParentFlowStep_MembersInjector.injectExpressGiftCardSaleCreatorFlowStep(instance, new ExpressGiftCardSaleCreatorFlowStep());
      SwipedGiftCardSaleParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStep());
      SwipedGiftCardSaleParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStep());
      SwipedGiftCardSaleParentFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStep());
      return instance;
    }

    /**
     * Fills the EMV cashback step's cashback retriever, which is distinct from the quick-chip
     * step's.
     */
    private EmvCashbackRetrieverFlowStep injectEmvCashbackRetrieverFlowStep(EmvCashbackRetrieverFlowStep instance) {
      EmvCashbackRetrieverFlowStep_MembersInjector.injectCashbackRetrieverFlowStep(instance, cashbackRetrieverFlowStep());
      return instance;
    }

    /**
     * Online, then offline: each call builds two Express/A4p pairs through GateWayModule.
     */
    private EmvSaleFlowSelectorFlowStep injectEmvSaleFlowSelectorFlowStep(EmvSaleFlowSelectorFlowStep instance) {
      EmvSaleFlowSelectorFlowStep_MembersInjector.injectEmvOnlineProcessingParentFlowStep(instance, emvOnlineProcessingParentFlowStep());
      EmvSaleFlowSelectorFlowStep_MembersInjector.injectEmvOfflineProcessingParentFlowStep(instance, emvOfflineProcessingParentFlowStep());
      return instance;
    }

    /**
     * Six injections. The post-host step carries the sale and authorization stepper providers into
     * the Express online path.
     */
    private ExpressEmvOnlineProcessingParentFlowStep injectExpressEmvOnlineProcessingParentFlowStep(ExpressEmvOnlineProcessingParentFlowStep instance) {
      ExpressEmvOnlineProcessingParentFlowStep_MembersInjector.injectEmvSaleExpressMessageSelectorFlowStep(instance, emvSaleExpressMessageSelectorFlowStep());
      ExpressEmvOnlineProcessingParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStep());
      ExpressEmvOnlineProcessingParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStep());
      ExpressEmvOnlineProcessingParentFlowStep_MembersInjector.injectStoreAndForwardFlowSelectorFlowStep(instance, storeAndForwardFlowSelectorFlowStep());
      ExpressEmvOnlineProcessingParentFlowStep_MembersInjector.injectEmvPostHostProcessingFlowStep(instance, emvPostHostProcessingFlowStep());
      ExpressEmvOnlineProcessingParentFlowStep_MembersInjector.injectEmvGenAC2StoreAndForwardFlowSelectorFlowStep(instance, emvGenAC2StoreAndForwardFlowSelectorFlowStep());
      return instance;
    }

    /**
     * The offline path gets a force creator and a store-and-forward selector, but no post-host
     * step.
     */
    private ExpressEmvOfflineProcessingParentFlowStep injectExpressEmvOfflineProcessingParentFlowStep(ExpressEmvOfflineProcessingParentFlowStep instance) {
      ExpressEmvOfflineProcessingParentFlowStep_MembersInjector.injectExpressCreditCardForceCreatorFlowStep(instance, new ExpressCreditCardForceCreatorFlowStep());
      ExpressEmvOfflineProcessingParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStep());
      ExpressEmvOfflineProcessingParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStep());
      ExpressEmvOfflineProcessingParentFlowStep_MembersInjector.injectStoreAndForwardFlowSelectorFlowStep(instance, storeAndForwardFlowSelectorFlowStep());
      return instance;
    }

    /**
     * The capture request creator gets a new counter, separate from those of the capture request
     * and response steps.
     */
    private A4pCaptureRequestCreatorFlowStep injectA4pCaptureRequestCreatorFlowStep(A4pCaptureRequestCreatorFlowStep instance) {
      A4pCaptureRequestCreatorFlowStep_MembersInjector.injectHostMessageCounter(instance, getHostMessageCounter());
      return instance;
    }

    private EmvSaleExpressMessageSelectorFlowStep injectEmvSaleExpressMessageSelectorFlowStep(EmvSaleExpressMessageSelectorFlowStep instance) {
      // Three plain creators, one each for credit, debit and EBT EMV sales.
      EmvSaleExpressMessageSelectorFlowStep_MembersInjector.injectExpressCreditCardSaleCreatorFlowStep(instance, new ExpressCreditCardSaleCreatorFlowStep());
      EmvSaleExpressMessageSelectorFlowStep_MembersInjector.injectExpressDebitCardSaleCreatorFlowStep(instance, new ExpressDebitCardSaleCreatorFlowStep());
      EmvSaleExpressMessageSelectorFlowStep_MembersInjector.injectExpressEbtCardSaleCreatorFlowStep(instance, new ExpressEbtCardSaleCreatorFlowStep());
      return instance;
    }

    private StoreAndForwardFlowSelectorFlowStep injectStoreAndForwardFlowSelectorFlowStep(StoreAndForwardFlowSelectorFlowStep instance) {
      // Store step first, then sender. Both are new, but the store step holds the shared
      // singletons.
      StoreAndForwardFlowSelectorFlowStep_MembersInjector.injectStoreTransactionFlowStep(instance, storeTransactionFlowStep());
      StoreAndForwardFlowSelectorFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStep());
      return instance;
    }

    private EmvGenAC2StoreAndForwardFlowSelectorFlowStep injectEmvGenAC2StoreAndForwardFlowSelectorFlowStep(EmvGenAC2StoreAndForwardFlowSelectorFlowStep instance) {
      // The decline selector, with its reversal chain, and the GenAC2 store-and-forward step are
      // built independently.
      EmvGenAC2StoreAndForwardFlowSelectorFlowStep_MembersInjector.injectEmvGenAC2DeclineSelectorFlowStep(instance, emvGenAC2DeclineSelectorFlowStep());
      EmvGenAC2StoreAndForwardFlowSelectorFlowStep_MembersInjector.injectEmvGenAC2StoreAndForwardFlowStep(instance, emvGenAC2StoreAndForwardFlowStep());
      return instance;
    }

    private EmvGenAC2DeclineSelectorFlowStep injectEmvGenAC2DeclineSelectorFlowStep(EmvGenAC2DeclineSelectorFlowStep instance) {
      // Each decline selector gets a new reversal parent.
      EmvGenAC2DeclineSelectorFlowStep_MembersInjector.injectEmvGenAC2ReversalParentFlowStep(instance, emvGenAC2ReversalParentFlowStep());
      return instance;
    }

    private EmvGenAC2ReversalParentFlowStep injectEmvGenAC2ReversalParentFlowStep(EmvGenAC2ReversalParentFlowStep instance) {
      // Fills the reversal selector, message data, card builder and store-reversal step. The
      // store-reversal step uses the shared database.
      EmvGenAC2ReversalParentFlowStep_MembersInjector.injectEmvReversalExpressMessageSelectorFlowStep(instance, emvReversalExpressMessageSelectorFlowStep());
      EmvGenAC2ReversalParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStep());
      EmvGenAC2ReversalParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStep());
      EmvGenAC2ReversalParentFlowStep_MembersInjector.injectStoreReversalFlowStep(instance, storeReversalFlowStep());
      return instance;
    }

    private EmvReversalExpressMessageSelectorFlowStep injectEmvReversalExpressMessageSelectorFlowStep(EmvReversalExpressMessageSelectorFlowStep instance) {
      // Plain credit and debit reversal creators.
      EmvReversalExpressMessageSelectorFlowStep_MembersInjector.injectExpressCreditCardReversalCreatorFlowStep(instance, new ExpressCreditCardReversalCreatorFlowStep());
      EmvReversalExpressMessageSelectorFlowStep_MembersInjector.injectExpressDebitCardReversalCreatorFlowStep(instance, new ExpressDebitCardReversalCreatorFlowStep());
      return instance;
    }

    private ExpressCardBuilderFlowStep injectExpressCardBuilderFlowStep(ExpressCardBuilderFlowStep instance) {
      // Sets the device on an Express card builder created with no arguments.
      ExpressCardBuilderFlowStep_MembersInjector.injectDevice(instance, VtpModule_ProvideDeviceFactory.provideDevice());
      return instance;
    }

    private EmvGenAC2StoreAndForwardFlowStep injectEmvGenAC2StoreAndForwardFlowStep(EmvGenAC2StoreAndForwardFlowStep instance) {
      // Adds the force creator, card builder and message data provider after the constructor has
      // set the shared stores.
      EmvGenAC2StoreAndForwardFlowStep_MembersInjector.injectExpressCreditCardForceCreatorFlowStep(instance, new ExpressCreditCardForceCreatorFlowStep());
      EmvGenAC2StoreAndForwardFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStep());
      EmvGenAC2StoreAndForwardFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStep());
      return instance;
    }

        /**
         * Six injections. The EMV sale flow selector comes last and builds four EMV processing
         * parents.
         */
        private EmvSaleParentFlowStep injectEmvSaleParentFlowStep(
                EmvSaleParentFlowStep instance) {
            EmvSaleParentFlowStep_MembersInjector.injectEmvCashbackRetrieverFlowStep(
                    instance, emvCashbackRetrieverFlowStep());
            EmvSaleParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(
                    instance, convenienceFeeVerifierFlowStep());
            EmvSaleParentFlowStep_MembersInjector.injectSurchargeFeeAmountFlowStepper(
                    instance, surchargeFeeAmountFlowStepper());
            EmvSaleParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(
                    instance, amountVerifierFlowStep());
            EmvSaleParentFlowStep_MembersInjector.injectEmvPreHostProcessingFlowStep(
                    instance, emvPreHostProcessingFlowStep());
            EmvSaleParentFlowStep_MembersInjector.injectEmvSaleFlowSelectorFlowStep(
                    instance, emvSaleFlowSelectorFlowStep());
            return instance;
        }

        /**
         * Nine injections. The EBT sale creator is a plain object and the rest are built per call.
         */
        private SwipedEbtFoodStampSaleParentFlowStep injectSwipedEbtFoodStampSaleParentFlowStep(
                SwipedEbtFoodStampSaleParentFlowStep instance) {
            SwipedEbtFoodStampSaleParentFlowStep_MembersInjector.injectPinInputRetrieverFlowStep(
                    instance, pinInputRetrieverFlowStep());
            SwipedEbtFoodStampSaleParentFlowStep_MembersInjector.injectTipRetrieverFlowStep(
                    instance, tipRetrieverFlowStep());
            SwipedEbtFoodStampSaleParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(
                    instance, convenienceFeeVerifierFlowStep());
            SwipedEbtFoodStampSaleParentFlowStep_MembersInjector.injectSurchargeFeeAmountFlowStepper(
                    instance, surchargeFeeAmountFlowStepper());
            SwipedEbtFoodStampSaleParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(
                    instance, amountVerifierFlowStep());
            SwipedEbtFoodStampSaleParentFlowStep_MembersInjector.injectExpressEbtCardSaleCreatorFlowStep(
                    instance, new ExpressEbtCardSaleCreatorFlowStep());
            SwipedEbtFoodStampSaleParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(
                    instance, expressMessageDataProviderFlowStep());
            SwipedEbtFoodStampSaleParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(
                    instance, expressCardBuilderFlowStep());
            SwipedEbtFoodStampSaleParentFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(
                    instance, expressRequestSenderFlowStep());
            return instance;
        }

        /**
         * Ten injections. Cashback comes between PIN and tip, as in the provider wiring.
         */
        private SwipedEbtCashBenefitSaleParentFlowstep injectSwipedEbtCashBenefitSaleParentFlowstep(
                SwipedEbtCashBenefitSaleParentFlowstep instance) {
            SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectPinInputRetrieverFlowStep(
                    instance, pinInputRetrieverFlowStep());
            SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectCashbackRetrieverFlowStep(
                    instance, cashbackRetrieverFlowStep());
            SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectTipRetrieverFlowStep(
                    instance, tipRetrieverFlowStep());
            SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectConvenienceFeeVerifierFlowStep(
                    instance, convenienceFeeVerifierFlowStep());
            SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectSurchargeFeeAmountFlowStepper(
                    instance, surchargeFeeAmountFlowStepper());
            SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectAmountVerifierFlowStep(
                    instance, amountVerifierFlowStep());
            SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectExpressEbtCardSaleCreatorFlowStep(
                    instance, new ExpressEbtCardSaleCreatorFlowStep());
            SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectExpressMessageDataProviderFlowStep(
                    instance, expressMessageDataProviderFlowStep());
            SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectExpressCardBuilderFlowStep(
                    instance, expressCardBuilderFlowStep());
            SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectExpressRequestSenderFlowStep(
                    instance, expressRequestSenderFlowStep());
            return instance;
        }

        /**
         * Fills all nine sale branches. Every branch is built even though a single sale uses only
         * some of them.
         */
        private SaleTransactionFlowSelectorFlowStep injectSaleTransactionFlowSelectorFlowStep(
                SaleTransactionFlowSelectorFlowStep instance) {
            SaleTransactionFlowSelectorFlowStep_MembersInjector.injectEbtTypeRetrieverFlowStep(
                    instance, ebtTypeRetrieverFlowStep());
            SaleTransactionFlowSelectorFlowStep_MembersInjector.injectLocalBinLookupFlowStep(instance,
                    new LocalBinLookupFlowStep());
            SaleTransactionFlowSelectorFlowStep_MembersInjector.injectPaymentTypeRetrieverFlowStep(
                    instance, paymentTypeRetrieverFlowStep());
            SaleTransactionFlowSelectorFlowStep_MembersInjector.injectSwipedDebitSaleParentFlowStep(
                    instance, swipedDebitSaleParentFlowStep());
            SaleTransactionFlowSelectorFlowStep_MembersInjector.injectSwipedCreditSaleParentFlowStep(
                    instance, swipedCreditSaleParentFlowStep());
            SaleTransactionFlowSelectorFlowStep_MembersInjector.injectSwipedGiftCardSaleParentFlowStep(
                    instance, swipedGiftCardSaleParentFlowStep());
            SaleTransactionFlowSelectorFlowStep_MembersInjector.injectEmvSaleParentFlowStep(
                    instance, emvSaleParentFlowStep());
            SaleTransactionFlowSelectorFlowStep_MembersInjector.injectSwipedEbtFoodStampSaleParentFlowStep(
                    instance, swipedEbtFoodStampSaleParentFlowStep());
            SaleTransactionFlowSelectorFlowStep_MembersInjector.injectSwipedEbtCashBenefitSaleParentFlowstep(
                    instance, swipedEbtCashBenefitSaleParentFlowstep());
            return instance;
        }

        /**
         * Seven members, each built by a private method. The BIN lookup and DCC steps carry
         * separate request senders, and the quick-chip step has its own cashback retriever.
         */
        private SaleFlowStepper injectSaleFlowStepper(SaleFlowStepper instance) {
            SaleFlowStepper_MembersInjector.injectTipRetrieverFlowStep(instance, tipRetrieverFlowStep());
            SaleFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(instance,
                    cardInputRetrieverFlowStep());
            SaleFlowStepper_MembersInjector.injectExpressEnhancedBINLookupMessageCreatorFlowStep(
                    instance, expressEnhancedBINLookupMessageCreatorFlowStep());
            SaleFlowStepper_MembersInjector.injectQuickChipProcessingFlowStep(instance,
                    emvQuickChipProcessingFlowStep());
            SaleFlowStepper_MembersInjector.injectSaleTransactionFlowSelectorFlowStep(instance,
                    saleTransactionFlowSelectorFlowStep());
            SaleFlowStepper_MembersInjector.injectDccFlowStep(instance, dynamicCurrencyConversionFlowStep());
            SaleFlowStepper_MembersInjector.injectSaleResponseBuilderFlowStep(instance,
                    saleResponseBuilderFlowStep());
            return instance;
        }

        /**
         * PIN, fee and amount steps, then the refund gateway flow, which holds both debit refund
         * parents.
         */
        private SwipedDebitRefundParentFlowStep injectSwipedDebitRefundParentFlowStep(
                SwipedDebitRefundParentFlowStep instance) {
            SwipedDebitRefundParentFlowStep_MembersInjector.injectPinInputRetrieverFlowStep(instance,
                    pinInputRetrieverFlowStep());
            SwipedDebitRefundParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(
                    instance, convenienceFeeVerifierFlowStep());
            SwipedDebitRefundParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(instance,
                    amountVerifierFlowStep());
            SwipedDebitRefundParentFlowStep_MembersInjector.injectSwipedDebitSaleGatewayFlow(instance,
                    swipedDebitRefundGatewayFlow());
            return instance;
        }

        /**
         * Postal code, fee and amount steps, then the credit refund gateway flow.
         */
        private SwipedCreditRefundParentFlowStep injectSwipedCreditRefundParentFlowStep(
                SwipedCreditRefundParentFlowStep instance) {
            SwipedCreditRefundParentFlowStep_MembersInjector.injectPostalCodeRetrieverFlowStep(
                    instance, postalCodeRetrieverFlowStep());
            SwipedCreditRefundParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(
                    instance, convenienceFeeVerifierFlowStep());
            SwipedCreditRefundParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(instance,
                    amountVerifierFlowStep());
            SwipedCreditRefundParentFlowStep_MembersInjector.injectSwipedCreditRefundGatewayFlow(
                    instance, swipedCreditRefundGatewayFlow());
            return instance;
        }

        /**
         * Express-only gift card refund with a gift card credit creator.
         */
        private SwipedGiftCardRefundParentFlowStep injectSwipedGiftCardRefundParentFlowStep(
                SwipedGiftCardRefundParentFlowStep instance) {
            SwipedGiftCardRefundParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(
                    instance, convenienceFeeVerifierFlowStep());
            SwipedGiftCardRefundParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(instance,
                    amountVerifierFlowStep());
            SwipedGiftCardRefundParentFlowStep_MembersInjector.injectExpressGiftCardRefundCreatorFlowStep(
                    instance, new ExpressGiftCardCreditCreatorFlowStep());
            SwipedGiftCardRefundParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(
                    instance, expressMessageDataProviderFlowStep());
            SwipedGiftCardRefundParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(
                    instance, expressCardBuilderFlowStep());
            SwipedGiftCardRefundParentFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(
                    instance, expressRequestSenderFlowStep());
            return instance;
        }

        /**
         * Express-only EBT refund with an EBT refund creator.
         */
        private SwipedEbtRefundParentFlowStep injectSwipedEbtRefundParentFlowStep(
                SwipedEbtRefundParentFlowStep instance) {
            SwipedEbtRefundParentFlowStep_MembersInjector.injectPinInputRetrieverFlowStep(instance,
                    pinInputRetrieverFlowStep());
            SwipedEbtRefundParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(
                    instance, convenienceFeeVerifierFlowStep());
            SwipedEbtRefundParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(instance,
                    amountVerifierFlowStep());
            SwipedEbtRefundParentFlowStep_MembersInjector.injectExpressEbtCardRefundCreatorFlowStep(
                    instance, new ExpressEbtCardRefundCreatorFlowStep());
            SwipedEbtRefundParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(
                    instance, expressMessageDataProviderFlowStep());
            SwipedEbtRefundParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(instance,
                    expressCardBuilderFlowStep());
            SwipedEbtRefundParentFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(instance,
                    expressRequestSenderFlowStep());
            return instance;
        }

        /**
         * Eight members. The EMV refund member takes GateWayModule's
         * EmvRefundProcessingGatewayFlow. PIN input appears both here and inside the debit and EBT
         * refund parents as separate objects.
         */
        private RefundTransactionFlowSelectorFlowStep injectRefundTransactionFlowSelectorFlowStep(
                RefundTransactionFlowSelectorFlowStep instance) {
            RefundTransactionFlowSelectorFlowStep_MembersInjector.injectExpressEnhancedBINLookupMessageCreatorFlowStep(
                    instance, expressEnhancedBINLookupMessageCreatorFlowStep());
            RefundTransactionFlowSelectorFlowStep_MembersInjector.injectPaymentTypeRetrieverFlowStep(
                    instance, paymentTypeRetrieverFlowStep());
            RefundTransactionFlowSelectorFlowStep_MembersInjector.injectSwipedDebitRefundParentFlowStep(
                    instance, swipedDebitRefundParentFlowStep());
            RefundTransactionFlowSelectorFlowStep_MembersInjector.injectSwipedCreditRefundParentFlowStep(
                    instance, swipedCreditRefundParentFlowStep());
            RefundTransactionFlowSelectorFlowStep_MembersInjector.injectSwipedGiftCardRefundParentFlowStep(
                    instance, swipedGiftCardRefundParentFlowStep());
            RefundTransactionFlowSelectorFlowStep_MembersInjector.injectEmvRefundParentFlowStep(
                    instance, emvRefundProcessingGatewayFlow());
            RefundTransactionFlowSelectorFlowStep_MembersInjector.injectSwipedEbtRefundParentFlowStep(
                    instance, swipedEbtRefundParentFlowStep());
            RefundTransactionFlowSelectorFlowStep_MembersInjector.injectPinInputRetrieverFlowStep(
                    instance, pinInputRetrieverFlowStep());
            return instance;
        }

        /**
         * Card input, quick-chip, the refund selector with all its branches, and a refund response
         * builder.
         */
        private RefundFlowStepper injectRefundFlowStepper(RefundFlowStepper instance) {
            RefundFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(instance,
                    cardInputRetrieverFlowStep());
            RefundFlowStepper_MembersInjector.injectQuickChipProcessingFlowStep(instance,
                    emvQuickChipProcessingFlowStep());
            RefundFlowStepper_MembersInjector.injectRefundTransactionFlowSelectorFlowStep(instance,
                    refundTransactionFlowSelectorFlowStep());
            RefundFlowStepper_MembersInjector.injectRefundResponseBuilderFlowStep(instance,
                    refundResponseBuilderFlowStep());
            return instance;
        }

        /**
         * The void gateway flow, then a plain response builder.
         */
        private VoidFlowStepper injectVoidFlowStepper(VoidFlowStepper instance) {
            VoidFlowStepper_MembersInjector.injectVoidGatewayFlow(instance, voidGatewayFlow());
            VoidFlowStepper_MembersInjector.injectVoidResponseBuilderFlowStep(instance,
                    new VoidResponseBuilderFlowStep());
            return instance;
        }

        /**
         * Gives the void request creator the shared Access4PosGateway.
         * preAuthorizationVoidGatewayFlow() calls this.
         */
        private A4pAuthorizationVoidRequestCreatorFlowStep injectA4pAuthorizationVoidRequestCreatorFlowStep(
                A4pAuthorizationVoidRequestCreatorFlowStep instance) {
            A4pAuthorizationVoidRequestCreatorFlowStep_MembersInjector.injectAccess4PosGateWay(
                    instance, provideAccess4PosGatewayProvider.get());
            return instance;
        }

        /**
         * The pre-authorization void gateway flow, then a plain void response builder.
         */
        private PreAuthorizationVoidFlowStepper injectPreAuthorizationVoidFlowStepper(
                PreAuthorizationVoidFlowStepper instance) {
            PreAuthorizationVoidFlowStepper_MembersInjector.injectVoidGatewayFlow(instance,
                    preAuthorizationVoidGatewayFlow());
            PreAuthorizationVoidFlowStepper_MembersInjector.injectVoidResponseBuilderFlowStep(instance,
                    new VoidResponseBuilderFlowStep());
            return instance;
        }

        private ExpressSwipedCreditAuthorizationParentFlow injectExpressSwipedCreditAuthorizationParentFlow(
                ExpressSwipedCreditAuthorizationParentFlow instance) {
            ExpressSwipedCreditAuthorizationParentFlow_MembersInjector.injectExpressCreditCardAuthorizationCreatorFlowStep(
                    instance, new ExpressCreditCardAuthorizationCreatorFlowStep());
            ExpressSwipedCreditAuthorizationParentFlow_MembersInjector.injectExpressMessageDataProviderFlowStep(
                    instance, expressMessageDataProviderFlowStep());
            ExpressSwipedCreditAuthorizationParentFlow_MembersInjector.injectExpressCardBuilderFlowStep(
                    instance, expressCardBuilderFlowStep());
            ExpressSwipedCreditAuthorizationParentFlow_MembersInjector.injectStoreAndForwardFlowSelectorFlowStep(
                    instance, storeAndForwardFlowSelectorFlowStep());
            return instance;
        }

        /**
         * Postal code, surcharge, fee and amount steps, then the swiped credit authorization
         * gateway flow read through providers.
         */
        private SwipedCreditAuthorizationParentFlowStep injectSwipedCreditAuthorizationParentFlowStep(
                SwipedCreditAuthorizationParentFlowStep instance) {
            SwipedCreditAuthorizationParentFlowStep_MembersInjector.injectPostalCodeRetrieverFlowStep(
                    instance, postalCodeRetrieverFlowStep());
            SwipedCreditAuthorizationParentFlowStep_MembersInjector.injectSurchargeFeeAmountFlowStepper(
                    instance, surchargeFeeAmountFlowStepper());
            SwipedCreditAuthorizationParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(
                    instance, convenienceFeeVerifierFlowStep());
            SwipedCreditAuthorizationParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(
                    instance, amountVerifierFlowStep());
            SwipedCreditAuthorizationParentFlowStep_MembersInjector.injectSwipedCreditAuthorizationGatewayFlow(
                    instance, swipedCreditAuthorizationGatewayFlow());
            return instance;
        }

        private ExpressEmvAuthorizationOnlineProcessingParentFlowStep injectExpressEmvAuthorizationOnlineProcessingParentFlowStep(
                ExpressEmvAuthorizationOnlineProcessingParentFlowStep instance) {
            ExpressEmvAuthorizationOnlineProcessingParentFlowStep_MembersInjector.injectExpressCreditCardAuthorizationCreatorFlowStep(
                    instance, new ExpressCreditCardAuthorizationCreatorFlowStep());
            ExpressEmvAuthorizationOnlineProcessingParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(
                    instance, expressMessageDataProviderFlowStep());
            ExpressEmvAuthorizationOnlineProcessingParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(
                    instance, expressCardBuilderFlowStep());
            ExpressEmvAuthorizationOnlineProcessingParentFlowStep_MembersInjector.injectStoreAndForwardFlowSelectorFlowStep(
                    instance, storeAndForwardFlowSelectorFlowStep());
            ExpressEmvAuthorizationOnlineProcessingParentFlowStep_MembersInjector.injectEmvPostHostProcessingFlowStep(
                    instance, emvPostHostProcessingFlowStep());
            ExpressEmvAuthorizationOnlineProcessingParentFlowStep_MembersInjector.injectEmvGenAC2StoreAndForwardFlowSelectorFlowStep(
                    instance, emvGenAC2StoreAndForwardFlowSelectorFlowStep());
            return instance;
        }

        private ExpressEmvAuthorizationOfflineProcessingParentFlowStep injectExpressEmvAuthorizationOfflineProcessingParentFlowStep(
                ExpressEmvAuthorizationOfflineProcessingParentFlowStep instance) {
            ExpressEmvAuthorizationOfflineProcessingParentFlowStep_MembersInjector.injectExpressCreditCardForceCreatorFlowStep(
                    instance, new ExpressCreditCardForceCreatorFlowStep());
            ExpressEmvAuthorizationOfflineProcessingParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(
                    instance, expressMessageDataProviderFlowStep());
            ExpressEmvAuthorizationOfflineProcessingParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(
                    instance, expressCardBuilderFlowStep());
            ExpressEmvAuthorizationOfflineProcessingParentFlowStep_MembersInjector.injectStoreTransactionFlowStep(
                    instance, storeTransactionFlowStep());
            return instance;
        }

        /**
         * Both parents come from methods that read the provider graph, so their Express and A4p
         * parts are built by the factories configured in initialize().
         */
        private EmvAuthorizationFlowSelectorFlowStep injectEmvAuthorizationFlowSelectorFlowStep(
                EmvAuthorizationFlowSelectorFlowStep instance) {
            EmvAuthorizationFlowSelectorFlowStep_MembersInjector.injectEmvAuthorizationOnlineProcessingParentFlowStep(
                    instance, emvAuthorizationOnlineProcessingParentFlowStep());
            EmvAuthorizationFlowSelectorFlowStep_MembersInjector.injectEmvAuthorizationOfflineProcessingParentFlowStep(
                    instance, emvAuthorizationOfflineProcessingParentFlowStep());
            return instance;
        }

        /**
         * Fee, surcharge, amount and EMV pre-host steps, then the EMV authorization selector.
         */
        private EmvAuthorizationParentFlowStep injectEmvAuthorizationParentFlowStep(
                EmvAuthorizationParentFlowStep instance) {
            EmvAuthorizationParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(
                    instance, convenienceFeeVerifierFlowStep());
            EmvAuthorizationParentFlowStep_MembersInjector.injectSurchargeFeeAmountFlowStepper(instance,
                    surchargeFeeAmountFlowStepper());
            EmvAuthorizationParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(instance,
                    amountVerifierFlowStep());
            EmvAuthorizationParentFlowStep_MembersInjector.injectEmvPreHostProcessingFlowStep(instance,
                    emvPreHostProcessingFlowStep());
            EmvAuthorizationParentFlowStep_MembersInjector.injectEmvAuthorizationFlowSelectorFlowStep(
                    instance, emvAuthorizationFlowSelectorFlowStep());
            return instance;
        }

    /**
     * Five members. The swiped credit and EMV authorization parents each pull part of their tree
     * from providers.
     */
    private AuthorizationTransactionFlowSelectorFlowStep
        injectAuthorizationTransactionFlowSelectorFlowStep(
            AuthorizationTransactionFlowSelectorFlowStep instance) {
      AuthorizationTransactionFlowSelectorFlowStep_MembersInjector
          .injectExpressEnhancedBINLookupMessageCreatorFlowStep(
              instance, expressEnhancedBINLookupMessageCreatorFlowStep());
      AuthorizationTransactionFlowSelectorFlowStep_MembersInjector
          .injectPaymentTypeRetrieverFlowStep(instance, paymentTypeRetrieverFlowStep());
      AuthorizationTransactionFlowSelectorFlowStep_MembersInjector
          .injectSwipedCreditAuthorizationParentFlowStep(
              instance, swipedCreditAuthorizationParentFlowStep());
      AuthorizationTransactionFlowSelectorFlowStep_MembersInjector
          .injectEmvAuthorizationParentFlowStep(instance, emvAuthorizationParentFlowStep());
      AuthorizationTransactionFlowSelectorFlowStep_MembersInjector.injectLocalBinLookupFlowStep(
          instance, new LocalBinLookupFlowStep());
      return instance;
    }

    /**
     * Card input, transaction selector, DCC and response builder. The response builder gets a new
     * AuthorizationResponseFactory from the unscoped provider.
     */
    private AuthorizationFlowStepper injectAuthorizationFlowStepper(
        AuthorizationFlowStepper instance) {
      AuthorizationFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(
          instance, cardInputRetrieverFlowStep());
      AuthorizationFlowStepper_MembersInjector.injectAuthorizationTransactionFlowSelectorFlowStep(
          instance, authorizationTransactionFlowSelectorFlowStep());
      AuthorizationFlowStepper_MembersInjector.injectDccFlowStep(
          instance, dynamicCurrencyConversionFlowStep());
      AuthorizationFlowStepper_MembersInjector.injectAuthorizationResponseBuilderFlowStep(
          instance, authorizationResponseBuilderFlowStep());
      return instance;
    }

    /**
     * Plain creator and response builder around a new sender.
     */
    private AuthorizationWithTokenFlowStepper injectAuthorizationWithTokenFlowStepper(
        AuthorizationWithTokenFlowStepper instance) {
      AuthorizationWithTokenFlowStepper_MembersInjector
          .injectExpressAuthorizationWithTokenRequestCreatorFlowStep(
              instance, new ExpressAuthorizationWithTokenRequestCreatorFlowStep());
      AuthorizationWithTokenFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
          instance, expressRequestSenderFlowStep());
      AuthorizationWithTokenFlowStepper_MembersInjector
          .injectAuthorizationWithTokenResponseBuilderFlowStep(
              instance, new AuthorizationWithTokenResponseBuilderFlowStep());
      return instance;
    }

    /**
     * Plain creator and response builder around a new sender.
     */
    private CreditCardAdjustmentFlowStepper injectCreditCardAdjustmentFlowStepper(
        CreditCardAdjustmentFlowStepper instance) {
      CreditCardAdjustmentFlowStepper_MembersInjector
          .injectExpressCreditCardAdjustmentRequestCreatorFlowStep(
              instance, new ExpressCreditCardAdjustmentRequestCreatorFlowStep());
      CreditCardAdjustmentFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
          instance, expressRequestSenderFlowStep());
      CreditCardAdjustmentFlowStepper_MembersInjector
          .injectCreditCardAdjustmentResponseBuilderFlowStep(
              instance, new CreditCardAdjustmentResponseBuilderFlowStep());
      return instance;
    }

    /**
     * Express-only activation parent: activate creator, message data, card builder and sender.
     */
    private GiftCardActivateParentFlowStep injectGiftCardActivateParentFlowStep(
        GiftCardActivateParentFlowStep instance) {
      GiftCardActivateParentFlowStep_MembersInjector.injectExpressGiftCardActivateCreatorFlowStep(
          instance, new ExpressGiftCardActivateCreatorFlowStep());
      GiftCardActivateParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(
          instance, expressMessageDataProviderFlowStep());
      GiftCardActivateParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(
          instance, expressCardBuilderFlowStep());
      GiftCardActivateParentFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(
          instance, expressRequestSenderFlowStep());
      return instance;
    }

    /**
     * Wraps a new activate parent in the transaction selector.
     */
    private GiftCardActivateTransactionFlowSelectorFlowStep
        injectGiftCardActivateTransactionFlowSelectorFlowStep(
            GiftCardActivateTransactionFlowSelectorFlowStep instance) {
      GiftCardActivateTransactionFlowSelectorFlowStep_MembersInjector
          .injectGiftCardActivateParentFlowStep(instance, giftCardActivateParentFlowStep());
      return instance;
    }

    /**
     * Card input, the activate selector and a response builder that takes a card factory.
     */
    private GiftCardActivateFlowStepper injectGiftCardActivateFlowStepper(
        GiftCardActivateFlowStepper instance) {
      GiftCardActivateFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(
          instance, cardInputRetrieverFlowStep());
      GiftCardActivateFlowStepper_MembersInjector
          .injectGiftCardActivateTransactionFlowSelectorFlowStep(
              instance, giftCardActivateTransactionFlowSelectorFlowStep());
      GiftCardActivateFlowStepper_MembersInjector.injectGiftCardActivateResponseBuilderFlowStep(
          instance, giftCardActivateResponseBuilderFlowStep());
      return instance;
    }

    /**
     * Six members, with the Express message steps injected straight into the stepper.
     */
    private GiftCardBalanceInquiryFlowStepper injectGiftCardBalanceInquiryFlowStepper(
        GiftCardBalanceInquiryFlowStepper instance) {
      GiftCardBalanceInquiryFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(
          instance, cardInputRetrieverFlowStep());
      GiftCardBalanceInquiryFlowStepper_MembersInjector
          .injectExpressGiftCardBalanceInquiryCreatorFlowStep(
              instance, new ExpressGiftCardBalanceInquiryCreatorFlowStep());
      GiftCardBalanceInquiryFlowStepper_MembersInjector.injectExpressMessageDataProviderFlowStep(
          instance, expressMessageDataProviderFlowStep());
      GiftCardBalanceInquiryFlowStepper_MembersInjector.injectExpressCardBuilderFlowStep(
          instance, expressCardBuilderFlowStep());
      GiftCardBalanceInquiryFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
          instance, expressRequestSenderFlowStep());
      GiftCardBalanceInquiryFlowStepper_MembersInjector
          .injectGiftCardBalanceInquiryResponseBuilderFlowStep(
              instance, giftCardBalanceInquiryResponseBuilderFlowStep());
      return instance;
    }

    /**
     * Six members, mirroring balance inquiry with reload creator and response builder.
     */
    private GiftCardReloadFlowStepper injectGiftCardReloadFlowStepper(
        GiftCardReloadFlowStepper instance) {
      GiftCardReloadFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(
          instance, cardInputRetrieverFlowStep());
      GiftCardReloadFlowStepper_MembersInjector.injectExpressGiftCardReloadCreatorFlowStep(
          instance, new ExpressGiftCardReloadCreatorFlowStep());
      GiftCardReloadFlowStepper_MembersInjector.injectExpressMessageDataProviderFlowStep(
          instance, expressMessageDataProviderFlowStep());
      GiftCardReloadFlowStepper_MembersInjector.injectExpressCardBuilderFlowStep(
          instance, expressCardBuilderFlowStep());
      GiftCardReloadFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
          instance, expressRequestSenderFlowStep());
      GiftCardReloadFlowStepper_MembersInjector.injectGiftCardReloadResponseBuilderFlowStep(
          instance, giftCardReloadResponseBuilderFlowStep());
      return instance;
    }

    /**
     * Seven members. The card builder slot receives GateWayModule's CardBuilderFlowStep, and the
     * token data provider is a plain object.
     */
    private CreateTokenFlowStepper injectCreateTokenFlowStepper(CreateTokenFlowStepper instance) {
      CreateTokenFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(
          instance, cardInputRetrieverFlowStep());
      CreateTokenFlowStepper_MembersInjector.injectContinueEmvFlowStep(
          instance, continueEmvFlowStep());
      CreateTokenFlowStepper_MembersInjector.injectExpressTokenCreateCreatorFlowStep(
          instance, new ExpressTokenCreateCreatorFlowStep());
      CreateTokenFlowStepper_MembersInjector.injectExpressCardBuilderFlowStep(
          instance, cardBuilderFlowStep());
      CreateTokenFlowStepper_MembersInjector.injectExpressTokenDataProviderFlowStep(
          instance, new ExpressTokenDataProviderFlowStep());
      CreateTokenFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
          instance, expressRequestSenderFlowStep());
      CreateTokenFlowStepper_MembersInjector.injectCreateTokenResponseBuilderFlowStep(
          instance, createTokenResponseBuilderFlowStep());
      return instance;
    }

    /**
     * Plain creator and response builder around a new sender.
     */
    private CreateTokenWithTransactionIdFlowStepper injectCreateTokenWithTransactionIdFlowStepper(
        CreateTokenWithTransactionIdFlowStepper instance) {
      CreateTokenWithTransactionIdFlowStepper_MembersInjector
          .injectExpressCreateTokenWithTransactionIdRequestCreatorFlowStep(
              instance, new ExpressCreateTokenWithTransactionIdRequestCreatorFlowStep());
      CreateTokenWithTransactionIdFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
          instance, expressRequestSenderFlowStep());
      CreateTokenWithTransactionIdFlowStepper_MembersInjector
          .injectCreateTokenWithTransactionIdResponseBuilderFlowStep(
              instance, new CreateTokenWithTransactionIdResponseBuilderFlowStep());
      return instance;
    }

    /**
     * Creator, message data provider, sender and response builder.
     */
    private SaleWithTokenFlowStepper injectSaleWithTokenFlowStepper(
        SaleWithTokenFlowStepper instance) {
      SaleWithTokenFlowStepper_MembersInjector.injectExpressSaleWithTokenMessageCreaterFlowStep(
          instance, new ExpressSaleWithTokenMessageCreaterFlowStep());
      SaleWithTokenFlowStepper_MembersInjector.injectExpressMessageDataProviderFlowStep(
          instance, expressMessageDataProviderFlowStep());
      SaleWithTokenFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
          instance, expressRequestSenderFlowStep());
      SaleWithTokenFlowStepper_MembersInjector.injectSaleWithTokenResponseBuilderFlowStep(
          instance, new SaleWithTokenResponseBuilderFlowStep());
      return instance;
    }

    /**
     * Adds a sender to a forward step whose constructor already holds the shared database and
     * Gson.
     */
    private ForwardTransactionFlowStep injectForwardTransactionFlowStep(
        ForwardTransactionFlowStep instance) {
      ForwardTransactionFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(
          instance, expressRequestSenderFlowStep());
      return instance;
    }

    /**
     * Availability check, forward step and response builder, each built per call.
     */
    private ManuallyForwardFlowStepper injectManuallyForwardFlowStepper(
        ManuallyForwardFlowStepper instance) {
      ManuallyForwardFlowStepper_MembersInjector.injectCheckIfExpressIsAvailableFlowStepFlowStep(
          instance, checkIfExpressIsAvailableFlowStep());
      ManuallyForwardFlowStepper_MembersInjector.injectForwardTransactionFlowStep(
          instance, forwardTransactionFlowStep());
      ManuallyForwardFlowStepper_MembersInjector.injectManuallyForwardResponseBuilderFlowStep(
          instance, manuallyResponseBuilderFlowStep());
      return instance;
    }

    /**
     * Seven members, including EMV pre-host and post-host steps. The post-host step brings in the
     * sale and authorization stepper providers.
     */
    private EbtEmvBalanceInquiryParentFlowStep injectEbtEmvBalanceInquiryParentFlowStep(
        EbtEmvBalanceInquiryParentFlowStep instance) {
      EbtEmvBalanceInquiryParentFlowStep_MembersInjector.injectEmvPreHostProcessingFlowStep(
          instance, emvPreHostProcessingFlowStep());
      EbtEmvBalanceInquiryParentFlowStep_MembersInjector.injectEbtTypeRetrieverFlowStep(
          instance, ebtTypeRetrieverFlowStep());
      EbtEmvBalanceInquiryParentFlowStep_MembersInjector
          .injectExpressEbtBalanceInquiryCreatorFlowStep(
              instance, new ExpressEbtBalanceInquiryCreatorFlowStep());
      EbtEmvBalanceInquiryParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(
          instance, expressMessageDataProviderFlowStep());
      EbtEmvBalanceInquiryParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(
          instance, expressCardBuilderFlowStep());
      EbtEmvBalanceInquiryParentFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(
          instance, expressRequestSenderFlowStep());
      EbtEmvBalanceInquiryParentFlowStep_MembersInjector.injectEmvPostHostProcessingFlowStep(
          instance, emvPostHostProcessingFlowStep());
      return instance;
    }

    /**
     * EBT type retrieval and PIN input, then the Express message steps. There is no EMV pre-host
     * or post-host step.
     */
    private EbtSwipeBalanceInquiryParentFlowStep injectEbtSwipeBalanceInquiryParentFlowStep(
        EbtSwipeBalanceInquiryParentFlowStep instance) {
      EbtSwipeBalanceInquiryParentFlowStep_MembersInjector.injectEbtTypeRetrieverFlowStep(
          instance, ebtTypeRetrieverFlowStep());
      EbtSwipeBalanceInquiryParentFlowStep_MembersInjector.injectPinInputRetrieverFlowStep(
          instance, pinInputRetrieverFlowStep());
      EbtSwipeBalanceInquiryParentFlowStep_MembersInjector
          .injectExpressEbtBalanceInquiryCreatorFlowStep(
              instance, new ExpressEbtBalanceInquiryCreatorFlowStep());
      EbtSwipeBalanceInquiryParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(
          instance, expressMessageDataProviderFlowStep());
      EbtSwipeBalanceInquiryParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(
          instance, expressCardBuilderFlowStep());
      EbtSwipeBalanceInquiryParentFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(
          instance, expressRequestSenderFlowStep());
      return instance;
    }

    /**
     * The EMV and swipe balance inquiry parents, both built on every call.
     */
    private EbtBalanceInquirySelectorFlowStep injectEbtBalanceInquirySelectorFlowStep(
        EbtBalanceInquirySelectorFlowStep instance) {
      EbtBalanceInquirySelectorFlowStep_MembersInjector.injectEbtEmvBalanceInquiryParentFlowStep(
          instance, ebtEmvBalanceInquiryParentFlowStep());
      EbtBalanceInquirySelectorFlowStep_MembersInjector.injectEbtSwipeBalanceInquiryParentFlowStep(
          instance, ebtSwipeBalanceInquiryParentFlowStep());
      return instance;
    }

    /**
     * Card input, the balance inquiry selector and a response builder that takes a card factory.
     */
    private EbtBalanceInquiryFlowStepper injectEbtBalanceInquiryFlowStepper(
        EbtBalanceInquiryFlowStepper instance) {
      EbtBalanceInquiryFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(
          instance, cardInputRetrieverFlowStep());
      EbtBalanceInquiryFlowStepper_MembersInjector.injectEbtBalanceInquirySelectorFlowStep(
          instance, ebtBalanceInquirySelectorFlowStep());
      EbtBalanceInquiryFlowStepper_MembersInjector.injectEbtBalanceInquiryResponseBuilderFlowStep(
          instance, ebtBalanceInquiryResponseBuilderFlowStep());
      return instance;
    }

    /**
     * Eight members. The voucher creator is a plain object.
     */
    private EbtVoucherFlowStepper injectEbtVoucherFlowStepper(EbtVoucherFlowStepper instance) {
      EbtVoucherFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(
          instance, cardInputRetrieverFlowStep());
      EbtVoucherFlowStepper_MembersInjector.injectConvenienceFeeVerifierFlowStep(
          instance, convenienceFeeVerifierFlowStep());
      EbtVoucherFlowStepper_MembersInjector.injectAmountVerifierFlowStep(
          instance, amountVerifierFlowStep());
      EbtVoucherFlowStepper_MembersInjector.injectExpressEbtVoucherCreatorFlowStep(
          instance, new ExpressEbtVoucherCreatorFlowStep());
      EbtVoucherFlowStepper_MembersInjector.injectExpressMessageDataProviderFlowStep(
          instance, expressMessageDataProviderFlowStep());
      EbtVoucherFlowStepper_MembersInjector.injectExpressCardBuilderFlowStep(
          instance, expressCardBuilderFlowStep());
      EbtVoucherFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
          instance, expressRequestSenderFlowStep());
      EbtVoucherFlowStepper_MembersInjector.injectEbtVoucherResponseBuilderFlowStep(
          instance, ebtVoucherResponseBuilderFlowStep());
      return instance;
    }

    /**
     * Five members. The local BIN lookup is a plain new object.
     */
    private PreReadFlowStepper injectPreReadFlowStepper(PreReadFlowStepper instance) {
      PreReadFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(
          instance, cardInputRetrieverFlowStep());
      PreReadFlowStepper_MembersInjector.injectQuickChipProcessingFlowStep(
          instance, emvQuickChipProcessingFlowStep());
      PreReadFlowStepper_MembersInjector.injectLocalBinLookupFlowStep(
          instance, new LocalBinLookupFlowStep());
      PreReadFlowStepper_MembersInjector.injectPaymentTypeRetrieverFlowStep(
          instance, paymentTypeRetrieverFlowStep());
      PreReadFlowStepper_MembersInjector.injectPrereadResponseBuilderFlowStep(
          instance, prereadResponseBuilderFlowStep());
      return instance;
    }

    /**
     * Six members for gift card close.
     */
    private GiftCardCloseFlowStepper injectGiftCardCloseFlowStepper(
        GiftCardCloseFlowStepper instance) {
      GiftCardCloseFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(
          instance, cardInputRetrieverFlowStep());
      GiftCardCloseFlowStepper_MembersInjector.injectExpressGiftCardCloseCreatorFlowStep(
          instance, new ExpressGiftCardCloseCreatorFlowStep());
      GiftCardCloseFlowStepper_MembersInjector.injectExpressMessageDataProviderFlowStep(
          instance, expressMessageDataProviderFlowStep());
      GiftCardCloseFlowStepper_MembersInjector.injectExpressCardBuilderFlowStep(
          instance, expressCardBuilderFlowStep());
      GiftCardCloseFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
          instance, expressRequestSenderFlowStep());
      GiftCardCloseFlowStepper_MembersInjector.injectGiftCardCloseResponseBuilderFlowStep(
          instance, giftCardCloseResponseBuilderFlowStep());
      return instance;
    }

    /**
     * Six members for gift card balance transfer.
     */
    private GiftCardBalanceTransferFlowStepper injectGiftCardBalanceTransferFlowStepper(
        GiftCardBalanceTransferFlowStepper instance) {
      GiftCardBalanceTransferFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(
          instance, cardInputRetrieverFlowStep());
      GiftCardBalanceTransferFlowStepper_MembersInjector
          .injectExpressGiftCardBalanceTransferCreatorFlowStep(
              instance, new ExpressGiftCardBalanceTransferCreatorFlowStep());
      GiftCardBalanceTransferFlowStepper_MembersInjector.injectExpressMessageDataProviderFlowStep(
          instance, expressMessageDataProviderFlowStep());
      GiftCardBalanceTransferFlowStepper_MembersInjector.injectExpressCardBuilderFlowStep(
          instance, expressCardBuilderFlowStep());
      GiftCardBalanceTransferFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
          instance, expressRequestSenderFlowStep());
      GiftCardBalanceTransferFlowStepper_MembersInjector
          .injectGiftCardBalanceTransferResponseBuilderFlowStep(
              instance, giftCardBalanceTransferResponseBuilderFlowStep());
      return instance;
    }

    /**
     * Six members for gift card unload.
     */
    private GiftCardUnloadFlowStepper injectGiftCardUnloadFlowStepper(
        GiftCardUnloadFlowStepper instance) {
      GiftCardUnloadFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(
          instance, cardInputRetrieverFlowStep());
      GiftCardUnloadFlowStepper_MembersInjector.injectExpressGiftCardUnloadCreatorFlowStep(
          instance, new ExpressGiftCardUnloadCreatorFlowStep());
      GiftCardUnloadFlowStepper_MembersInjector.injectExpressMessageDataProviderFlowStep(
          instance, expressMessageDataProviderFlowStep());
      GiftCardUnloadFlowStepper_MembersInjector.injectExpressCardBuilderFlowStep(
          instance, expressCardBuilderFlowStep());
      GiftCardUnloadFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
          instance, expressRequestSenderFlowStep());
      GiftCardUnloadFlowStepper_MembersInjector.injectGiftCardUnloadResponseBuilderFlowStep(
          instance, giftCardUnloadResponseBuilderFlowStep());
      return instance;
    }

    /**
     * Four members with no card input: creator, message data provider, sender and response
     * builder.
     */
    private ReversalFlowStepper injectReversalFlowStepper(ReversalFlowStepper instance) {
      ReversalFlowStepper_MembersInjector.injectExpressReversalMessageCreatorFlowStep(
          instance, new ExpressReversalMessageCreatorFlowStep());
      ReversalFlowStepper_MembersInjector.injectExpressMessageDataProviderFlowStep(
          instance, expressMessageDataProviderFlowStep());
      ReversalFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
          instance, expressRequestSenderFlowStep());
      ReversalFlowStepper_MembersInjector.injectReversalResponseBuilderFlowStep(
          instance, new ReversalResponseBuilderFlowStep());
      return instance;
    }

    /**
     * The return gateway flow plus a plain response builder.
     */
    private ReturnFlowStepper injectReturnFlowStepper(ReturnFlowStepper instance) {
      ReturnFlowStepper_MembersInjector.injectEmvReturnParentFlowStep(
          instance, emvReturnProcessingGatewayFlow());
      ReturnFlowStepper_MembersInjector.injectReturnResponseBuilderFlowStep(
          instance, new ReturnResponseBuilderFlowStep());
      return instance;
    }

    /**
     * Plain creator and response builder around a new sender.
     */
    private RefundWithTokenFlowStepper injectRefundWithTokenFlowStepper(RefundWithTokenFlowStepper instance) {
      RefundWithTokenFlowStepper_MembersInjector.injectExpressRefundWithTokenMessageCreatorFlowStep(instance, new ExpressRefundWithTokenMessageCreatorFlowStep());
      RefundWithTokenFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStep());
      RefundWithTokenFlowStepper_MembersInjector.injectRefundWithTokenResponseBuilderFlowStep(instance, new RefundWithTokenResponseBuilderFlowStep());
      return instance;
    }

    /**
     * The parent from GateWayModule plus a plain response builder.
     */
    private IncrementalAuthorizationStepper injectIncrementalAuthorizationStepper(IncrementalAuthorizationStepper instance) {
      IncrementalAuthorizationStepper_MembersInjector.injectIncrementalAuthorizationParentFlowStep(instance, incrementalAuthorizationParentFlowStep());
      IncrementalAuthorizationStepper_MembersInjector.injectIncrementalAuthorizationResponseBuilderFlowStep(instance, new IncrementalAuthorizationResponseBuilderFlowStep());
      return instance;
    }

    /**
     * The completion parent from GateWayModule plus a plain response builder.
     */
    private AuthorizationCompletionFlowStepper injectAuthorizationCompletionFlowStepper(AuthorizationCompletionFlowStepper instance) {
      AuthorizationCompletionFlowStepper_MembersInjector.injectAuthorizationCompletionParentFlowStep(instance, authorizationCompletionParentFlowStep());
      AuthorizationCompletionFlowStepper_MembersInjector.injectAuthorizationCompletionResponseBuilderFlowStep(instance, new AuthorizationCompletionResponseBuilderFlowStep());
      return instance;
    }

    /**
     * Plain creator and response builder around a new sender.
     */
    private TransactionSetupFlowStepper injectTransactionSetupFlowStepper(TransactionSetupFlowStepper instance) {
      TransactionSetupFlowStepper_MembersInjector.injectExpressTransactionSetupMessageCreatorFlowStep(instance, new ExpressTransactionSetupMessageCreatorFlowStep());
      TransactionSetupFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStep());
      TransactionSetupFlowStepper_MembersInjector.injectTransactionSetupResponseBuilderFlowStep(instance, new TransactionSetupResponseBuilderFlowStep());
      return instance;
    }

    /**
     * The request step uses the gateway singleton and gets a new counter. The creator and the
     * response builder take no arguments.
     */
    private A4pIncrementalAuthorizationParentFlowStep a4pIncrementalAuthorizationParentFlowStep() {
      return new A4pIncrementalAuthorizationParentFlowStep(new A4pIncrementalAuthorizationRequestCreatorFlowStep(), new A4pIncrementAuthorizationRequestFlowStep(provideAccess4PosGatewayProvider.get(), getHostMessageCounter()), new A4pIncrementalAuthorizationResponseBuilderFlowStep());
    }

    private AuthorizationCompletionParentFlowStep authorizationCompletionParentFlowStep() {
      // Builds the Express and A4p completion parents inline, each with its own steps, and
      // GateWayModule returns the AuthorizationCompletionParentFlowStep.
      return GateWayModule_ProvidesAuthorizationCompletionParentFlowStepFactory.providesAuthorizationCompletionParentFlowStep(gateWayModule, new ExpressAuthorizationCompletionParentFlowStep(new ExpressAuthorizationCompletionMessageCreatorFlowStep(), expressMessageDataProviderFlowStep(), expressRequestSenderFlowStep()), new A4pAuthorizationCompletionParentFlowStep(new A4pAuthorizationCompletionRequestCreatorFlowStep(), new A4pCompleteAuthorizationRequestFlowStep(provideAccess4PosGatewayProvider.get(), getHostMessageCounter()), new A4pCompleteAuthorizationResponseBuilderFlowStep()));
    }

    /**
     * Reads authorizationResponseFactoryProvider instead of calling a private method. Because that
     * provider is unscoped, each builder still gets a new AuthorizationResponseFactory.
     */
    private AuthorizationResponseBuilderFlowStep authorizationResponseBuilderFlowStep() {
      return new AuthorizationResponseBuilderFlowStep(authorizationResponseFactoryProvider.get());
    }

    /**
     * Created empty and filled by injectAuthorizationTransactionFlowSelectorFlowStep.
     */
    private AuthorizationTransactionFlowSelectorFlowStep authorizationTransactionFlowSelectorFlowStep() {
      return injectAuthorizationTransactionFlowSelectorFlowStep(AuthorizationTransactionFlowSelectorFlowStep_Factory.newInstance());
    }

    /**
     * Takes the Connection through the unscoped provider, so each instance asks GateWayModule
     * again.
     */
    private CheckIfExpressIsAvailableFlowStep checkIfExpressIsAvailableFlowStep() {
      return new CheckIfExpressIsAvailableFlowStep(provideConnectionProvider.get());
    }

    /**
     * Takes only the EMV input device. Used by the create-token stepper.
     */
    private ContinueEmvFlowStep continueEmvFlowStep() {
      return new ContinueEmvFlowStep(VtpModule_ProvideEmvInputDeviceFactory.provideEmvInputDevice());
    }

    /**
     * Each response builder that takes a card factory receives whatever provideCardFactory()
     * returns when it is constructed.
     */
    private CreateTokenResponseBuilderFlowStep createTokenResponseBuilderFlowStep() {
      return new CreateTokenResponseBuilderFlowStep(VtpModule_ProvideCardFactoryFactory.provideCardFactory());
    }

    private EbtBalanceInquiryResponseBuilderFlowStep ebtBalanceInquiryResponseBuilderFlowStep() {
      return new EbtBalanceInquiryResponseBuilderFlowStep(VtpModule_ProvideCardFactoryFactory.provideCardFactory());
    }

    /**
     * Created empty and filled by injection with both balance inquiry parents.
     */
    private EbtBalanceInquirySelectorFlowStep ebtBalanceInquirySelectorFlowStep() {
      return injectEbtBalanceInquirySelectorFlowStep(EbtBalanceInquirySelectorFlowStep_Factory.newInstance());
    }

    private EbtEmvBalanceInquiryParentFlowStep ebtEmvBalanceInquiryParentFlowStep() {
      return injectEbtEmvBalanceInquiryParentFlowStep(EbtEmvBalanceInquiryParentFlowStep_Factory.newInstance());
    }

    private EbtSwipeBalanceInquiryParentFlowStep ebtSwipeBalanceInquiryParentFlowStep() {
      return injectEbtSwipeBalanceInquiryParentFlowStep(EbtSwipeBalanceInquiryParentFlowStep_Factory.newInstance());
    }

    private EbtVoucherResponseBuilderFlowStep ebtVoucherResponseBuilderFlowStep() {
      return new EbtVoucherResponseBuilderFlowStep(VtpModule_ProvideCardFactoryFactory.provideCardFactory());
    }

    private EmvAuthorizationFlowSelectorFlowStep emvAuthorizationFlowSelectorFlowStep() {
      return injectEmvAuthorizationFlowSelectorFlowStep(EmvAuthorizationFlowSelectorFlowStep_Factory.newInstance());
    }

    /**
     * Reads the Express and A4p offline pre-authorization parents from providers. Both are built
     * through their constructors, and the Express one receives a StoreTransactionFlowStep holding
     * the shared singletons.
     */
    private EmvAuthorizationOfflineProcessingParentFlowStep emvAuthorizationOfflineProcessingParentFlowStep() {
      return GateWayModule_ProvidesEmvAuthorizationOfflineProcessingParentFlowStepFactory.providesEmvAuthorizationOfflineProcessingParentFlowStep(gateWayModule, expressEmvAuthorizationOfflineProcessingParentFlowStepProvider.get(), a4pEmvPreAuthorizationOfflineProcessingParentFlowStepProvider.get());
    }

    /**
     * Reads both online pre-authorization parents from providers. Each one gets a post-host step
     * from the placeholder whose delegate initialize() set.
     */
    private EmvAuthorizationOnlineProcessingParentFlowStep emvAuthorizationOnlineProcessingParentFlowStep() {
      return GateWayModule_ProvidesEmvAuthorizationOnlineProcessingParentFlowStepFactory.providesEmvAuthorizationOnlineProcessingParentFlowStep(gateWayModule, expressEmvAuthorizationOnlineProcessingParentFlowStepProvider.get(), a4pEmvPreAuthorizationOnlineProcessingParentFlowStepProvider.get());
    }

    private EmvAuthorizationParentFlowStep emvAuthorizationParentFlowStep() {
      return injectEmvAuthorizationParentFlowStep(EmvAuthorizationParentFlowStep_Factory.newInstance());
    }

    /**
     * The Express return parent and the A4p linked refund parent are built inline, with the linked
     * refund request step taking the gateway and a new counter.
     */
    private EmvReturnProcessingGatewayFlow emvReturnProcessingGatewayFlow() {
      return GateWayModule_ProvidesEmvReturnProcessingGatewayFlowFactory.providesEmvReturnProcessingGatewayFlow(gateWayModule, new ExpressEmvReturnParentFlowStep(new ExpressReturnMessageCreatorFlowStep(), expressMessageDataProviderFlowStep(), expressRequestSenderFlowStep()), new A4pLinkedRefundTransactionParentFlowStep(new A4pLinkedRefundRequestCreatorFlowStep(), new A4pLinkedRefundRequestFlowStep(provideAccess4PosGatewayProvider.get(), getHostMessageCounter()), new A4pLinkedRefundResponseFlowStep()));
    }

    /**
     * A plain creator plus a new sender.
     */
    private ExpressIncrementalAuthorizationParentFlowStep expressIncrementalAuthorizationParentFlowStep() {
      return new ExpressIncrementalAuthorizationParentFlowStep(new ExpressIncrementalAuthorizationMessageCreatorFlowStep(), expressRequestSenderFlowStep());
    }

    /**
     * The constructor receives the stored database and Gson singletons, so forwarding works on the
     * same database and serializer objects as the store steps. The request sender is injected
     * afterwards.
     */
    private ForwardTransactionFlowStep forwardTransactionFlowStep() {
      return injectForwardTransactionFlowStep(ForwardTransactionFlowStep_Factory.newInstance(provideStoredTransactionDatabaseProvider.get(), provideStoredTransactionGsonProvider.get()));
    }

    /**
     * Created empty and filled with Express activation steps.
     */
    private GiftCardActivateParentFlowStep giftCardActivateParentFlowStep() {
      return injectGiftCardActivateParentFlowStep(GiftCardActivateParentFlowStep_Factory.newInstance());
    }

    private GiftCardActivateResponseBuilderFlowStep giftCardActivateResponseBuilderFlowStep() {
      return new GiftCardActivateResponseBuilderFlowStep(VtpModule_ProvideCardFactoryFactory.provideCardFactory());
    }

    private GiftCardActivateTransactionFlowSelectorFlowStep giftCardActivateTransactionFlowSelectorFlowStep() {
      return injectGiftCardActivateTransactionFlowSelectorFlowStep(GiftCardActivateTransactionFlowSelectorFlowStep_Factory.newInstance());
    }

    private GiftCardBalanceInquiryResponseBuilderFlowStep giftCardBalanceInquiryResponseBuilderFlowStep() {
      return new GiftCardBalanceInquiryResponseBuilderFlowStep(VtpModule_ProvideCardFactoryFactory.provideCardFactory());
    }

    private GiftCardBalanceTransferResponseBuilderFlowStep giftCardBalanceTransferResponseBuilderFlowStep() {
      return new GiftCardBalanceTransferResponseBuilderFlowStep(VtpModule_ProvideCardFactoryFactory.provideCardFactory());
    }

    private GiftCardCloseResponseBuilderFlowStep giftCardCloseResponseBuilderFlowStep() {
      return new GiftCardCloseResponseBuilderFlowStep(VtpModule_ProvideCardFactoryFactory.provideCardFactory());
    }

    private GiftCardReloadResponseBuilderFlowStep giftCardReloadResponseBuilderFlowStep() {
      return new GiftCardReloadResponseBuilderFlowStep(VtpModule_ProvideCardFactoryFactory.provideCardFactory());
    }

    private GiftCardUnloadResponseBuilderFlowStep giftCardUnloadResponseBuilderFlowStep() {
      return new GiftCardUnloadResponseBuilderFlowStep(VtpModule_ProvideCardFactoryFactory.provideCardFactory());
    }

    private ManuallyResponseBuilderFlowStep manuallyResponseBuilderFlowStep() {
      return new ManuallyResponseBuilderFlowStep(VtpModule_ProvideCardFactoryFactory.provideCardFactory());
    }

    /**
     * The Express side reuses ExpressVoidParentFlowStep with the credit card void creator, as
     * voidGatewayFlow() does. The A4p side adds an injected void request creator holding the
     * gateway.
     */
    private PreAuthorizationVoidGatewayFlow preAuthorizationVoidGatewayFlow() {
      return GateWayModule_ProvideA4pPreAuthorizationVoidGatewayFlowFactory.provideA4pPreAuthorizationVoidGatewayFlow(gateWayModule, new ExpressVoidParentFlowStep(new ExpressCreditCardVoidMessageCreatorFlowStep(), expressMessageDataProviderFlowStep(), expressRequestSenderFlowStep()), new A4pPreAuthorizationVoidParentFlowStep(injectA4pAuthorizationVoidRequestCreatorFlowStep(A4pAuthorizationVoidRequestCreatorFlowStep_Factory.newInstance()), new A4pPreAuthorizationVoidRequestFlowStep(provideAccess4PosGatewayProvider.get(), getHostMessageCounter()), new A4pPreAuthVoidResponseFlowStep()));
    }

    private PrereadResponseBuilderFlowStep prereadResponseBuilderFlowStep() {
      return new PrereadResponseBuilderFlowStep(VtpModule_ProvideCardFactoryFactory.provideCardFactory());
    }

    private RefundResponseBuilderFlowStep refundResponseBuilderFlowStep() {
      return new RefundResponseBuilderFlowStep(VtpModule_ProvideCardFactoryFactory.provideCardFactory());
    }

    /**
     * Created empty and filled by injectRefundTransactionFlowSelectorFlowStep with every refund
     * branch.
     */
    private RefundTransactionFlowSelectorFlowStep refundTransactionFlowSelectorFlowStep() {
      return injectRefundTransactionFlowSelectorFlowStep(RefundTransactionFlowSelectorFlowStep_Factory.newInstance());
    }

    /**
     * Both parents come from providers, so they are built through their constructors instead of
     * the inject method for the Express parent.
     */
    private SwipedCreditAuthorizationGatewayFlow swipedCreditAuthorizationGatewayFlow() {
      return GateWayModule_ProvidesExpressSwipedCreditAuthorizationParentFlowFactory.providesExpressSwipedCreditAuthorizationParentFlow(gateWayModule, expressSwipedCreditAuthorizationParentFlowProvider.get(), a4pSwipedCreditPreAuthorizationParentFlowProvider.get());
    }

    /**
     * Created empty and filled by injectSwipedCreditAuthorizationParentFlowStep.
     */
    private SwipedCreditAuthorizationParentFlowStep swipedCreditAuthorizationParentFlowStep() {
      return injectSwipedCreditAuthorizationParentFlowStep(SwipedCreditAuthorizationParentFlowStep_Factory.newInstance());
    }

    /**
     * The A4p void parent takes only a request step and a response step, with no request creator,
     * unlike the pre-authorization void parent.
     */
    private VoidGatewayFlow voidGatewayFlow() {
      return GateWayModule_ProvidesVoidGatewayFlowFactory.providesVoidGatewayFlow(gateWayModule, new ExpressVoidParentFlowStep(new ExpressCreditCardVoidMessageCreatorFlowStep(), expressMessageDataProviderFlowStep(), expressRequestSenderFlowStep()), new A4pVoidParentFlowStep(new A4pVoidRequestFlowStep(provideAccess4PosGatewayProvider.get(), getHostMessageCounter()), new A4pVoidResponseFlowStep()));
    }
  }
}
