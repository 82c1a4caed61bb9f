package com.renbenia.standalone.features.account.retailers.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentCardDescriptionBinding
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * First page of the order: the description of the gift card held by the activity-scoped
 * GiftCardViewModel.
 */
class CardDescriptionFragment : BaseFragment() {

    private var _binding: FragmentCardDescriptionBinding? = null
    private val binding get() = _binding!!

    private val viewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        getSharedViewModel<GiftCardViewModel>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCardDescriptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvCardDescription.text = viewModel.giftCard.description
    }

    override fun onResume() {
        super.onResume()
        // Sets the main button for this page: "ok" when the balance is below the card's minimum.
        viewModel.onDescriptionResume()
    }
}
