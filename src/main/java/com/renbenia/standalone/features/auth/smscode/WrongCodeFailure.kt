/*
 * Failure type reported when a sign-up SMS code is rejected.
 */
package com.renbenia.standalone.features.auth.smscode

import com.renbenia.standalone.core.exception.Failure

class WrongCodeFailure : Failure.AuthFailure()
