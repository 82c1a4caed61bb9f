/*
 * Handles a programs load result: a Failure goes to the injected onFailure callback, and a success
 * only signals the preload interactor.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.entities.Program

internal class StartPreloadingProgramsHandler(private val interactor: PreloadInteractor,
                             private val onFailure: (Failure) -> Unit) : (Either<Failure, List<Program>>) -> Unit {
    override fun invoke(it: Either<Failure, List<Program>>) {
        // The Program list itself is discarded, because handleProgram takes no arguments and only
        // learns that loading succeeded.
        it.either(onFailure) { interactor.handleProgram() }
    }
}
