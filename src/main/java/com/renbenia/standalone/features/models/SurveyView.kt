package com.renbenia.standalone.features.models

/**
 * Contains the data about the survey network that can be used in analytics
 * @property index The index of the network
 * @property name The name of network, that can be used the text view
 * @property images The array of images of network. This block cycles through the images of this array
 * @property amplitudeTag String raw presentation of network used in Amplitude
 * @property backendTag String raw presentation of network used in backend
 */
data class SurveyView(
    val index: Int,
    val name: Int,
    val images: List<Int>,
    val amplitudeTag: String,
    val backendTag: String
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy.
     */
    private var currentImageIndex = 0

    private fun setCurrentImageIndex(value: Int) {
        currentImageIndex = if (value >= images.size) {
            0
        } else {
            value
        }
    }

    /**
     * Returns the current image, then advances and wraps after the last: three images give 0, 1,
     * 2, 0. Empty images throws.
     */
    fun getImage(): Int {
        val image = images[currentImageIndex]
        setCurrentImageIndex(++currentImageIndex)

        return image
    }
}
