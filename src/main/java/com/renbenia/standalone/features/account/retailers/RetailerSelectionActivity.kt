/*
 * Lists the preloaded gift cards in a two-column grid and opens GiftCardActivity for the tapped
 * card, passing the tapped denomination if there is one. The activity closes itself when that
 * screen returns RESULT_OK. The adapter comes from Koin injection, and its click handler is set
 * before the data is assigned.
 */
package com.renbenia.standalone.features.account.retailers

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.renbenia.standalone.core.platform.BaseActivity
import com.renbenia.standalone.databinding.ActivityRetailersBinding
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.account.retailers.order.GiftCardActivity
import org.koin.android.ext.android.inject

class RetailerSelectionActivity: BaseActivity() {
    private lateinit var binding: ActivityRetailersBinding
    private val adapter: RetailerCardsAdapter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRetailersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarBack.setOnClickListener { finish() }

        setupRecycler()
    }

    private fun setupRecycler() {
        binding.rvRetailers.adapter = adapter
        binding.rvRetailers.layoutManager = GridLayoutManager(this, 2)

        // The card and its index (null for a tap on the card itself) travel as extras; request
        // code 0 is matched again in onActivityResult.
        adapter.onClick = { card, initIndex ->
            val intent = Intent(this, GiftCardActivity::class.java)
            intent.putExtra("gift_card_extra", card)
            intent.putExtra("gift_card_denom", initIndex)
            startActivityForResult(intent, 0)
        }

        // Assigning this list triggers the adapter's observable, which redraws the grid.
        adapter.collection = PreloadedData.giftCardList
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 0 closes this screen; cancelling or pressing back
        // returns the user to the grid.
        if (requestCode == 0 && resultCode == RESULT_OK)
            finish()
    }
}
