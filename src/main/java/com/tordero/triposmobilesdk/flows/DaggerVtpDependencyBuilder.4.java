package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.ApplicationConfiguration;
import com.tordero.triposmobilesdk.GateWayModule;
import com.tordero.triposmobilesdk.GateWayModule_ProvideApplicationConfigurationFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvideContextFactory;
import com.tordero.triposmobilesdk.GateWayModule_ProvidesIncrementalAuthorizationParentFlowStepFactory;
import com.tordero.triposmobilesdk.VtpModule_GetTransactionCurrencyCodeFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideDeviceFactory;
import com.tordero.triposmobilesdk.VtpModule_ProvideExpressFactory;
import com.tordero.triposmobilesdk.access4pos.HostMessageCounter;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureRequestCreatorFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureRequestCreatorFlowStep_MembersInjector;
import com.tordero.triposmobilesdk.enums.CurrencyCode;
import com.tordero.triposmobilesdk.flows.generic.IncrementalAuthorizationParentFlowStep;
import com.tordero.triposmobilesdk.storeandforward.AutoForwardWatcher;
import com.tordero.triposmobilesdk.storeandforward.StoreAndForwardCleanUpWatcher;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionDatabase;

import javax.inject.Provider;

/**
 * Holder for the object graph behind VtpDependencyBuilder; only the implementation class is shown
 * here, and it is reachable only from inside this outer class.
 */
public final class DaggerVtpDependencyBuilder {

  /**
   * Builds every flow stepper by creating it with its factory's newInstance() and then filling its
   * fields through the matching inject method. Flow methods keep no cache, so each call returns a
   * new stepper with its own directly constructed steps.
   */
  private static final class VtpDependencyBuilderImpl implements VtpDependencyBuilder {
    /**
     * Passed to every GateWayModule factory call here; the VtpModule factories are static and take
     * no module instance.
     */
    private final GateWayModule gateWayModule;
    /**
     * Unlike the flow steppers, the three store-and-forward objects come from Provider fields.
     * Whether repeated calls get the same instance depends on how these providers were built, not
     * on this class.
     */
    private Provider<StoredTransactionDatabase> provideStoredTransactionDatabaseProvider;
    private Provider<AutoForwardWatcher> provideAutoForwardWatcherProvider;
    private Provider<StoreAndForwardCleanUpWatcher> provideStoreAndForwardCleanUpWatcherProvider;

    /**
     * Health check wires only a request creator, the shared sender step and a response builder,
     * with no card or amount steps.
     */
    @Override
    public HealthCheckFlowStepper healthCheckFlow() {
      return injectHealthCheckFlowStepper(HealthCheckFlowStepper_Factory.newInstance());
    }

    @Override
    public SaleFlowStepper saleFlow() {
      return injectSaleFlowStepper(SaleFlowStepper_Factory.newInstance());
    }

    @Override
    public RefundFlowStepper refundFlow() {
      return injectRefundFlowStepper(RefundFlowStepper_Factory.newInstance());
    }

    @Override
    public VoidFlowStepper voidFlow() {
      return injectVoidFlowStepper(VoidFlowStepper_Factory.newInstance());
    }

    @Override
    public PreAuthorizationVoidFlowStepper preAuthVoidFlow() {
      return injectPreAuthorizationVoidFlowStepper(PreAuthorizationVoidFlowStepper_Factory.newInstance());
    }

    @Override
    public AuthorizationFlowStepper authorizationFlow() {
      return injectAuthorizationFlowStepper(AuthorizationFlowStepper_Factory.newInstance());
    }

    @Override
    public AuthorizationWithTokenFlowStepper authorizationWithTokenFlow() {
      return injectAuthorizationWithTokenFlowStepper(AuthorizationWithTokenFlowStepper_Factory.newInstance());
    }

    @Override
    public CreditCardAdjustmentFlowStepper creditCardAdjustmentFlow() {
      return injectCreditCardAdjustmentFlowStepper(CreditCardAdjustmentFlowStepper_Factory.newInstance());
    }

    @Override
    public GiftCardActivateFlowStepper giftCardActivateFlow() {
      return injectGiftCardActivateFlowStepper(GiftCardActivateFlowStepper_Factory.newInstance());
    }

    @Override
    public GiftCardBalanceInquiryFlowStepper giftCardBalanceInquiryFlow() {
      return injectGiftCardBalanceInquiryFlowStepper(GiftCardBalanceInquiryFlowStepper_Factory.newInstance());
    }

    @Override
    public GiftCardReloadFlowStepper giftCardReloadFlow() {
      return injectGiftCardReloadFlowStepper(GiftCardReloadFlowStepper_Factory.newInstance());
    }

    @Override
    public CreateTokenFlowStepper createTokenFlow() {
      return injectCreateTokenFlowStepper(CreateTokenFlowStepper_Factory.newInstance());
    }

