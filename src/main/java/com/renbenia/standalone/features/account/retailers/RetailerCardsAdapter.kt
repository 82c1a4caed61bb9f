/*
 * Shows gift cards in a RecyclerView, each with an image, a title and up to four denomination
 * buttons coloured by whether the user's balance covers that amount. Assigning collection redraws
 * the list, and onBindViewHolder hands each card and the shared onClick callback to
 * ViewHolder.bind. bind hides all four buttons, then shows and labels one per denomination.
 * Tapping a denomination reports the card with that button's index, while tapping elsewhere on the
 * item reports the card with a null index.
 */
package com.renbenia.standalone.features.account.retailers

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.inflate
import com.renbenia.standalone.core.extension.invisible
import com.renbenia.standalone.core.extension.loadFromUrl
import com.renbenia.standalone.core.extension.toDollars
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.entities.GiftCardEntity
import com.google.android.material.button.MaterialButton
import kotlin.properties.Delegates

class RetailerCardsAdapter : RecyclerView.Adapter<RetailerCardsAdapter.ViewHolder>() {
    /**
     * Any reassignment, even of the same list, redraws every item through notifyDataSetChanged;
     * changing a list's contents in place does not trigger it.
     */
    internal var collection: List<GiftCardEntity> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    /**
     * The second argument is the tapped denomination index (0–3), or null when the card itself was
     * tapped; it does nothing until the host assigns a handler.
     */
    internal var onClick: (GiftCardEntity, Int?) -> Unit = { _, _ -> }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCard: ImageView = itemView.findViewById(R.id.ivCard)
        val tvCardName: TextView = itemView.findViewById(R.id.tvCardName)
        val btnDenom1: MaterialButton = itemView.findViewById(R.id.btnDenom1)
        val btnDenom2: MaterialButton = itemView.findViewById(R.id.btnDenom2)
        val btnDenom3: MaterialButton = itemView.findViewById(R.id.btnDenom3)
        val btnDenom4: MaterialButton = itemView.findViewById(R.id.btnDenom4)
        val btnList: List<MaterialButton> = listOf(btnDenom1, btnDenom2, btnDenom3, btnDenom4)

        fun bind(
            cardView: GiftCardEntity,
            onClick: (GiftCardEntity, Int?) -> Unit
        ) {
            // A non-null orderImageUrl takes precedence; otherwise cardImageUrl is loaded.
            ivCard.loadFromUrl(cardView.orderImageUrl ?: cardView.cardImageUrl)
            tvCardName.text = cardView.title
            // Holders are recycled, so every button is hidden first; otherwise a card with two
            // denominations could still show buttons left over from an earlier card with four.
            btnDenom1.invisible()
            btnDenom2.invisible()
            btnDenom3.invisible()
            btnDenom4.invisible()

            // Denominations past the fourth get no button: five values show only the first four,
            // and onClick receives indices 0–3.
            for (i in 0 until cardView.denominations.size) {
                if (btnList.size > i) {
                    val button = btnList[i]
                    updateDenomination(button, cardView.denominations[i].toDouble())
                    btnList[i].setOnClickListener {
                        onClick(cardView, i)
                    }
                }
            }

            itemView.setOnClickListener {
                onClick(cardView, null)
            }
        }

        private fun updateDenomination(button: MaterialButton, value: Double) {
            // AppConfig.userBalance is read at bind time, so balance changes appear only after a
            // rebind. For example, a balance of 25.0 turns a 50 button grey and a 20 button
            // orange.
            val valid = AppConfig.userBalance >= value
            button.visible()
            button.text = value.toDollars()
            val color = if (valid) ContextCompat.getColor(
                itemView.context,
                R.color.orange
            ) else ContextCompat.getColor(itemView.context, R.color.dark_grey)
            button.setBackgroundColor(color)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.model_gift_card))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cardView = collection[position]
        holder.bind(cardView, onClick)
    }

    override fun getItemCount(): Int = collection.size
}
