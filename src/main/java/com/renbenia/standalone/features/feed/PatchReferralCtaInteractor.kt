/*
 * A use case with no parameters that delegates straight to the repository's patchUserReferral. Its
 * types are fixed by UseCase<Boolean, None>.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.net.RenbeniaMainRepository

import javax.inject.Inject

class PatchReferralCtaInteractor
@Inject
constructor(private val renbeniaMainRepository: RenbeniaMainRepository) :
    UseCase<Boolean, UseCase.None>() {
    override suspend fun run(params: UseCase.None) = renbeniaMainRepository.patchUserReferral()
}
