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

/**
 * Entry point for the flow object graph. Instances are only reachable through builder(), because
 * the constructor is private.
 */
public final class DaggerVtpDependencyBuilder {
  private DaggerVtpDependencyBuilder() {}

  /**
   * Each call returns a new Builder with no module set. Builders are never shared, so one caller's
   * gateWayModule cannot leak into another's component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only GateWayModule is kept and required. The other module setters exist so existing callers
   * still compile.
   */
  public static final class Builder {
    private GateWayModule gateWayModule;

    private Builder() {
    }

    /**
     * @deprecated This module instance is not used by the component. This method is a no-op.
     */
    @Deprecated
    public Builder vtpModule(VtpModule vtpModule) {
      // A null argument still throws a NullPointerException here, even though the instance is then
      // dropped. Every VtpModule member used below is called statically, so the instance has no
      // effect.
      Preconditions.checkNotNull(vtpModule);
      return this;
    }

    /**
     * @deprecated This module instance is not used by the component. This method is a no-op.
     */
    @Deprecated
    public Builder serializerModule(SerializerModule serializerModule) {
      // Same contract as vtpModule(): null is rejected, but the instance is never stored, so
      // passing a configured SerializerModule changes nothing.
      Preconditions.checkNotNull(serializerModule);
      return this;
    }

    public Builder gateWayModule(GateWayModule gateWayModule) {
      // Null is rejected at set time, not at build(). Calling this twice keeps the last module.
      this.gateWayModule = Preconditions.checkNotNull(gateWayModule);
      return this;
    }

    public VtpDependencyBuilder build() {
      // Fails with an IllegalStateException when gateWayModule(...) was never called. Null cannot
      // reach this point because the setter already rejects it, so this check only catches a
      // missing call.
      Preconditions.checkBuilderRequirement(gateWayModule, GateWayModule.class);
      // Each build() yields a new component with its own provider set. Two components built from
      // the same module do not share provider state held in these fields.
      return new VtpDependencyBuilderImpl(gateWayModule);
    }
  }

  private static final class VtpDependencyBuilderImpl implements VtpDependencyBuilder {
    private final VtpDependencyBuilderImpl vtpDependencyBuilderImpl = this;

    private Provider<GsonSerializer> provideStoredTransactionGsonProvider;

    private Provider<Context> provideContextProvider;

    private Provider<StoredTransactionDatabase> provideStoredTransactionDatabaseProvider;

    private Provider<StoreReversalFlowStep> storeReversalFlowStepProvider;

    private Provider<StoreTransactionFlowStep> storeTransactionFlowStepProvider;

    private Provider<AutoForwardWatcher> provideAutoForwardWatcherProvider;

    private Provider<StoreAndForwardCleanUpWatcher> provideStoreAndForwardCleanUpWatcherProvider;

    private Provider<ApplicationConfiguration> provideApplicationConfigurationProvider;

    private Provider<HostMessageCounter> hostMessageCounterProvider;

    private Provider<Access4PosGateway> provideAccess4PosGatewayProvider;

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

    private Provider<EmvOfflineProcessingParentFlowStep> providesEmvOfflineProcessingParentFlowStepProvider;

    private Provider<EmvOnlineProcessingParentFlowStep> providesEmvOnlineProcessingParentFlowStepProvider;

    private Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider;

    private Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider;

    private Provider<EmvAuthorizationOfflineProcessingParentFlowStep> providesEmvAuthorizationOfflineProcessingParentFlowStepProvider;

    private Provider<EmvAuthorizationOnlineProcessingParentFlowStep> providesEmvAuthorizationOnlineProcessingParentFlowStepProvider;

    private Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider;

    private Provider<EmvCashbackRetrieverFlowStep> emvCashbackRetrieverFlowStepProvider;

    private Provider<EbtTypeRetrieverFlowStep> ebtTypeRetrieverFlowStepProvider;

    private Provider<TipRetrieverFlowStep> tipRetrieverFlowStepProvider;

    private Provider<DynamicCurrencyConversionFlowStep> dynamicCurrencyConversionFlowStepProvider;

    private Provider<Connection> provideConnectionProvider;

    private Provider<PaymentTypeRetrieverFlowStep> paymentTypeRetrieverFlowStepProvider;

    private Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider;

    private Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

    private Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

    private Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

    private Provider<CardBuilderFlowStep> providesExpressCardBuilderFlowStepDataProvider;

    private Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

    private Provider<ExpressEnhancedBINLookupMessageCreatorFlowStep> expressEnhancedBINLookupMessageCreatorFlowStepProvider;

    private Provider<SurchargeFeeAmountVerifierFlowStep> surchargeFeeAmountVerifierFlowStepProvider;

    private Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider;

    private Provider<ExpressSwipedDebitSaleParentFlowStep> expressSwipedDebitSaleParentFlowStepProvider;

    private Provider<SwipedDebitSaleGatewayFlow> providesSwipedDebitSaleGatewayFlowProvider;

