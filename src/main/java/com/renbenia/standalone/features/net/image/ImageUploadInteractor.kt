/*
 * Runs an image upload as a use case: the multipart part goes to
 * RenbeniaUtilRepository.uploadImage, whose Either holds a Failure or the resulting string.
 */
package com.renbenia.standalone.features.net.image

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase

import javax.inject.Inject

import okhttp3.MultipartBody

class ImageUploadInteractor @Inject constructor(private val utilRepository: RenbeniaUtilRepository) : UseCase<String, MultipartBody.Part>() {
    override suspend fun run(params: MultipartBody.Part): Either<Failure, String> = utilRepository.uploadImage(params)
}
