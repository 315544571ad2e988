/*
 * Sets the card's enhanced BIN from a lookup on the card data alone, with no host call. The step
 * is skipped when the BIN already came from a local lookup. Otherwise each returned flag value
 * sets the matching "Y" field and marks the status "Found". The resulting EnhancedBIN is then
 * handed to the flow data, replacing what was there.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.binlookup.fetchBinLookup
import com.tordero.triposmobilesdk.binlookup.model.BinFlag
import com.tordero.triposmobilesdk.enums.BinSource
import com.tordero.triposmobilesdk.express.EnhancedBIN
import com.tordero.triposmobilesdk.logger.Log4jHelper
import javax.inject.Inject

class LocalBinLookupFlowStep @Inject constructor() : FlowStepBase<LocalBinLookupFlowStepData>() {

    private val TAG = "LocalBinLookupFlowStep"
    private val logger = Log4jHelper.getLogger(TAG)

    @Throws(InterruptedException::class)
    override fun runStepWork(data: LocalBinLookupFlowStepData?) {

        // A null data gives a null source, so the step goes on and ends up doing nothing useful.
        val binSource = data?.enhancedBIN?.binSource

        // Avoids repeating a lookup already made during the pre-read.
        if (binSource == BinSource.BinSourceLocal) {
            logger.info("BIN lookup was already done as part of pre read")
            return
        }

        logger.info("Current step = $TAG is being started.")

        // The result is null only when data is null; the later null checks depend on this.
        val binLookUpList = data?.cardData?.fetchBinLookup()

        logger.info("Local bin lookup result-${binLookUpList?.joinToString(",")}")

        // The object is built from scratch, so any flags from an earlier BIN are not carried over.
        val bin = EnhancedBIN()
        // Flags are independent. For example, a list holding DebitCard.value and PrepaidCard.value
        // sets debitCard and prepaidCard to "Y" and status to "Found". A value that matches no
        // branch is ignored.
        binLookUpList?.forEach { binFlag ->
            when (binFlag) {
                BinFlag.DebitCard.value -> {
                    bin.debitCard = "Y"
                    bin.status = "Found"
                }

                BinFlag.CheckCard.value -> {
                    bin.checkCard = "Y"
                    bin.status = "Found"
                }

                BinFlag.CommercialCard.value -> {
                    bin.commercialCard = "Y"
                    bin.status = "Found"
                }

                BinFlag.CreditCard.value -> {
                    bin.creditCard = "Y"
                    bin.status = "Found"
                }

                BinFlag.Ebt.value -> {
                    bin.ebt = "Y"
                    bin.status = "Found"
                }

                BinFlag.FleetCard.value -> {
                    bin.fleetCard = "Y"
                    bin.status = "Found"
                }

                BinFlag.GiftCard.value -> {
                    bin.giftCard = "Y"
                    bin.status = "Found"
                }

                BinFlag.HsaFsaAccount.value -> {
                    bin.hsafsaCard = "Y"
                    bin.status = "Found"
                }

                BinFlag.InternationalBin.value -> {
                    bin.internationalBIN = "Y"
                    bin.status = "Found"
                }

                BinFlag.PinlessBillPay.value -> {
                    bin.pinLessBillPay = "Y"
                    bin.status = "Found"
                }

                BinFlag.PrepaidCard.value -> {
                    bin.prepaidCard = "Y"
                    bin.status = "Found"
                }

                BinFlag.WicBin.value -> {
                    bin.wic = "Y"
                    bin.status = "Found"
                }
            }
        }
        // An empty or null result leaves binSource unset. A later run of this step will then not
        // take the early return.
        if (binLookUpList != null && binLookUpList.isNotEmpty()) {
            bin.binSource = BinSource.BinSourceLocal
        }
        // This is reached even when nothing matched, so an empty EnhancedBIN replaces any BIN the
        // data held before.
        data?.setEnhancedBIN(bin)
        logger.info("Current step = $TAG is finished.")
    }
}
