/*
 * Routes a program load result. A Failure goes to the interactor's onFailure, and the program list
 * goes to a LoadProgramSuccessHandler holding this handler.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.entities.Program

class LoadProgramResultHandler(
    val interactor: PreloadInteractor,
    val callback: () -> Unit
) : (Either<Failure, List<Program>>) -> Unit {
    override fun invoke(it: Either<Failure, List<Program>>) {
        it.either(
            interactor.onFailure,
            LoadProgramSuccessHandler(this)
        )
    }

}
