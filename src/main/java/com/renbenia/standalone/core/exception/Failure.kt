package com.renbenia.standalone.core.exception

/**
 * Sealed, so a `when` over failures must cover every subclass listed here.
 */
sealed class Failure {
    object NetworkConnection : Failure()
    object ServerError : Failure()

    /** * Extend this class for feature specific failures.*/
    abstract class FeatureFailure: Failure()
    abstract class AuthFailure: Failure()
}
