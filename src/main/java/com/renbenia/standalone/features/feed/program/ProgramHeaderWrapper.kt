/*
 * Lets program list items report through isHeader whether each one is a header.
 */
package com.renbenia.standalone.features.feed.program

interface ProgramHeaderWrapper {
    fun isHeader(): Boolean
}
