/*
 * Shows a user's gift cards in a RecyclerView, binding each card's image, number, pin, date,
 * value, optional auxiliary text and barcode into one row. Replacing the collection redraws the
 * whole list, while removeCard takes out a single row. Taps on the number and the delete icon go
 * to callbacks that the owner sets. Each bind also builds a FlipAnimator that matches whichever
 * card side the row is showing.
 */
package com.renbenia.standalone.features.account.mycards

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.inflate
import com.renbenia.standalone.core.extension.loadFromUrl
import com.renbenia.standalone.core.extension.toDate
import com.renbenia.standalone.core.extension.toDollars
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.features.entities.UserGiftCardEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import kotlin.properties.Delegates

class MyCardsAdapter : RecyclerView.Adapter<MyCardsAdapter.ViewHolder>() {
    /**
     * Only assigning a new list triggers notifyDataSetChanged; changing the existing list in place
     * does not, so removeCard notifies by itself.
     */
    internal var collection: MutableList<UserGiftCardEntity> by Delegates.observable(mutableListOf()) { _, _, _ ->
        notifyDataSetChanged()
    }

    /**
     * No-op defaults; bind captures whichever listener is set when the row binds, so set these
     * before the list is shown.
     */
    internal var onCopyClickListener: (UserGiftCardEntity) -> Unit = { _ -> }
    internal var onDeleteClickListener: (UserGiftCardEntity) -> Unit = { _ -> }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent.inflate(R.layout.model_mycard))

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(collection[position], onCopyClickListener, onDeleteClickListener)
    }

    override fun getItemCount() = collection.size

    fun removeCard(card: UserGiftCardEntity) {
        // Finds the first entry equal to card, then notifies after removal so only that row
        // animates out.
        val index = collection.indexOf(card)
        collection.removeAt(index)
        notifyItemRemoved(index)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvCardNumber: TextView = itemView.findViewById(R.id.tvCardNumber)
        var tvPin: TextView = itemView.findViewById(R.id.tvPin)
        var tvCardDate: TextView = itemView.findViewById(R.id.tvCardDate)
        var tvValue: TextView = itemView.findViewById(R.id.tvValue)
        var tvAux: TextView = itemView.findViewById(R.id.tvAux)
        var tvAuxTitle: TextView = itemView.findViewById(R.id.tvAuxTitle)
        var ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)

        fun bind(
            cardView: UserGiftCardEntity,
            onCopyClickListener: (UserGiftCardEntity) -> Unit,
            onDeleteClickListener: (UserGiftCardEntity) -> Unit
        ) {
            //retrieve all card information and show

            itemView.findViewById<ImageView>(R.id.ivFront).loadFromUrl(cardView.imageUrl)

            tvCardNumber.text = cardView.number
            tvCardNumber.setOnClickListener { onCopyClickListener(cardView) }
            tvPin.text = cardView.pin
            tvCardDate.text = cardView.createdDate.toDate("MM/dd/yyyy")
            tvValue.text = cardView.amount.toDollars()
            tvAux.text = cardView.auxiliary
            // auxiliary must be non-null here; an empty string hides both the auxiliary text and
            // its title.
            tvAux.visible(cardView.auxiliary!!.length > 0)
            tvAuxTitle.visible(cardView.auxiliary!!.length > 0)
            ivDelete.setOnClickListener { onDeleteClickListener(cardView) }

            val cardBackView = itemView.findViewById<FrameLayout>(R.id.cardBack)
            val cardFrontView = itemView.findViewById<FrameLayout>(R.id.cardFront)

            val animator = FlipAnimator(itemView.context, cardBackView, cardFrontView)
            // Recycled rows keep their flip state, so a hidden front means the back is showing and
            // the new animator must start from that side.
            if (cardFrontView.visibility == View.INVISIBLE) {
                animator.isShowingBack = true
                cardBackView.visible()
            }

            // DiskCacheStrategy.NONE skips Glide's disk cache, so the barcode is never read from
            // or written to disk; centerInside scales it to fit without cropping.
            Glide.with(itemView.context).load(cardView.barcodeImageUrl)
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(itemView.findViewById(R.id.ivQRCode))
        }
    }
}
