/*
 * Shows onboarding pages in a RecyclerView, one page per OnBoardingView in collection, each
 * inflated from the welcome layout. Assigning a new list to collection redraws every page. Binding
 * fills the image and texts, tints the main button from a theme attribute chosen by the page's
 * state, and shows the second button only on the LAST page. Both buttons call the adapter's two
 * shared listeners, which are read when a page is bound.
 */
package com.renbenia.standalone.features.auth.onboarding

import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.inflate
import com.renbenia.standalone.core.extension.visible
import com.google.android.material.button.MaterialButton
import kotlin.properties.Delegates

// The views of R.layout.fragment_welcome that a page binds, looked up by id.
private val View.ivWelcome get() = findViewById<ImageView>(R.id.ivWelcome)
private val View.tvWelcomeTitle get() = findViewById<TextView>(R.id.tvWelcomeTitle)
private val View.tvWelcomeText get() = findViewById<TextView>(R.id.tvWelcomeText)
private val View.btnCreateAccount get() = findViewById<MaterialButton>(R.id.btnCreateAccount)
private val View.btnAlreadyCreated get() = findViewById<MaterialButton>(R.id.btnAlreadyCreated)

class OnBoardingAdapter : RecyclerView.Adapter<OnBoardingAdapter.ViewHolder>() {

    // Any assignment, even of an equal list, calls notifyDataSetChanged, so all pages rebind.
    internal var collection: List<OnBoardingView> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    // Bound pages keep the listener they were bound with, so set these before collection to reach
    // every page.
    internal var firstBtnListener: () -> Unit = { }
    internal var secondBtnListener: () -> Unit = { }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.fragment_welcome))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(collection[position], firstBtnListener, secondBtnListener)
    }

    override fun getItemCount(): Int {
        return collection.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            onBoardingView: OnBoardingView,
            firstClickListener: () -> Unit,
            secondClickListener: () -> Unit
        ) {
            itemView.ivWelcome.setImageResource(onBoardingView.image)
            itemView.tvWelcomeTitle.text = onBoardingView.title
            itemView.tvWelcomeText.text = onBoardingView.body
            itemView.btnCreateAccount.text = onBoardingView.buttonText
            // Reset on each bind because holders are recycled; INVISIBLE keeps the button's space,
            // and only LAST shows it again.
            itemView.btnAlreadyCreated.visibility = View.INVISIBLE
            val typedValue = TypedValue()
            val theme = itemView.context.theme
            // FIRST and LAST resolve attrColorAccent and MIDDLE resolves colorAccentInactive into
            // typedValue, with references followed.
            when (onBoardingView.state) {
                OnBoardingState.FIRST -> theme.resolveAttribute(
                    R.attr.attrColorAccent,
                    typedValue, true
                )
                OnBoardingState.MIDDLE -> theme.resolveAttribute(
                    R.attr.colorAccentInactive,
                    typedValue,
                    true
                )
                OnBoardingState.LAST -> {
                    theme.resolveAttribute(R.attr.attrColorAccent, typedValue, true)
                    itemView.btnAlreadyCreated.visible()
                }
            }
            // data is the colour only if the attribute resolved to a colour value.
            @ColorInt val color = typedValue.data
            itemView.btnCreateAccount.background.setColorFilter(color, PorterDuff.Mode.MULTIPLY)

            // Set anew on each bind, replacing the handler from the previous page held by this
            // view.
            itemView.btnCreateAccount.setOnClickListener {
                firstClickListener()
            }
            itemView.btnAlreadyCreated.setOnClickListener {
                secondClickListener()
            }
        }
    }
}