    private Provider<SwipedDebitSaleParentFlowStep> swipedDebitSaleParentFlowStepProvider;

    private Provider<SwipedGiftCardSaleParentFlowStep> swipedGiftCardSaleParentFlowStepProvider;

    private Provider<SwipedEbtCashBenefitSaleParentFlowstep> swipedEbtCashBenefitSaleParentFlowstepProvider;

    private Provider<SwipedEbtFoodStampSaleParentFlowStep> swipedEbtFoodStampSaleParentFlowStepProvider;

    private Provider<ExpressSwipedCreditSaleParentFlowStep> expressSwipedCreditSaleParentFlowStepProvider;

    private Provider<SwipedCreditSaleGatewayFlow> providesSwipedCreditSaleGatewayFlowProvider;

    private Provider<SwipedCreditSaleParentFlowStep> swipedCreditSaleParentFlowStepProvider;

    private Provider<AuthorizationFlowStepper> authorizationFlowStepperProvider;

    private Provider<ExpressSwipedCreditAuthorizationParentFlow> expressSwipedCreditAuthorizationParentFlowProvider;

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

    private final GateWayModule gateWayModule;

    /**
     * Private, so only Builder.build() creates components, and only after the module check has
     * passed.
     */
    private VtpDependencyBuilderImpl(GateWayModule gateWayModuleParam) {
      this.gateWayModule = gateWayModuleParam;
      // The field is assigned before initialize() runs. The private factory methods below read
      // this.gateWayModule rather than the parameter, for example paymentTypeRetrieverFlowStep(),
      // so they see a set value if initialize() reaches them.
      initialize(gateWayModuleParam);

    }

    /**
     * Every call creates a new step with a device from VtpModule. Injection runs after the
     * constructor, so injected members are not yet set inside the constructor.
     */
    private ExpressRequestSenderFlowStep expressRequestSenderFlowStep() {
      return injectExpressRequestSenderFlowStep(ExpressRequestSenderFlowStep_Factory.newInstance(VtpModule_ProvideDeviceFactory.provideDevice()));
    }

    /**
     * Arguments are positional and must match the TipRetrieverFlowStep constructor.
     * CashbackRetrieverFlowStep takes a similar set in a different order, so copying one list into
     * the other call is not interchangeable.
     */
    private TipRetrieverFlowStep tipRetrieverFlowStep() {
      return new TipRetrieverFlowStep(VtpModule_ProvideYesNoInputDeviceFactory.provideYesNoInputDevice(), VtpModule_ProvideChoiceInputDeviceFactory.provideChoiceInputDevice(), VtpModule_ProvideNumericInputDeviceFactory.provideNumericInputDevice(), VtpModule.provideDeviceInteractionListener(), VtpModule_GetTransactionCurrencyCodeFactory.getTransactionCurrencyCode(), VtpModule.provideVtpProcessStatusListener(), VtpModule.provideDeviceInteractionListenerHandler());
    }

    /**
     * A new instance per call, so two flows never share one retriever's state.
     */
    private CardInputRetrieverFlowStep cardInputRetrieverFlowStep() {
      return new CardInputRetrieverFlowStep(VtpModule_ProvideCardInputDeviceFactory.provideCardInputDevice(), VtpModule_ProvideDisplayDeviceFactory.provideDisplayDevice(), VtpModule.provideDeviceInteractionListener());
    }

    /**
     * Created with no arguments. Everything it needs comes through member injection after
     * construction.
     */
    private ExpressEnhancedBINLookupMessageCreatorFlowStep expressEnhancedBINLookupMessageCreatorFlowStep() {
      return injectExpressEnhancedBINLookupMessageCreatorFlowStep(ExpressEnhancedBINLookupMessageCreatorFlowStep_Factory.newInstance());
    }

    /**
     * This step takes the display device that TipRetrieverFlowStep does not, and it takes no
     * currency code. Keep the argument order matched to its own constructor.
     */
    private CashbackRetrieverFlowStep cashbackRetrieverFlowStep() {
      return new CashbackRetrieverFlowStep(VtpModule_ProvideYesNoInputDeviceFactory.provideYesNoInputDevice(), VtpModule_ProvideChoiceInputDeviceFactory.provideChoiceInputDevice(), VtpModule_ProvideNumericInputDeviceFactory.provideNumericInputDevice(), VtpModule_ProvideDisplayDeviceFactory.provideDisplayDevice(), VtpModule.provideDeviceInteractionListener(), VtpModule.provideVtpProcessStatusListener(), VtpModule.provideDeviceInteractionListenerHandler());
    }

    /**
     * The card and EMV input devices are passed in at construction. Other dependencies are set by
     * member injection afterwards.
     */
    private EmvQuickChipProcessingFlowStep emvQuickChipProcessingFlowStep() {
      return injectEmvQuickChipProcessingFlowStep(EmvQuickChipProcessingFlowStep_Factory.newInstance(VtpModule_ProvideCardInputDeviceFactory.provideCardInputDevice(), VtpModule_ProvideEmvInputDeviceFactory.provideEmvInputDevice(), VtpModule.provideDeviceInteractionListener()));
    }

