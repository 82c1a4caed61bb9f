/*
 * Lets the user crop a chosen image to a square oval and upload it as their profile picture.
 * onCreate reads the "imageUri" extra, picks an output file and calls setupCropView, which loads a
 * downscaled bitmap, saves it through MediaStore and shows that copy in the crop view. Save writes
 * the crop asynchronously to newUri, and a successful crop triggers processImage. processImage
 * uploads the file, handleUploadSuccess updates the user, and handleUserUpdateSuccess refreshes
 * the user and closes the screen. onDestroy deletes the MediaStore copy.
 */
package com.renbenia.standalone.features.profile

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import com.renbenia.standalone.R
import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.core.platform.BaseActivity
import com.renbenia.standalone.databinding.ActivityImageCropBinding
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.dialogs.SimpleDialog
import com.renbenia.standalone.features.net.image.ImageUploadInteractor
import com.renbenia.standalone.features.user.GetUserInteractor
import com.renbenia.standalone.features.user.UpdateUserEntity
import com.renbenia.standalone.features.user.UpdateUserInteractor
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URI
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.android.ext.android.inject

class ImageCropActivity: BaseActivity() {


    private val imageUploadInteractor: ImageUploadInteractor by inject()
    private val updateUserInteractor: UpdateUserInteractor by inject()
    private val getUserInteractor: GetUserInteractor by inject()

    /**
     * Destination of the cropped JPEG, named by the current time in milliseconds. It is assigned
     * only when the pictures directory exists; otherwise the activity finishes before any save can
     * use it.
     */
    lateinit var newUri: Uri
    lateinit var binding: ActivityImageCropBinding
    var isLoading = false
    /**
     * Content Uri of the temporary gallery copy made by getImageUri, kept so onDestroy can delete
     * it.
     */
    private var galleryImageUri: Uri? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageCropBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setClickListeners()

        // The screen closes when the extra is missing, has no path, or getExternalFilesDir returns
        // null.
        val imageUri = intent?.getParcelableExtra<Uri>("imageUri")
        if (imageUri == null || imageUri.path == null) {
            finish()
        } else {
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.let { dir ->
                newUri = Uri.fromFile(File(dir, System.currentTimeMillis().toString() + ".jpg"))
                setupCropView(imageUri)
            } ?: finish()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the gallery entry inserted for cropping and clears the reference.
        galleryImageUri?.let { contentResolver.delete(it, null, null) }
        galleryImageUri = null
    }

    private fun setClickListeners() {
        binding.btnSave.setOnClickListener {
            onSave()
        }

        binding.toolbarBack.setOnClickListener {
            finish()
        }
    }

    private fun onSave() {
        // Writes the crop to newUri at JPEG quality 100. The result arrives through the listener
        // set in setupCropView, not as a return value.
        binding.ccivCropView.saveCroppedImageAsync(
            newUri,
            Bitmap.CompressFormat.JPEG,
            100)
    }

    private fun setupCropView(imageUri: Uri) {
        // An oval shape with a 1:1 ratio yields a circular crop inside a square image.
        binding.ccivCropView.cropShape = CropImageView.CropShape.OVAL
        binding.ccivCropView.setAspectRatio(1, 1)
        binding.ccivCropView.setOnCropImageCompleteListener(object : CropImageView.OnCropImageCompleteListener {
            override fun onCropImageComplete(view: CropImageView?, result: CropImageView.CropResult) {
                if (result.isSuccessful) {
                    processImage()
                }
            }
        })

        // Uri strings starting with "content" load as Uris and anything else as a file path. The
        // decoded bitmap is limited to 800 by 800 and reaches the crop view only as a Uri returned
        // by getImageUri.
        Glide.with(this)
            .asBitmap()
            .apply(RequestOptions.overrideOf(800, 800))
            .load(if(imageUri.toString().startsWith("content")) imageUri else File(imageUri.toString()))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    binding.ccivCropView.setImageUriAsync(getImageUri(resource))
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }

    /**
     * isLoading, the disabled Save button and the progress overlay always change together, so Save
     * cannot run again while a request is pending.
     */
    private fun setIsLoading(loading: Boolean) {
        this.isLoading = loading
        binding.btnSave.isEnabled = !loading
        binding.cropProgressContainer.visible(loading)
    }

    private fun processImage() {
        setIsLoading(true)
        // newUri was built with Uri.fromFile, so its file: form converts straight back to a File.
        // The file is sent as the multipart field "file".
        val file = File(URI(newUri.toString()))
        val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val imagePart = MultipartBody.Part.createFormData("file", file.name, requestFile)
        imageUploadInteractor.invoke(imagePart) { result->
            // Upload failures clear the loading state and show an error.
            result.either(this::handleUserUpdateFailure, this::handleUploadSuccess)
        }
    }

    /**
     * original is the upload result string and is sent to the server as the new profileImage.
     */
    internal fun handleUploadSuccess(original: String) {
        // The cached user gets the new image only after the server confirms the update.
        updateUserInteractor.invoke(UpdateUserEntity(profileImage = original)) {result ->
            result.either(this::handleUserUpdateFailure) { isSuccess ->
                if (isSuccess) PreloadedData.userEntity.profileImage = original
                handleUserUpdateSuccess(isSuccess)
            }
        }
    }

    internal fun handleUserUpdateFailure(failure: Failure) {
        setIsLoading(false)
        SimpleDialog.show(this, R.string.oops, R.string.some_error)
    }
    /**
     * Loading ends before the user refetch returns. The refetch result is ignored, and the flag
     * set before finish tells other screens to reload the profile image.
     */
    internal fun handleUserUpdateSuccess(isSuccess: Boolean) {
        setIsLoading(false)
        if (isSuccess) {
            getUserInteractor.invoke(UseCase.None()) { _ ->
                AppConfig.needProfileImageUpdate = true
                finish()
            }
        } else {
            SimpleDialog.show(this, R.string.oops, R.string.some_error)
        }
    }

    private fun getImageUri(inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // The title is a timestamp. A null path from insertImage yields Uri.EMPTY, and
        // galleryImageUri stays unset in that case.
        val path =
            MediaStore.Images.Media.insertImage(
                contentResolver,
                inImage,
                System.currentTimeMillis().toString(),
                null
            ) ?: return Uri.EMPTY
        return Uri.parse(path).also { galleryImageUri = it }
    }
}
