/*
 * Declares the Koin dependency graph as five named modules: platform objects and preferences, a
 * repository, network interactors, account screen view models with their helpers, and two empty
 * modules. Each `get()` looks up a constructor argument by its declared type in whatever modules
 * are loaded together, so a binding in one module can supply a class in another. Nothing is built
 * when the modules are declared; each instance is created on first request, and a type with no
 * matching definition throws at that point.
 */
package com.renbenia.standalone.core.di

import android.app.Application
import android.content.Context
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
import com.renbenia.standalone.features.managers.SharedPrefsManager
import com.renbenia.standalone.features.net.RenbeniaMainRepository
import com.renbenia.standalone.features.net.CreditScanInteractor
import com.renbenia.standalone.features.net.GetBalanceInteractor
import com.renbenia.standalone.features.net.GetDabblEarningsInteractor
import com.renbenia.standalone.features.net.GetReceiptEarningsInteractor
import com.renbenia.standalone.features.net.GetRscanListInteractor
import com.renbenia.standalone.features.net.GetUserGiftCardInteractor
import com.renbenia.standalone.features.net.PostScanResultsInteractor
import com.renbenia.standalone.features.user.UpdateUserInteractor
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * # AppModule
 * Koin modules used to setup injections within this application.
 */
object AppModule {

    val appModule = module {

        // Koin matches a request by the definition's declared type, so a request for `Context`
        // uses the next entry rather than this `Application` one.
        single<Application> { androidApplication() }

        single<Context> { androidContext() }

        // One preferences manager is shared by everything that asks for it; its argument comes
        // from whichever loaded definition matches the parameter type.
        single<SharedPrefsManager> { SharedPrefsManager(get()) }
    }

    val authentification = module {
        // A `single` is created once per Koin container and shared afterwards, so every consumer
        // sees the same repository state.
        single<RenbeniaMainRepository> { RenbeniaMainRepository() }
    }

    val mainModule = module {
        single<UpdateUserInteractor> { UpdateUserInteractor(get(), get()) }

        single<GetBalanceInteractor> { GetBalanceInteractor(get()) }
        single<GetUserGiftCardInteractor> { GetUserGiftCardInteractor(get()) }

        single<GetReceiptEarningsInteractor> { GetReceiptEarningsInteractor(get()) }
        single<GetDabblEarningsInteractor> { GetDabblEarningsInteractor(get()) }

        single<PostScanResultsInteractor> { PostScanResultsInteractor(get()) }
        single<GetRscanListInteractor> { GetRscanListInteractor(get()) }
    }

    val accountModule = module {
        // A `viewModel` instance lives as long as the requesting owner's `ViewModelStore` and
        // survives configuration changes, unlike the `single` entries below.
        viewModel<AccountViewModel> { AccountViewModel(get(), get(), get()) }
        viewModel<MyCardsViewModel> { MyCardsViewModel(get()) }
        viewModel<GiftCardViewModel> { GiftCardViewModel(get(), get(), get()) }
        // All seven arguments are resolved by parameter type, so removing any of the bindings they
        // need makes this ViewModel fail only when it is first created.
        viewModel<ReceiptsViewModel> { ReceiptsViewModel(get(), get(), get(), get(), get(), get(), get()) }

        single<DeleteUserGiftCardInteractor> { DeleteUserGiftCardInteractor(get()) }
        single<PatchReferralInteractor> { PatchReferralInteractor(get()) }
        single<PlaceCardOrderInteractor> { PlaceCardOrderInteractor(get()) }
        single<CreditScanInteractor> { CreditScanInteractor(get()) }

        // A `factory` returns a new adapter on every request, so two screens never share one
        // adapter's state.
        factory<MyCardsAdapter> { MyCardsAdapter() }
        factory<ReceiptProductsAdapter> { ReceiptProductsAdapter() }
        factory<DabblEarningsAdapter> { DabblEarningsAdapter() }
        factory<RetailerCardsAdapter> { RetailerCardsAdapter() }
        factory<ReceiptEarningsAdapter> { ReceiptEarningsAdapter() }
    }

    val engagementModule = module {
    }

    val scanModule = module {
    }
}