    @Override
    public CreateTokenWithTransactionIdFlowStepper createTokenWithTransactionIdFlow() {
      return injectCreateTokenWithTransactionIdFlowStepper(CreateTokenWithTransactionIdFlowStepper_Factory.newInstance());
    }

    @Override
    public SaleWithTokenFlowStepper saleWithTokenFlow() {
      return injectSaleWithTokenFlowStepper(SaleWithTokenFlowStepper_Factory.newInstance());
    }

    @Override
    public ManuallyForwardFlowStepper createManuallyForwardFlow() {
      return injectManuallyForwardFlowStepper(ManuallyForwardFlowStepper_Factory.newInstance());
    }

    /**
     * Delegates to the provider instead of building a new database itself.
     */
    @Override
    public StoredTransactionDatabase createStoredTransactionDatabase() {
      return provideStoredTransactionDatabaseProvider.get();
    }

    @Override
    public AutoForwardWatcher createAutoForwardWatcher() {
      return provideAutoForwardWatcherProvider.get();
    }

    @Override
    public StoreAndForwardCleanUpWatcher createStoreAndForwardCleanUpWatcher() {
      return provideStoreAndForwardCleanUpWatcherProvider.get();
    }

    @Override
    public EbtBalanceInquiryFlowStepper ebtBalanceInquiryFlow() {
      return injectEbtBalanceInquiryFlowStepper(EbtBalanceInquiryFlowStepper_Factory.newInstance());
    }

    @Override
    public EbtVoucherFlowStepper ebtVoucherFlow() {
      return injectEbtVoucherFlowStepper(EbtVoucherFlowStepper_Factory.newInstance());
    }

    @Override
    public PreReadFlowStepper preReadFlowStepper() {
      return injectPreReadFlowStepper(PreReadFlowStepper_Factory.newInstance());
    }

    @Override
    public GiftCardCloseFlowStepper giftCardCloseFlow() {
      return injectGiftCardCloseFlowStepper(GiftCardCloseFlowStepper_Factory.newInstance());
    }

    @Override
    public GiftCardBalanceTransferFlowStepper giftCardBalanceTransferFlow() {
      return injectGiftCardBalanceTransferFlowStepper(GiftCardBalanceTransferFlowStepper_Factory.newInstance());
    }

    @Override
    public GiftCardUnloadFlowStepper giftCardUnloadFlow() {
      return injectGiftCardUnloadFlowStepper(GiftCardUnloadFlowStepper_Factory.newInstance());
    }

    @Override
    public ReversalFlowStepper reversalFlow() {
      return injectReversalFlowStepper(ReversalFlowStepper_Factory.newInstance());
    }

    @Override
    public ReturnFlowStepper returnFlow() {
      return injectReturnFlowStepper(ReturnFlowStepper_Factory.newInstance());
    }

    @Override
    public RefundWithTokenFlowStepper refundWithTokenFlow() {
      return injectRefundWithTokenFlowStepper(RefundWithTokenFlowStepper_Factory.newInstance());
    }

    @Override
    public IncrementalAuthorizationStepper incrementalAuthFlow() {
      return injectIncrementalAuthorizationStepper(IncrementalAuthorizationStepper_Factory.newInstance());
    }

    /**
     * Both the Express and the A4P parent steps are built on every call, even though only the
     * single value returned by the module reaches the caller.
     */
    @Override
    public IncrementalAuthorizationParentFlowStep incrementalAuthorizationParentFlowStep() {
      return GateWayModule_ProvidesIncrementalAuthorizationParentFlowStepFactory.providesIncrementalAuthorizationParentFlowStep(gateWayModule, expressIncrementalAuthorizationParentFlowStep(), a4pIncrementalAuthorizationParentFlowStep());
    }

    @Override
    public AuthorizationCompletionFlowStepper authorizationCompletionFlow() {
      return injectAuthorizationCompletionFlowStepper(AuthorizationCompletionFlowStepper_Factory.newInstance());
    }

    @Override
    public TransactionSetupFlowStepper transactionSetupFlow() {
      return injectTransactionSetupFlowStepper(TransactionSetupFlowStepper_Factory.newInstance());
    }

    @Override
    public ApplicationConfiguration applicationConfiguration() {
      return GateWayModule_ProvideApplicationConfigurationFactory.provideApplicationConfiguration(gateWayModule);
    }

    /**
     * Static factory call with no module argument, so the result does not depend on gateWayModule.
     */
    @Override
    public CurrencyCode getTransactionCurrencyCode() {
      return VtpModule_GetTransactionCurrencyCodeFactory.getTransactionCurrencyCode();
    }

    /**
     * Builds a new counter from the module's context on every call. Any count kept only in the
     * object's fields is therefore not shared between callers.
     */
    @Override
    public HostMessageCounter getHostMessageCounter() {
      return new HostMessageCounter(GateWayModule_ProvideContextFactory.provideContext(gateWayModule));
    }

