/*
 * Defines an auth failure type carrying no data of its own.
 */
package com.renbenia.standalone.features.auth.smscode

import com.renbenia.standalone.core.exception.Failure

class NumberExistsFailure : Failure.AuthFailure()