    private EbtTypeRetrieverFlowStep ebtTypeRetrieverFlowStep() {
      return new EbtTypeRetrieverFlowStep(VtpModule_ProvideChoiceInputDeviceFactory.provideChoiceInputDevice(), VtpModule.provideDeviceInteractionListener());
    }

    /**
     * This is the only step here that needs the gateway module. The connection is requested from
     * gateWayModule on every call, so any caching depends on GateWayModule.
     */
    private PaymentTypeRetrieverFlowStep paymentTypeRetrieverFlowStep() {
      return new PaymentTypeRetrieverFlowStep(VtpModule_ProvideChoiceInputDeviceFactory.provideChoiceInputDevice(), VtpModule_ProvidePinInputDeviceFactory.providePinInputDevice(), GateWayModule_ProvideConnectionFactory.provideConnection(gateWayModule), VtpModule.provideDeviceInteractionListener());
    }

    /**
     * The card factory comes from VtpModule statically. This step does not depend on the gateway
     * module.
     */
    private PinInputRetrieverFlowStep pinInputRetrieverFlowStep() {
      return new PinInputRetrieverFlowStep(VtpModule_ProvidePinInputDeviceFactory.providePinInputDevice(), VtpModule_ProvideCardFactoryFactory.provideCardFactory());
    }

    /**
     * Unlike the surcharge and amount verifiers, this step also receives the process status
     * listener.
     */
    private ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep() {
      return new ConvenienceFeeVerifierFlowStep(VtpModule_ProvideYesNoInputDeviceFactory.provideYesNoInputDevice(), VtpModule.provideDeviceInteractionListener(), VtpModule.provideVtpProcessStatusListener(), VtpModule.provideDeviceInteractionListenerHandler());
    }

    private SurchargeFeeAmountVerifierFlowStep surchargeFeeAmountVerifierFlowStep() {
      return new SurchargeFeeAmountVerifierFlowStep(VtpModule_ProvideYesNoInputDeviceFactory.provideYesNoInputDevice(), VtpModule.provideDeviceInteractionListener(), VtpModule.provideDeviceInteractionListenerHandler());
    }

    /**
     * Builds a fresh verifier and a fresh BIN lookup creator on every call. Two steppers never
     * share either step.
     */
    private SurchargeFeeAmountFlowStepper surchargeFeeAmountFlowStepper() {
      return new SurchargeFeeAmountFlowStepper(surchargeFeeAmountVerifierFlowStep(), expressEnhancedBINLookupMessageCreatorFlowStep());
    }

    private AmountVerifierFlowStep amountVerifierFlowStep() {
      return new AmountVerifierFlowStep(VtpModule_ProvideYesNoInputDeviceFactory.provideYesNoInputDevice(), VtpModule.provideDeviceInteractionListener(), VtpModule.provideDeviceInteractionListenerHandler());
    }

    /**
     * A new data provider per call, built only from display and interaction dependencies.
     */
    private ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep() {
      return new ExpressMessageDataProviderFlowStep(VtpModule_ProvideDisplayDeviceFactory.provideDisplayDevice(), VtpModule.provideDeviceInteractionListener());
    }

    /**
     * Constructed empty and completed by member injection. Fields it needs are only valid after
     * this method returns.
     */
    private ExpressCardBuilderFlowStep expressCardBuilderFlowStep() {
      return injectExpressCardBuilderFlowStep(ExpressCardBuilderFlowStep_Factory.newInstance());
    }

    /**
     * The debit sale creator is built inline with no arguments. The data provider, card builder
     * and request sender each come from their own factory method, so each is a new instance.
     */
    private ExpressSwipedDebitSaleParentFlowStep expressSwipedDebitSaleParentFlowStep() {
      return new ExpressSwipedDebitSaleParentFlowStep(new ExpressDebitCardSaleCreatorFlowStep(), expressMessageDataProviderFlowStep(), expressCardBuilderFlowStep(), expressRequestSenderFlowStep());
    }

    /**
     * The gateway is taken from its provider at call time, so this step gets whatever instance
     * that provider hands out at that moment. It is not bound when the component is built.
     */
    private A4pSaleRequestFlowStep a4pSaleRequestFlowStep() {
      return new A4pSaleRequestFlowStep(provideAccess4PosGatewayProvider.get(), getHostMessageCounter());
    }

    /**
     * Each SaleResponseFactory gets its own new FinancialCardFactory.
     */
    private SaleResponseFactory saleResponseFactory() {
      return new SaleResponseFactory(new FinancialCardFactory());
    }

    /**
     * Only the device interaction listener is needed. A new helper is created per call.
     */
    private SignatureVerificationHelper signatureVerificationHelper() {
      return new SignatureVerificationHelper(VtpModule.provideDeviceInteractionListener());
    }

  }
}
