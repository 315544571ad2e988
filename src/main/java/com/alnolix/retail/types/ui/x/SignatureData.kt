package com.alnolix.retail.types.ui.x

/**
 * Message keys for signature data.
 */
object SignatureData : Message() {
    /** SignatureID */
    val SIGNATURE_ID = StringKey("signature_id")

    /**
     * Signature points with their coordinates and pen action flags.
     */
    val SIGNATURE_DATA = ListKey("signature_data")
}
