/*
 * Turns remote section names into enum values, dropping unknown names. NONE stands for any name
 * that matches no other entry.
 */
package com.renbenia.standalone.features.feed

@Suppress("unused")
enum class FeedSections(
    val remote: String
) {
    DABBL("dabbl"),
    OFFER("offer"),
    PADLOCK("research"),
    SURVEY("surveys"),
    WEB("web"),
    AFFILIATE("affiliate"),
    PROGRAM("program"),
    NONE("");

    companion object {
        /**
         * Splits on commas only, with no trimming, so "offer, web" yields just OFFER because "
         * web" matches nothing.
         */
        fun strToTypes(strList: String): List<FeedSections> {
            return strToTypes(strList.split(","))
        }

        fun strToTypes(strList: List<String>): List<FeedSections> {
            val result = mutableListOf<FeedSections>()

            // toSet removes duplicates before lookup, so "web,web" gives one WEB, and the result
            // keeps first-appearance order.
            strList
                .toSet()
                .forEach { remote ->
                    FeedSections
                        .getTypeByName(remote)
                        .takeIf { it != NONE }
                        ?.let { result.add(it) }
                }

            return result
        }

        /**
         * An empty or unknown name falls to the else branch as NONE, which strToTypes then filters
         * out.
         */
        fun getTypeByName(name: String) = when (name) {
            DABBL.remote -> DABBL
            OFFER.remote -> OFFER
            PADLOCK.remote -> PADLOCK
            SURVEY.remote -> SURVEY
            WEB.remote -> WEB
            AFFILIATE.remote -> AFFILIATE
            PROGRAM.remote -> PROGRAM
            else -> NONE
        }
    }
}
