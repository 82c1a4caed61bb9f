/*
 * Empty fragment that only shows the notification layout through BaseFragment.
 */
package com.renbenia.standalone.features.auth.notification

import com.renbenia.standalone.R
import com.renbenia.standalone.core.platform.BaseFragment

class NotificationFragment : BaseFragment(R.layout.fragment_notification) {
}
