package com.tordero.triposmobilesdk.access4pos.api.model

/**
 * Batch details for a single scheme.
 */
data class BatchDetailsScheme(
        val batchDetailsScheme: Scheme)
