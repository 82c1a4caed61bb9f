package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.entities.IncentiveEntity

internal class PreloadStart10(val interactor: PreloadInteractor) : (Either<Failure, List<IncentiveEntity>>) -> Unit {
    override fun invoke(it: Either<Failure, List<IncentiveEntity>>) {
        // Failure goes to PreloadStart10Failure; the list goes to PreloadStart10Incentives, which
        // receives this object.
        it.either(PreloadStart10Failure, PreloadStart10Incentives(this))
    }
}
