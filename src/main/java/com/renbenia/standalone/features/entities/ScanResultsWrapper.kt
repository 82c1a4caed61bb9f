/*
 * Wraps a ScanResults value in a data class, which gives it generated equality and copy.
 */
package com.renbenia.standalone.features.entities

import com.microblink.core.ScanResults

data class ScanResultsWrapper(
        val data: ScanResults
) {
}
