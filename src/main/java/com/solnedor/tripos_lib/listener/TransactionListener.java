/*
 * Reports a finished transaction as a TransactionResult, or a failure as data plus an error
 * string.
 */
package com.solnedor.tripos_lib.listener;

import com.welvelia.service.sale.TransactionResult;

public interface TransactionListener {
    void TransactionCompleted(TransactionResult transactionResult);
    void TransactionError(String data, String error);

}
