/*
 * Empty AuthFailure subtype; callers tell it apart only by its class.
 */
package com.renbenia.standalone.features.auth.signin

import com.renbenia.standalone.core.exception.Failure

class NeedAppUpdateFailure : Failure.AuthFailure()
