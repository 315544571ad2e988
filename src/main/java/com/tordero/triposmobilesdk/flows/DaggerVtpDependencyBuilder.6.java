package com.tordero.triposmobilesdk.flows;

/**
 * Holds the member-injection routines for the flow steppers and the steps they are built from.
 * Each routine takes an object that is already constructed, sets its members through the matching
 * _MembersInjector class, and returns that same object. It does not create or copy the object.
 */
public final class DaggerVtpDependencyBuilder {
  /**
   * The private injection helpers fill in the flow steppers and steps with their dependencies.
   */
  private static final class VtpDependencyBuilderImpl implements VtpDependencyBuilder {
    /**
     * This selector is given both the swiped credit parent step and the EMV parent step, together
     * with the enhanced BIN lookup, payment type and local BIN lookup steps. All five members are
     * set before the instance is returned.
     */
    private AuthorizationTransactionFlowSelectorFlowStep
        injectAuthorizationTransactionFlowSelectorFlowStep(
            AuthorizationTransactionFlowSelectorFlowStep instance) {
      // Provider methods such as this one supply some members, while others are built with new.
      // Whether a provider result is shared between steppers depends on the provider method, not
      // on this routine.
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
      // A new LocalBinLookupFlowStep is built on every call, so this selector never holds the same
      // object as the one given to PreReadFlowStepper.
      AuthorizationTransactionFlowSelectorFlowStep_MembersInjector.injectLocalBinLookupFlowStep(
          instance, new LocalBinLookupFlowStep());
      return instance;
    }

    /**
     * Each call sets one member, and none of the argument expressions read the instance back.
     * Reordering these calls therefore does not change the object that is returned.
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
     * Token authorization gets no card input member; its members are a request creator, the sender
     * and a response builder. The creator and the builder are new objects per call, and only the
     * sender comes from a provider.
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
     * Uses the same create, send and build-response members as the token authorization stepper,
     * again with no card input member.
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
     * This parent step has no card input member of its own. GiftCardActivateFlowStepper holds card
     * input and the transaction selector, and the selector in turn holds this parent step.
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

    private GiftCardActivateTransactionFlowSelectorFlowStep
        injectGiftCardActivateTransactionFlowSelectorFlowStep(
            GiftCardActivateTransactionFlowSelectorFlowStep instance) {
      GiftCardActivateTransactionFlowSelectorFlowStep_MembersInjector
          .injectGiftCardActivateParentFlowStep(instance, giftCardActivateParentFlowStep());
      return instance;
    }

    /**
     * The activate flow reaches its request members only through the selector. A member added to
     * the parent step is therefore wired in the parent's routine, not here.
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
     * Balance inquiry, reload, close, balance transfer and unload all set the same six members:
     * card input, a new request creator, message data provider, card builder, sender and response
     * builder. A member added to one of them is not added to the others by this code.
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
     * Unlike the gift card steppers, this stepper also gets continueEmvFlowStep. It gets a new
     * token data provider in place of the message data provider.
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
     * Sets only a new request creator, the sender and a new response builder, with no card input
     * or card builder member.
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
     * Gets the message data provider but no card input or card builder member. The message creator
     * and response builder are new on each call.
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
     * The request sender is the only member this routine sets on the forward step.
     */
    private ForwardTransactionFlowStep injectForwardTransactionFlowStep(
        ForwardTransactionFlowStep instance) {
      ForwardTransactionFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(
          instance, expressRequestSenderFlowStep());
      return instance;
    }

    /**
     * Members are the availability check, the forward step and the response builder. The forward
     * step comes from forwardTransactionFlowStep(), not from a new object.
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
     * The EMV parent gets pre-host and post-host processing members around its request members and
     * has no PIN input member. The swipe parent below has the reverse: a PIN input member and
     * neither EMV processing step.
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
     * Neither EBT parent step gets a response builder. That member is set only on
     * EbtBalanceInquiryFlowStepper.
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
     * The selector holds both the EMV and the swipe parent. Dropping either call here leaves that
     * member unset on the returned selector.
     */
    private EbtBalanceInquirySelectorFlowStep injectEbtBalanceInquirySelectorFlowStep(
        EbtBalanceInquirySelectorFlowStep instance) {
      EbtBalanceInquirySelectorFlowStep_MembersInjector.injectEbtEmvBalanceInquiryParentFlowStep(
          instance, ebtEmvBalanceInquiryParentFlowStep());
      EbtBalanceInquirySelectorFlowStep_MembersInjector.injectEbtSwipeBalanceInquiryParentFlowStep(
          instance, ebtSwipeBalanceInquiryParentFlowStep());
      return instance;
    }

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
     * Besides the usual request members, the voucher stepper gets a convenience fee verifier and
     * an amount verifier, both taken from provider methods.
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
     * The pre-read stepper gets no request creator or sender member. Its members are card input,
     * quick chip processing, a new local BIN lookup, payment type and a response builder.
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
     * The reversal stepper has no card input or card builder member. The message creator and
     * response builder are new objects on each call.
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
     * Only two members are set: the EMV return parent from a provider method and a new response
     * builder.
     */
    private ReturnFlowStepper injectReturnFlowStepper(ReturnFlowStepper instance) {
      ReturnFlowStepper_MembersInjector.injectEmvReturnParentFlowStep(
          instance, emvReturnProcessingGatewayFlow());
      ReturnFlowStepper_MembersInjector.injectReturnResponseBuilderFlowStep(
          instance, new ReturnResponseBuilderFlowStep());
      return instance;
    }
  }
}
