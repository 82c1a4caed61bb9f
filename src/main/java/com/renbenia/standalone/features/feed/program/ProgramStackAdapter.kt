/*
 * Shows a list of programs, one row per pair of a ProgramView and its header wrappers, where each
 * row hosts a horizontal nested RecyclerView driven by its own ProgramFeedAdapter. Row callbacks
 * are forwarded: clicks and shares pass the feed item through, while close and main-button events
 * report the row's ProgramView. The forwarding lambdas read this adapter's listener properties
 * when they fire, so listeners may be assigned before or after binding. Assigning a whole new
 * collection redraws every row, whereas updateItem and removeProgram change one row found by
 * program id.
 */
package com.renbenia.standalone.features.feed.program

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.inflate
import com.renbenia.standalone.features.entities.FeedItemEntity
import com.renbenia.standalone.features.feed.FeedSharingType

import kotlin.properties.Delegates

/**
 * Adapter holding programs stack
 */
class ProgramStackAdapter :
    RecyclerView.Adapter<ProgramStackAdapter.ViewHolder>() {

    /**
     * Only reassigning the list fires the observer and notifyDataSetChanged; editing the list in
     * place does not, which is why updateItem and removeProgram notify by hand.
     */
    internal var collection: MutableList<Pair<ProgramView, List<ProgramHeaderWrapper>>> by Delegates.observable(mutableListOf()) { _, _, _ -> notifyDataSetChanged() }
    internal var clickListener: (message: FeedItemEntity) -> Unit = {}
    internal var closeListener: (message: ProgramView) -> Unit = {}
    internal var shareListener: (message: FeedItemEntity, sharingType: FeedSharingType) -> Unit = { _, _ -> }
    internal var onMainButtonClick: (programEntity: ProgramView) -> Unit = { }

    // Usually involves inflating a layout from XML and returning the holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.model_program_section))
    }

    /// Called by RecyclerView to display the data at the specified position.
    /// This method should update the contents of the itemView
    /// to reflect the item at the given position.
    override fun onBindViewHolder(viewHolder: ProgramStackAdapter.ViewHolder, position: Int) = viewHolder.bind(collection[position])

    override fun getItemCount(): Int = collection.size

    fun updateItem(programPair: Pair<ProgramView, List<ProgramHeaderWrapper>>) {
        // Rows are matched by ProgramView.id, and only the first match is replaced; an unknown id
        // leaves everything unchanged.
        val outcome = collection.indexOfFirst { it.first.id == programPair.first.id }
        if (outcome == -1) {
            return
        }

        collection[outcome] = programPair
        this.notifyItemChanged(outcome)
    }

    fun removeProgram(id: String) {
        val outcome = collection.indexOfFirst { it.first.id == id }
        if (outcome == -1) {
            return
        }

        // Notifying the exact removed index lets later rows shift up; removing index 1 of three
        // rows leaves two, with the former third now at index 1.
        collection.removeAt(outcome)
        this.notifyItemRemoved(outcome)
    }

    /**
     * Describes an item view and its place within the RecyclerView
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var rvProgramStack: RecyclerView = itemView.findViewById(R.id.rvProgramStack)
        var programContainer: FrameLayout = itemView.findViewById(R.id.programItem)
        val programFeedAdapter: ProgramFeedAdapter = ProgramFeedAdapter()

        fun bind(programPair: Pair<ProgramView, List<ProgramHeaderWrapper>>) {
            rvProgramStack.setHasFixedSize(true)
            rvProgramStack.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            rvProgramStack.adapter = programFeedAdapter
            // Requires the header list to be non-empty with a ProgramHeaderEntity first, whose
            // colour paints the whole row.
            programContainer.setBackgroundColor((programPair.second[0] as ProgramHeaderEntity).backgroundColor)
            programFeedAdapter.shareListener = { message, sharingType -> shareListener(message, sharingType) }
            programFeedAdapter.clickListener = { message -> clickListener(message) }
            programFeedAdapter.closeListener = { closeListener(programPair.first) }
            programFeedAdapter.onMainButtonClick = { onMainButtonClick(programPair.first) }
            programFeedAdapter.collection = programPair.second.toMutableList()
        }
    }
}
