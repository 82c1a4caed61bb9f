/*
 * Lists six named outcome states as a plain enum.
 */
package com.renbenia.standalone.features.account.program

enum class RSStatus {
    MATCHES,
    NO_MATCH,
    DUPLICATE,
    MAXED,
    ERRORED,
    FRAUD
}
