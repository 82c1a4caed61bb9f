package com.renbenia.standalone.core.interactor

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * An interactor: [invoke] starts [run] off the main thread at once and hands its result to
 * onResult on the main thread; [cancel] drops a result that has not arrived yet.
 */
abstract class UseCase<out Type, in Params> {

    private var job: Job? = null

    abstract suspend fun run(params: Params): Either<Failure, Type>

    operator fun invoke(params: Params, onResult: (Either<Failure, Type>) -> Unit = {}) {
        val work = GlobalScope.async(Dispatchers.IO) { run(params) }
        job = GlobalScope.launch(Dispatchers.Main) { onResult(work.await()) }
    }

    fun cancel() {
        job?.cancel()
    }

    class None
}
