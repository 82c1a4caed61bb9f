/*
 * Shows a gift card's terms and the buyer's contact details, using a GiftCardViewModel shared with
 * other screens of the same activity. The binding exists only between onCreateView and
 * onDestroyView. The terms text is set once when the view is created. On each resume the fragment
 * first notifies the view model, then rewrites the contact text. An observer shows a failure
 * dialog whenever the view model emits showOrderFailDialog.
 */
package com.renbenia.standalone.features.account.retailers.order.placeOrder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.databinding.FragmentCardTermsBinding
import com.renbenia.standalone.features.account.retailers.order.GiftCardViewModel
import com.renbenia.standalone.features.dialogs.SimpleDialog
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class CardTermsFragment : BaseFragment() {

    private var _binding: FragmentCardTermsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    /**
     * Resolved on first use without locking, which assumes only the main thread touches it.
     */
    private val viewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        getSharedViewModel<GiftCardViewModel>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCardTermsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views, because the fragment can outlive its view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvCardTerms.text = viewModel.giftCard.termsAndConditions
    }

    override fun onResume() {
        super.onResume()
        viewModel.onTermsResume()
        binding.tvCardContacts.text =
            "${viewModel.firstName} ${viewModel.lastName}\n${viewModel.email}"
    }

    override fun setupObservers() {
        observe(viewModel.showOrderFailDialog) {
            SimpleDialog.show(requireActivity(), R.string.sorry, R.string.order_fail, R.string.close)
        }
    }
}
