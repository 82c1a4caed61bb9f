/*
 * Pairs an app id with a version name; both are required, non-null strings.
 */
package com.renbenia.standalone.features.entities

data class AppVersionEntity(val appId: String, val versionName: String)
