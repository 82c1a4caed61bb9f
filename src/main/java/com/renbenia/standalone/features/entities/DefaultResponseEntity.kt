/*
 * Holds a server response and treats it as successful only when its code is 200.
 */
package com.renbenia.standalone.features.entities

data class DefaultResponseEntity(
    val code: Int,
    val meta: MetaEntity,
    val objectId: String,
    val properties: PropertiesEntity,
    val requestId: String
) {
    /**
     * Only an exact 200 counts, so any other code, including other 2xx values, returns false.
     */
    fun isSuccessful() = code == 200
}
