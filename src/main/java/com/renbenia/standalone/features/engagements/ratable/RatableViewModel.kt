/*
 * Holds the playback and voting state for a ratable video as LiveData, which RatableFragment
 * renders.
 */
package com.renbenia.standalone.features.engagements.ratable

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.renbenia.standalone.features.engagements.BaseEngagementViewModel

class RatableViewModel(application: Application) : BaseEngagementViewModel(application) {
    val loadVideo = MutableLiveData<String>()
    val setVideoText = MutableLiveData<String>()
    val presentVoteSection = MutableLiveData<Boolean>()
    val presentPlayButton = MutableLiveData<Boolean>()
    val playVideo = MutableLiveData<Boolean>()

    override fun onInitialize() {
        // The vote buttons stay hidden until the video completes. If videoURL is null, neither the
        // URL nor the text is emitted.
        presentVoteSection.value = false
        currentEngagement.videoURL?.let {
            loadVideo.value = it
            setVideoText.value = currentEngagement.text
        }
    }

    fun onVideoCompleted() {
        // Showing the play button again lets the user replay the video.
        presentVoteSection.value = true
        presentPlayButton.value = true
    }

    fun onPlayClick() {
        playVideo.value = true
        presentPlayButton.value = false
    }

    fun onPause() {
        // False makes the fragment pause the VideoView.
        playVideo.value = false
        presentPlayButton.value = true
    }
}
