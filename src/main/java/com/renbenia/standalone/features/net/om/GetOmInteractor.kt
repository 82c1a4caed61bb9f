/*
 * No-argument use case that returns the repository's OM script text, or a Failure, when run.
 */
package com.renbenia.standalone.features.net.om

import com.renbenia.standalone.core.interactor.UseCase
import javax.inject.Inject

class GetOmInteractor @Inject constructor(private val utilRepository: RenbeniaOmRepository) :
    UseCase<String, UseCase.None>() {
    override suspend fun run(params: None) = utilRepository.getOmJs()
}
