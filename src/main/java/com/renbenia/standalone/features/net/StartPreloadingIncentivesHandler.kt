package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.entities.IncentiveEntity

internal class StartPreloadingIncentivesHandler(val interactor: PreloadInteractor) : (Either<Failure, List<IncentiveEntity>>) -> Unit {
    override fun invoke(it: Either<Failure, List<IncentiveEntity>>) {
        // Failure goes to IncentivesFailureIgnorer; the list goes to
        // StartPreloadingIncentivesSuccessHandler, which receives this object.
        it.either(IncentivesFailureIgnorer, StartPreloadingIncentivesSuccessHandler(this))
    }
}
