/*
 * Implements RenbeniaUtilApi by delegating to a Retrofit-generated proxy of the same interface,
 * which is created lazily from the injected Retrofit on first use.
 */
package com.renbenia.standalone.features.net.image

import com.renbenia.standalone.features.entities.ServerImageEntity

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.Retrofit

class RenbeniaUtilService(private val retrofit: Retrofit) : RenbeniaUtilApi {

    private val renbeniaApi: RenbeniaUtilApi by lazy { retrofit.create(RenbeniaUtilApi::class.java) }

    override fun uploadUserImage(image: MultipartBody.Part): Call<ServerImageEntity> = renbeniaApi.uploadUserImage(image)
}
