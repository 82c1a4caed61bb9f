/*
 * Adds an empty-string factory on the String companion.
 */
package com.renbenia.standalone.core.extension

fun String.Companion.empty() = ""
