/*
 * Engagement fragments use this to push a background image URL to their hosting
 * EngagementActivityV.
 */
package com.renbenia.standalone.features.engagements

import com.renbenia.standalone.core.platform.BaseFragment

abstract class BaseEngagementFragmentV(layoutId: Int) : BaseFragment(layoutId) {
    protected fun loadBackgroundImage(url: String) {
        (activity as? EngagementActivityV)?.setBackground(url)
    }
}
