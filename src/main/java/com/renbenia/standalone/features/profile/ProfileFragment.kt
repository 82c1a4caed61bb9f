/*
 * Shows the user's profile screen, with a name and photo read from PreloadedData, menu rows that
 * open other screens, a log-out action and a photo picker. Tapping the photo checks camera and
 * storage permissions, then opens a chooser that offers a gallery pick or a camera capture into a
 * FileProvider file. The chosen image comes back through onActivityResult and is handed to
 * ImageCropActivity. currentPhotoPath is shared state: it is set when the capture file is made,
 * saved in onSaveInstanceState and restored in onCreate, so a camera result can still be found
 * after the fragment is recreated. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.renbenia.standalone.features.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.renbenia.standalone.R
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentProfileBinding
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.auth.AuthActivity
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.features.profile.confidence.ConfidenceActivity
import com.renbenia.standalone.features.utils.UserUtils
import org.koin.android.ext.android.inject
import java.io.File
import java.io.IOException

class ProfileFragment : BaseFragment() {

    private val sharedPrefsManager: SharedPrefsManager by inject()

    // region valars

    private var _binding: FragmentProfileBinding? = null
    /**
     * Non-null accessor for _binding that throws if read before onCreateView or after
     * onDestroyView, so use it only while the view exists.
     */
    private val binding
        get() = _binding!!

    /**
     * Absolute path of the latest capture file, written by createImageFile. Every read is guarded
     * by isInitialized because the path stays unset until a file is made or restored.
     */
    lateinit var currentPhotoPath: String
    /**
     * Request code that onActivityResult matches to recognize the chooser's result.
     */
    val REQUEST_TAKE_PHOTO = 1

    // endregion valars

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores the capture path so a result that arrives after the fragment is recreated can
        // still fall back to it.
        savedInstanceState?.getString("currentPhotoPath")?.let { currentPhotoPath = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (::currentPhotoPath.isInitialized) outState.putString("currentPhotoPath", currentPhotoPath)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitles()
        setClickListeners(view)

        // Fills in the name and photo on each view creation. Later, onStart refreshes them only
        // when AppConfig flags an image update.
        setUserInfo()
    }

    private fun setTitles() {
        binding.menuPersonalInfo.tvMenuText.text = getString(R.string.personal_info)
        binding.menuPreferences.tvMenuText.text = getString(R.string.preferences)
        binding.menuLegal.tvMenuText.text = getString(R.string.legal)
        binding.menuHelp.tvMenuText.text = getString(R.string.help)
        binding.menuRateUs.tvMenuText.text = getString(R.string.rate_us)

        binding.tvAppVersion.text = String.format(getString(R.string.app_version), "1.51")
    }

    private fun setClickListeners(view: View) {
        binding.menuPersonalInfo.root.setOnClickListener { findNavController().navigate(R.id.personalInfoFragment) }
        binding.menuPreferences.root.setOnClickListener { findNavController().navigate(R.id.preferencesFragment) }
        binding.menuLegal.root.setOnClickListener { findNavController().navigate(R.id.legalFragment) }
        binding.menuHelp.root.setOnClickListener { onHelpClick() }
        binding.menuRateUs.root.setOnClickListener { onRateClick() }
        binding.btnLogOut.setOnClickListener { onLogOut() }
        binding.ivProfile.setOnClickListener { onImageClick() }
    }

    /**
     * Opens the picker only when both permissions are granted, and otherwise asks for both with
     * request code 0. repeat is true when this is called from onRequestPermissionsResult, so a
     * second denial stops here instead of asking again in a loop.
     */
    private fun onImageClick(repeat: Boolean = false) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            dispatchTakePictureIntent()
        else if (!repeat)
            this.requestPermissions(
                arrayOf(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
    }

    private fun createImageFile(): File? {
        // Returns null when the external pictures directory is unavailable, which leaves the
        // camera intent without an output target.
        val storageDir: File = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return null
        return File.createTempFile(
            "DABBL_",
            ".jpg",
            storageDir
        ).apply {
            // The path is recorded before the camera runs because the capture result may carry no
            // data Uri, and onActivityResult then falls back to this path.
            currentPhotoPath = absolutePath
        }
    }

    private fun dispatchTakePictureIntent() {
        val pickPhoto = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        pickPhoto.type = "image/*"
        pickPhoto.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera intent gets EXTRA_OUTPUT only when some app can handle it and the file was
        // created, but it is added to the chooser in every case.
        if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
            // Create the File where the photo should go
            val photoFile: File? = try {
                createImageFile()
            } catch (ex: IOException) {
                null
            }
            // Continue only if the File was successfully created
            photoFile?.also {
                val photoURI: Uri = FileProvider.getUriForFile(
                    requireContext(),
                    getString(R.string.app_file_provider),
                    it
                )

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            }
        }

        // The chooser lists the gallery pick first and adds the camera through
        // EXTRA_INITIAL_INTENTS, so either choice returns a single result with REQUEST_TAKE_PHOTO.
        val chooser = Intent.createChooser(pickPhoto, getString(R.string.choose_from))
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePictureIntent))

        startActivityForResult(chooser, REQUEST_TAKE_PHOTO)
    }

    private fun onLogOut() {
        // Clears cached data, config and the stored session, then starts AuthActivity.
        // finishAffinity closes the activities of this task, so Back cannot return to the profile.
        PreloadedData.clear()
        AppConfig.clear()
        UserUtils.logOut(sharedPrefsManager)
        startActivity(Intent(requireContext(), AuthActivity::class.java))
        requireActivity().finishAffinity()
    }

    private fun onHelpClick() {
        findNavController().navigate(R.id.confidenceActivity,
            bundleOf("confidence_type" to ConfidenceActivity.TYPE_HELP))
    }

    private fun onRateClick() {
        startActivity(Intent(Intent.ACTION_VIEW).also { it.data = Uri.parse("https://play.google.com/store/apps/details?id=com.renbenia.standalone.test2") })
    }

    private fun updateUserInfo() {
        // Skips the rebind unless AppConfig.needProfileImageUpdate is set. The flag is not reset
        // here, so it stays as it is.
        if (!AppConfig.needProfileImageUpdate) return

        setUserInfo()
    }

    private fun setUserInfo() {
        binding.tvProfileUserName.text = String.format("%s %s", PreloadedData.userEntity.firstName, PreloadedData.userEntity.lastName)

        UserUtils.loadUserImage(requireActivity().applicationContext, binding.ivProfile)
    }

    override fun onStart() {
        super.onStart()

        (requireActivity() as ProfileActivity).changeTitle(getString(R.string.profile))

        updateUserInfo()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first result (CAMERA, the first permission requested) is checked. For example,
        // grants [GRANTED, DENIED] lead to onImageClick(true), whose re-check fails, and repeat
        // prevents another request.
        if (requestCode == 0 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            onImageClick(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // A gallery pick returns its Uri in data, while a capture written to EXTRA_OUTPUT may
            // return none, in which case the saved capture path is used instead.
            val imageUri = data?.data
            if (imageUri != null) {
                startCropImageIntent(imageUri)
            } else if (::currentPhotoPath.isInitialized) {
                //Than consider image was for camera
                val uri: Uri = Uri.parse(currentPhotoPath)
                startCropImageIntent(uri)
            }
        }
    }

    private fun startCropImageIntent(imageUri: Uri) {
        startActivity(Intent(requireContext(), ImageCropActivity::class.java).also {
            it.putExtra("imageUri", imageUri)
            // Grants the crop activity read access to the passed Uri, which may be a content Uri
            // owned by another app.
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        })
    }

}
