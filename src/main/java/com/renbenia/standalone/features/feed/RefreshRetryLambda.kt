/*
 * A retry action that repeats the refresh through the outer callback's model.
 */
package com.renbenia.standalone.features.feed

class RefreshRetryLambda(private val outer: RefreshFailureLambda) :
    () -> Unit {
    override fun invoke() {
        outer.model.onRefresh()
    }
}
