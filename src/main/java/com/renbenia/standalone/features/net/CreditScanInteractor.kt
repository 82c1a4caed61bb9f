package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.PatchScanEntity
import com.renbenia.standalone.features.entities.ScanCreditUserEntity

import javax.inject.Inject

/**
 * Delegates to RenbeniaMainRepository.creditScanResult. The matching API call is a PATCH to rscan
 * that yields ScanCreditUserEntity.
 */
class CreditScanInteractor @Inject constructor(private val renbeniaMainRepository: RenbeniaMainRepository) : UseCase<ScanCreditUserEntity, PatchScanEntity>() {

  override suspend fun run(params: PatchScanEntity) =
      renbeniaMainRepository.creditScanResult(params)

}
