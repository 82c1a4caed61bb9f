/*
 * Plain data holder for one affiliate offer; every field defaults to String.empty(), so an
 * instance can be built with no arguments.
 */
package com.renbenia.standalone.features.user

import com.renbenia.standalone.core.extension.empty

data class AffiliateEntity(
        var id: String = String.empty(),
        var url: String = String.empty(),
        var mainText: String = String.empty(),
        var terms: String = String.empty(),
        var brandName: String = String.empty(),
        var brandImageURL: String = String.empty()
)
