/*
 * Declares the Retrofit endpoint that sends a user image as a multipart POST and returns a Call
 * yielding a ServerImageEntity.
 */
package com.renbenia.standalone.features.net.image

import com.renbenia.standalone.features.entities.ServerImageEntity

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface RenbeniaUtilApi {

    @POST(UPLOAD)
    @Multipart
    fun uploadUserImage(@Part image: MultipartBody.Part): Call<ServerImageEntity>

    companion object {
        // The leading slash makes Retrofit resolve this against the base URL's host, replacing any
        // path the base URL carries.
        const val UPLOAD = "/cropAndUploadImageInMemory"
    }
}
