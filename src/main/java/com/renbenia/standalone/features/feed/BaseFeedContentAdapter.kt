/*
 * Provides a generic base adapter for feed content that toggles items in and out of a mutable
 * list. Subclasses supply the two holder kinds, the placeholder in initWithNone and the ordering
 * in sortContent. updateView with a predicate adds items, removes them, or swaps out the
 * placeholder, which containsNone marks as sitting at index 0.
 */
package com.renbenia.standalone.features.feed

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renbenia.standalone.core.extension.empty

import kotlin.properties.Delegates

abstract class BaseFeedContentAdapter<T> : RecyclerView.Adapter<BaseFeedContentAdapter.BaseViewHolder<T>>() {

    internal var noAvailableWebText = String.empty()
    /**
     * The observer fires only on reassignment, so the in-place add and remove calls below send
     * their own notifications.
     */
    internal var collection: ArrayList<T> by Delegates.observable(ArrayList()) { _, _, _ ->
        notifyDataSetChanged()
    }
    internal var clickListener: (T) -> Unit = {}
    /**
     * While this is true, the first add removes index 0, so the list must then hold the
     * placeholder there.
     */
    var containsNone = true

    fun setNoWebContentText(noContextText: String){
        this.noAvailableWebText = noContextText
    }

    enum class HolderType(val value: Int) {
        SINGLE(0),
        DOUBLE(1)
    }

    override fun getItemCount() = collection.size

    abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(webView: T, clickListener: (T) -> Unit, noAvailableWebText: String)
    }

    abstract fun singleHolder(parent: ViewGroup): BaseViewHolder<T>

    abstract fun doubleHolder(parent: ViewGroup): BaseViewHolder<T>

    abstract fun initWithNone()

    abstract fun sortContent()

    fun setOnClickListener(clickListener: (T) -> Unit) {
        this.clickListener = clickListener
    }

    abstract fun updateView(view: T)

    // Adds the item when enabled and not yet present (dropping the "none" placeholder first),
    // or removes the matching item when disabled.
    fun updateView(view: T, enabled: Boolean, predicate: ((T) -> Boolean)) {
        val item = collection.find(predicate)
        if (item == null && enabled) {
            if (containsNone) {
                containsNone = false
                // Dropping the placeholder before addView keeps it out of sortContent.
                collection.removeAt(0)
            }
            addView(view)
        } else if (item != null && !enabled) {
            // indexOf returns the first element equal to the match, and that index is the one
            // reported as removed.
            removeView(collection.indexOf(item))
        }
    }

    private fun addView(view: T) {
        collection.add(view)
        sortContent()
        // This is a full refresh, because sortContent may have moved any item.
        notifyDataSetChanged()
    }

    private fun removeView(index: Int) {
        collection.removeAt(index)
        notifyItemRemoved(index)
        // Once the last item is gone, the subclass fills the list with its placeholder again.
        if (collection.isEmpty()) {
            initWithNone()
        }
    }

    /**
     * With exactly one item, the double layout is used. For example, size 1 gives DOUBLE (1) and
     * size 3 gives SINGLE (0) at every position.
     */
    override fun getItemViewType(position: Int): Int = if (collection.size == 1) {
        HolderType.DOUBLE.value
    } else {
        HolderType.SINGLE.value
    }


    /**
     * Every view type other than 0 builds the double holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> = if (viewType == HolderType.SINGLE.value) {
        singleHolder(parent)
    } else {
        doubleHolder(parent)
    }
}
