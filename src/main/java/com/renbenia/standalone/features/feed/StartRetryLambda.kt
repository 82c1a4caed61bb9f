/*
 * A retry action that reruns onStart on the outer callback's model.
 */
package com.renbenia.standalone.features.feed

class StartRetryLambda(private val outer: StartFailureLambda) :
    () -> Unit {
    override fun invoke() {
        outer.model.onStart()
    }
}
