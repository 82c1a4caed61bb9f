/*
 * Maps comma-separated feed type names to enum constants. Names are matched exactly against each
 * constant's string, and duplicates are dropped. NONE is the fallback for any unmatched name and
 * is filtered out of the returned lists.
 */
package com.renbenia.standalone.features.feed

enum class FeedTypes(private val str: String) {
    DABBL("dabbl"),
    OFFER("offer"),
    PADLOCK("research"),
    SURVEY("surveys"),
    WEB("web"),
    AFFILIATE("affiliate"),
    NONE("");

    fun getStr(): String {
        return str
    }

    companion object {
        fun strToTypes(strList: String): List<FeedTypes> {
            // Split does not trim, so "dabbl, web" yields only DABBL, since " web" matches
            // nothing; "dabbl,web,dabbl,foo" yields DABBL then WEB.
            return strToTypes(strList.split(","))
        }

        fun strToTypes(strList: List<String>): List<FeedTypes> {
            val list = mutableListOf<FeedTypes>()

            // To ensure there are no duplicates
            strList.toSet().forEach {
                val type = getTypeByName(it)

                // Unknown names map to NONE and are skipped, so an all-unknown input gives an
                // empty list.
                if (type != FeedTypes.NONE) {
                    list.add(type)
                }
            }

            return list
        }

        fun getTypeByName(name: String) =
            when(name) {
                FeedTypes.DABBL.getStr() -> FeedTypes.DABBL
                FeedTypes.OFFER.getStr() -> FeedTypes.OFFER
                FeedTypes.PADLOCK.getStr() -> FeedTypes.PADLOCK
                FeedTypes.SURVEY.getStr() -> FeedTypes.SURVEY
                FeedTypes.WEB.getStr() -> FeedTypes.WEB
                FeedTypes.AFFILIATE.getStr() -> FeedTypes.AFFILIATE
                else -> FeedTypes.NONE
            }
    }
}