    /**
     * Member injection runs after construction, so these fields are unset until this method
     * returns. The same instance that was passed in is returned.
     */
    private HealthCheckFlowStepper injectHealthCheckFlowStepper(HealthCheckFlowStepper instance) {
      HealthCheckFlowStepper_MembersInjector.injectExpressHealthCheckRequestCreatorFlowStep(instance, new ExpressHealthCheckRequestCreatorFlowStep());
      HealthCheckFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStep());
      HealthCheckFlowStepper_MembersInjector.injectHealthCheckResponseBuilderFlowStep(instance, new HealthCheckResponseBuilderFlowStep());
      return instance;
    }

    /**
     * The Express client comes from a static VtpModule factory rather than from gateWayModule.
     */
    private ExpressRequestSenderFlowStep injectExpressRequestSenderFlowStep(ExpressRequestSenderFlowStep instance) {
      ExpressRequestSenderFlowStep_MembersInjector.injectExpress(instance, VtpModule_ProvideExpressFactory.provideExpress());
      return instance;
    }

    private ExpressEnhancedBINLookupMessageCreatorFlowStep injectExpressEnhancedBINLookupMessageCreatorFlowStep(ExpressEnhancedBINLookupMessageCreatorFlowStep instance) {
      ExpressEnhancedBINLookupMessageCreatorFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStep());
      return instance;
    }

    private EmvQuickChipProcessingFlowStep injectEmvQuickChipProcessingFlowStep(EmvQuickChipProcessingFlowStep instance) {
      EmvQuickChipProcessingFlowStep_MembersInjector.injectCashbackRetrieverFlowStep(instance, cashbackRetrieverFlowStep());
      return instance;
    }

    /**
     * Debit swipe sale adds PIN and cashback retrieval on top of the fee, surcharge and amount
     * steps it shares with the credit swipe sale.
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
     * Credit swipe sale asks for a postal code where the debit path asks for a PIN, and it has no
     * cashback step.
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
     * Gift card swipe sale wires its own creator, data provider, card builder and sender directly
     * instead of going through a gateway flow as the credit and debit paths do.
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

    private EmvCashbackRetrieverFlowStep injectEmvCashbackRetrieverFlowStep(EmvCashbackRetrieverFlowStep instance) {
      EmvCashbackRetrieverFlowStep_MembersInjector.injectCashbackRetrieverFlowStep(instance, cashbackRetrieverFlowStep());
      return instance;
    }

    /**
     * Holds both the online and offline EMV parents so the choice between them can be made when
     * the flow runs, not when it is wired.
     */
    private EmvSaleFlowSelectorFlowStep injectEmvSaleFlowSelectorFlowStep(EmvSaleFlowSelectorFlowStep instance) {
      EmvSaleFlowSelectorFlowStep_MembersInjector.injectEmvOnlineProcessingParentFlowStep(instance, emvOnlineProcessingParentFlowStep());
      EmvSaleFlowSelectorFlowStep_MembersInjector.injectEmvOfflineProcessingParentFlowStep(instance, emvOfflineProcessingParentFlowStep());
      return instance;
    }

    /**
     * The online path takes part in two store-and-forward decisions: one around the host request
     * and one after GenAC2. The second leads through the decline selector to the reversal parent.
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
     * The offline path builds a force message and goes through the same store-and-forward selector
     * as the online path, but it has no post-host or GenAC2 steps.
     */
    private ExpressEmvOfflineProcessingParentFlowStep injectExpressEmvOfflineProcessingParentFlowStep(ExpressEmvOfflineProcessingParentFlowStep instance) {
      ExpressEmvOfflineProcessingParentFlowStep_MembersInjector.injectExpressCreditCardForceCreatorFlowStep(instance, new ExpressCreditCardForceCreatorFlowStep());
      ExpressEmvOfflineProcessingParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStep());
      ExpressEmvOfflineProcessingParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStep());
      ExpressEmvOfflineProcessingParentFlowStep_MembersInjector.injectStoreAndForwardFlowSelectorFlowStep(instance, storeAndForwardFlowSelectorFlowStep());
      return instance;
    }

    /**
     * Each capture request creator gets the counter returned by getHostMessageCounter(), which is
     * a new instance on every call.
     */
    private A4pCaptureRequestCreatorFlowStep injectA4pCaptureRequestCreatorFlowStep(A4pCaptureRequestCreatorFlowStep instance) {
      A4pCaptureRequestCreatorFlowStep_MembersInjector.injectHostMessageCounter(instance, getHostMessageCounter());
      return instance;
    }

    private EmvSaleExpressMessageSelectorFlowStep injectEmvSaleExpressMessageSelectorFlowStep(EmvSaleExpressMessageSelectorFlowStep instance) {
      EmvSaleExpressMessageSelectorFlowStep_MembersInjector.injectExpressCreditCardSaleCreatorFlowStep(instance, new ExpressCreditCardSaleCreatorFlowStep());
      EmvSaleExpressMessageSelectorFlowStep_MembersInjector.injectExpressDebitCardSaleCreatorFlowStep(instance, new ExpressDebitCardSaleCreatorFlowStep());
      EmvSaleExpressMessageSelectorFlowStep_MembersInjector.injectExpressEbtCardSaleCreatorFlowStep(instance, new ExpressEbtCardSaleCreatorFlowStep());
      return instance;
    }

    /**
     * Wires both a store step and the sender step so that the selector can either hold the
     * transaction or send it.
     */
    private StoreAndForwardFlowSelectorFlowStep injectStoreAndForwardFlowSelectorFlowStep(StoreAndForwardFlowSelectorFlowStep instance) {
      StoreAndForwardFlowSelectorFlowStep_MembersInjector.injectStoreTransactionFlowStep(instance, storeTransactionFlowStep());
      StoreAndForwardFlowSelectorFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStep());
      return instance;
    }

    /**
     * After GenAC2, either the decline selector or the store-and-forward force step is wired in.
     */
    private EmvGenAC2StoreAndForwardFlowSelectorFlowStep injectEmvGenAC2StoreAndForwardFlowSelectorFlowStep(EmvGenAC2StoreAndForwardFlowSelectorFlowStep instance) {
      EmvGenAC2StoreAndForwardFlowSelectorFlowStep_MembersInjector.injectEmvGenAC2DeclineSelectorFlowStep(instance, emvGenAC2DeclineSelectorFlowStep());
      EmvGenAC2StoreAndForwardFlowSelectorFlowStep_MembersInjector.injectEmvGenAC2StoreAndForwardFlowStep(instance, emvGenAC2StoreAndForwardFlowStep());
      return instance;
    }

    private EmvGenAC2DeclineSelectorFlowStep injectEmvGenAC2DeclineSelectorFlowStep(EmvGenAC2DeclineSelectorFlowStep instance) {
      EmvGenAC2DeclineSelectorFlowStep_MembersInjector.injectEmvGenAC2ReversalParentFlowStep(instance, emvGenAC2ReversalParentFlowStep());
      return instance;
    }

    /**
     * A reversal can be sent through the message selector or kept through the store-reversal step.
     */
    private EmvGenAC2ReversalParentFlowStep injectEmvGenAC2ReversalParentFlowStep(EmvGenAC2ReversalParentFlowStep instance) {
      EmvGenAC2ReversalParentFlowStep_MembersInjector.injectEmvReversalExpressMessageSelectorFlowStep(instance, emvReversalExpressMessageSelectorFlowStep());
      EmvGenAC2ReversalParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStep());
      EmvGenAC2ReversalParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStep());
      EmvGenAC2ReversalParentFlowStep_MembersInjector.injectStoreReversalFlowStep(instance, storeReversalFlowStep());
      return instance;
    }

    /**
     * Only credit and debit reversal creators are wired here, while the sale selector also has an
     * EBT creator.
     */
    private EmvReversalExpressMessageSelectorFlowStep injectEmvReversalExpressMessageSelectorFlowStep(EmvReversalExpressMessageSelectorFlowStep instance) {
      EmvReversalExpressMessageSelectorFlowStep_MembersInjector.injectExpressCreditCardReversalCreatorFlowStep(instance, new ExpressCreditCardReversalCreatorFlowStep());
      EmvReversalExpressMessageSelectorFlowStep_MembersInjector.injectExpressDebitCardReversalCreatorFlowStep(instance, new ExpressDebitCardReversalCreatorFlowStep());
      return instance;
    }

    /**
     * The device comes from a static VtpModule factory on each injection.
     */
    private ExpressCardBuilderFlowStep injectExpressCardBuilderFlowStep(ExpressCardBuilderFlowStep instance) {
      ExpressCardBuilderFlowStep_MembersInjector.injectDevice(instance, VtpModule_ProvideDeviceFactory.provideDevice());
      return instance;
    }

    /**
     * Builds a force message like the offline parent does, using its own newly constructed force
     * creator.
     */
    private EmvGenAC2StoreAndForwardFlowStep injectEmvGenAC2StoreAndForwardFlowStep(EmvGenAC2StoreAndForwardFlowStep instance) {
      EmvGenAC2StoreAndForwardFlowStep_MembersInjector.injectExpressCreditCardForceCreatorFlowStep(instance, new ExpressCreditCardForceCreatorFlowStep());
      EmvGenAC2StoreAndForwardFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStep());
      EmvGenAC2StoreAndForwardFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStep());
      return instance;
    }
  }
}
