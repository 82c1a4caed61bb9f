/*
 * Holds a list of feed items alongside an update-required flag, an over-max flag and a timestamp,
 * with every field defaulting to empty, false or zero.
 */
package com.renbenia.standalone.features.entities

data class FeedEntityWrapper(
    var data: List<FeedItemEntity> = emptyList(),
    var properties: Properties = Properties(),
    var meta: FeedMeta = FeedMeta()
) {
    class Properties {
        var updateRequired: Boolean = false
    }

    class FeedMeta {
        var overMax: Boolean = false
        var timestamp: Long = 0L
    }
}
