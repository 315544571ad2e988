package com.tordero.triposmobilesdk.flows;
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationVoidRequestCreatorFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationVoidRequestCreatorFlowStep_MembersInjector;

import javax.inject.Provider;

public final class DaggerVtpDependencyBuilder {

    /**
     * Each inject method fills the members of an instance its caller already constructed and
     * returns that same instance. The caller can use the result inline, and no field of the
     * argument is read first.
     */
    private static final class VtpDependencyBuilderImpl implements VtpDependencyBuilder {
        /**
         * Only the Access4Pos gateway comes through a Provider. Every other dependency in this
         * class comes from a factory method call or from new.
         */
        private Provider<Access4PosGateway> provideAccess4PosGatewayProvider;

        private EmvSaleParentFlowStep injectEmvSaleParentFlowStep(
                EmvSaleParentFlowStep instance) {
            // The EMV sale parent takes emvCashbackRetrieverFlowStep(), not the
            // cashbackRetrieverFlowStep() used by the swiped EBT cash benefit parent.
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

        private SwipedEbtCashBenefitSaleParentFlowstep injectSwipedEbtCashBenefitSaleParentFlowstep(
                SwipedEbtCashBenefitSaleParentFlowstep instance) {
            SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectPinInputRetrieverFlowStep(
                    instance, pinInputRetrieverFlowStep());
            // Unlike the food stamp parent, the cash benefit parent also receives a cashback
            // retriever.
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
            // A separate instance from the one given to the food stamp parent.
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
         * Every sale parent is built and handed over here before the card type is known. Adding a
         * card type means adding its parent step and one more inject call in this method.
         */
        private SaleTransactionFlowSelectorFlowStep injectSaleTransactionFlowSelectorFlowStep(
                SaleTransactionFlowSelectorFlowStep instance) {
            SaleTransactionFlowSelectorFlowStep_MembersInjector.injectEbtTypeRetrieverFlowStep(
                    instance, ebtTypeRetrieverFlowStep());
            // Built directly with new, so each selector gets its own lookup step with nothing
            // injected into it.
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
         * Injecting a SaleFlowStepper builds the whole sale tree at once. The selector below pulls
         * in every card-type parent, and each parent pulls in its own fee, amount and request
         * steps, even for card types this sale never reaches.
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
            // Dynamic currency conversion is wired only into the sale stepper in this class.
            SaleFlowStepper_MembersInjector.injectDccFlowStep(instance, dynamicCurrencyConversionFlowStep());
            SaleFlowStepper_MembersInjector.injectSaleResponseBuilderFlowStep(instance,
                    saleResponseBuilderFlowStep());
            return instance;
        }

        /**
         * No refund parent here receives a surcharge step, while the sale and authorization
         * parents do. Debit refunds take a PIN retriever.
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
         * Credit refunds take a postal code retriever instead of a PIN retriever.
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
         * EBT refunds take a PIN retriever plus the Express creator, message data, card builder
         * and sender steps, like the swiped EBT sale parents.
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
            // The selector gets its own PIN retriever, in addition to the ones injected into the
            // debit and EBT refund parents.
            RefundTransactionFlowSelectorFlowStep_MembersInjector.injectPinInputRetrieverFlowStep(
                    instance, pinInputRetrieverFlowStep());
            return instance;
        }

        /**
         * The refund stepper takes no tip retriever, BIN lookup creator or currency conversion
         * step, unlike the sale stepper. The BIN lookup creator is injected into the refund
         * selector instead.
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

        private VoidFlowStepper injectVoidFlowStepper(VoidFlowStepper instance) {
            // Plain voids and pre-authorization voids use the same response builder type but
            // different gateway flows.
            VoidFlowStepper_MembersInjector.injectVoidGatewayFlow(instance, voidGatewayFlow());
            // A new response builder for each stepper, with nothing injected into it.
            VoidFlowStepper_MembersInjector.injectVoidResponseBuilderFlowStep(instance,
                    new VoidResponseBuilderFlowStep());
            return instance;
        }

        private A4pAuthorizationVoidRequestCreatorFlowStep injectA4pAuthorizationVoidRequestCreatorFlowStep(
                A4pAuthorizationVoidRequestCreatorFlowStep instance) {
            // The gateway is read from the provider each time a step is injected, not once when
            // this builder is made. So provideAccess4PosGatewayProvider must already be assigned
            // by then, or this throws NullPointerException. Whether every step gets the same
            // gateway is up to that provider.
            A4pAuthorizationVoidRequestCreatorFlowStep_MembersInjector.injectAccess4PosGateWay(
                    instance, provideAccess4PosGatewayProvider.get());
            return instance;
        }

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
            // This parent receives no fee, surcharge or amount verifier, and it gets no request
            // sender. The store-and-forward selector is its last injected step.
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
         * Swiped credit authorization takes a postal code and surcharge step before the amount
         * check, and hands sending to swipedCreditAuthorizationGatewayFlow().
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
            // The online branch gets an authorization message creator, a store-and-forward
            // selector, post-host EMV processing and a GenAC2 store-and-forward selector.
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
            // The offline branch builds a force message instead of an authorization and passes it
            // to storeTransactionFlowStep(). Unlike the online branch, it gets no
            // store-and-forward selector and no post-host step.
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

        private EmvAuthorizationFlowSelectorFlowStep injectEmvAuthorizationFlowSelectorFlowStep(
                EmvAuthorizationFlowSelectorFlowStep instance) {
            // Both the online and offline branches are built and injected here, whichever one is
            // later used.
            EmvAuthorizationFlowSelectorFlowStep_MembersInjector.injectEmvAuthorizationOnlineProcessingParentFlowStep(
                    instance, emvAuthorizationOnlineProcessingParentFlowStep());
            EmvAuthorizationFlowSelectorFlowStep_MembersInjector.injectEmvAuthorizationOfflineProcessingParentFlowStep(
                    instance, emvAuthorizationOfflineProcessingParentFlowStep());
            return instance;
        }

        /**
         * EMV authorization runs the fee, surcharge and amount steps, then EMV pre-host
         * processing, before the online/offline selector is injected.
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
    }
}
