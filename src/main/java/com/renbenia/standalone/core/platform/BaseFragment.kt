/*
 * Fragment base that gives subclasses one hook, setupObservers, which runs each time
 * onActivityCreated fires, once the host activity and the view exist.
 */
package com.renbenia.standalone.core.platform

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment {
    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupObservers()
    }

    open fun setupObservers() {}

}
