/*
 * Holds a page type, its toolbar title and its asset URL.
 */
package com.renbenia.standalone.features.profile.confidence

class ConfidenceView(val type: Int, val title: String, val page: String)
