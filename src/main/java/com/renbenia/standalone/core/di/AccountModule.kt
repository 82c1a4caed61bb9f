/*
 * Registers the account feature's objects with Koin: four view models via the viewModel DSL, plus
 * four interactors and five adapters via factory, each built by a definition value named after its
 * type. Nothing is constructed until it is resolved, and only after this module is loaded.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.account.AccountViewModel
import com.renbenia.standalone.features.account.PatchReferralInteractor
import com.renbenia.standalone.features.account.mycards.DeleteUserGiftCardInteractor
import com.renbenia.standalone.features.account.mycards.MyCardsAdapter
import com.renbenia.standalone.features.account.mycards.MyCardsViewModel
import com.renbenia.standalone.features.account.program.ReceiptProductsAdapter
import com.renbenia.standalone.features.account.program.ReceiptsViewModel
import com.renbenia.standalone.features.account.recentearnings.DabblEarningsAdapter
import com.renbenia.standalone.features.account.recentearnings.ReceiptEarningsAdapter
import com.renbenia.standalone.features.account.retailers.RetailerCardsAdapter
import com.renbenia.standalone.features.account.retailers.order.GiftCardViewModel
import com.renbenia.standalone.features.account.retailers.order.placeOrder.PlaceCardOrderInteractor
import com.renbenia.standalone.features.net.CreditScanInteractor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Every binding is keyed by its explicit type argument with no qualifier, so each type can have
 * only one unqualified definition.
 */
val accountModule = module {

    //ViewModel
    viewModel<AccountViewModel>(definition = AccountViewModelFactory)
    viewModel<MyCardsViewModel>(definition = MyCardsViewModelFactory)
    viewModel<GiftCardViewModel>(definition = GiftCardViewModelFactory)
    viewModel<ReceiptsViewModel>(definition = ReceiptsViewModelFactory)


    //Interactor
    factory<DeleteUserGiftCardInteractor>(definition = DeleteUserGiftCardInteractorFactory)
    // factory builds a fresh interactor on each resolution, so injection sites never share one.
    factory<PatchReferralInteractor>(definition = PatchReferralInteractorFactory)
    factory<PlaceCardOrderInteractor>(definition = PlaceCardOrderInteractorFactory)
    factory<CreditScanInteractor>(definition = CreditScanInteractorFactory)


    //Adapter
    factory<MyCardsAdapter>(definition = MyCardsAdapterFactory)
    // Adapters are factories as well, so each injection site gets its own adapter object.
    factory<ReceiptProductsAdapter>(definition = ReceiptProductsAdapterFactory)
    factory<DabblEarningsAdapter>(definition = DabblEarningsAdapterFactory)
    factory<RetailerCardsAdapter>(definition = RetailerCardsAdapterFactory)
    factory<ReceiptEarningsAdapter>(definition = ReceiptEarningsAdapterFactory)
}
