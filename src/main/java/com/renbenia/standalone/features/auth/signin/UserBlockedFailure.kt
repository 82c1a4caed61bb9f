/*
 * A distinct Failure.AuthFailure subtype that callers can match by type.
 */
package com.renbenia.standalone.features.auth.signin

import com.renbenia.standalone.core.exception.Failure

class UserBlockedFailure : Failure.AuthFailure()
