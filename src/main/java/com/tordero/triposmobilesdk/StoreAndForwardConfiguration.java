package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.TransactionStoringMode;

/**
 * Allows to adjust store-and-forward options.
 * It is essential to know the mechanism of store-and-forward before adjusting any settings in this class.
 * Please refer to the TriPOS Mobile SDK developer guide for a complete store-and-forward explanation.
 */
public class StoreAndForwardConfiguration extends ConfigurationValidation {
    /**
     * Upper bound used by setNumberOfDaysToRetainProcessedTransactions. Larger values are clamped
     * to 120 days, not rejected.
     */
    static final int MAXIMUM_RETENTION_DAYS = 120;
    /**
     * Lower bound for retention. Zero or negative day counts are raised to 1.
     */
    static final int MINIMUM_RETENTION_DAYS = 1;
    private boolean isStoringTransactionsAllowed = true;
    private boolean shouldTransactionsBeAutomaticallyForwarded = false;
    /**
     * Default of 10. The setter stores any int as given, with no range check.
     */
    private int transactionAmountLimit = 10;
    private int unprocessedTotalAmountLimit = 100;
    private int numberOfDaysToRetainProcessedTransactions = 7;
    /**
     * Starts as Auto. The setter stores whatever it receives, including null.
     */
    private TransactionStoringMode transactionStoringMode = TransactionStoringMode.Auto;

    /**
     * Defines if transactions can be stored in the database.
     *
     * @return returns a boolean indicating whether transactions can be stored in the database.
     */
    public boolean isStoringTransactionsAllowed() {
        return isStoringTransactionsAllowed;
    }

    public void setStoringTransactionsAllowed(boolean storingTransactionsAllowed) {
        isStoringTransactionsAllowed = storingTransactionsAllowed;
    }

    public void setTransactionStoringMode(TransactionStoringMode transactionStoringMode) {
        this.transactionStoringMode = transactionStoringMode;
    }

    /**
     * @return transactionStoringMode
     */
    public TransactionStoringMode getTransactionStoringMode() {
        return this.transactionStoringMode;
    }

    /**
     * Defines whether stored transactions should be automatically forwarded to the host.
     * By default, it's disabled.
     * @return returns a boolean indicating if transactions should be automatically forwarded
     */
    public boolean shouldTransactionsBeAutomaticallyForwarded() {
        return shouldTransactionsBeAutomaticallyForwarded;
    }

    public void setShouldTransactionsBeAutomaticallyForwarded(boolean value) {
        shouldTransactionsBeAutomaticallyForwarded = value;
    }

    /**
     * Maximum total of amount to store in the database including all unprocessed transaction types.
     *
     * @return returns an integer indicating the amount
     */
    public int getTransactionAmountLimit() {
        return transactionAmountLimit;
    }

    public void setTransactionAmountLimit(int value) {
        transactionAmountLimit = value;
    }

    /**
     * Maximum number of unprocessed transactions to store in the database.
     *
     * @return returns an integer indicating the unprocessed total amount limit
     */
    public int getUnprocessedTotalAmountLimit() {
        return unprocessedTotalAmountLimit;
    }

    public void setUnprocessedTotalAmountLimit(int value) {
        unprocessedTotalAmountLimit = value;
    }

    /**
     * Number of days to retain data in the database for processed transactions.
     * The minimum value is one day. The maximum value is 120 days. The default
     * value is 7 days.
     *
     * @return returns a number indicating the number of days to retain data
     */
    public int getNumberOfDaysToRetainProcessedTransactions() {
        return numberOfDaysToRetainProcessedTransactions;
    }

    /**
     * Clamps the value into 1..120 instead of throwing. For example, 0 becomes 1, 200 becomes 120
     * and 30 stays 30.
     */
    public void setNumberOfDaysToRetainProcessedTransactions(int value) {
        if (value < MINIMUM_RETENTION_DAYS) {
            value = MINIMUM_RETENTION_DAYS;
        } else if (value > MAXIMUM_RETENTION_DAYS) {
            value = MAXIMUM_RETENTION_DAYS;
        }
        // The field's default of 7 never passes through this clamp, but it already lies inside the
        // range.
        numberOfDaysToRetainProcessedTransactions = value;
    }

    /**
     * This is no-op since store-and-forward configuration does not have any value that can be invalid.
     */
    @Override
    protected void validateConfiguration() throws Exception {
    }

}
