/*
 * Registers the authentication feature's services, repositories, view models and interactors in a
 * Koin module. Because the object is itself a function on Module, calling it with a module adds
 * every definition below to that module. Each definition body is a separate factory object, so
 * this file only picks the type each instance is bound to and its lifetime: singletons for
 * services and repositories, view models for screens, and a fresh instance per lookup for
 * interactors.
 */
package com.renbenia.standalone.core.di

import com.renbenia.standalone.features.auth.RenbeniaAuthRepository
import com.renbenia.standalone.features.auth.RenbeniaAuthService
import com.renbenia.standalone.features.auth.RenbeniaSignInRepository
import com.renbenia.standalone.features.auth.RenbeniaSignInService
import com.renbenia.standalone.features.auth.AuthActivityViewModel
import com.renbenia.standalone.features.auth.SignInInteractor
import com.renbenia.standalone.features.auth.location.LocationViewModel
import com.renbenia.standalone.features.auth.password.CreatePasswordInteractor
import com.renbenia.standalone.features.auth.password.CreatePasswordViewModel
import com.renbenia.standalone.features.auth.resetpassword.ResetPasswordInteractor
import com.renbenia.standalone.features.auth.resetpassword.ResetPasswordViewModel
import com.renbenia.standalone.features.auth.signin.SignInViewModel
import com.renbenia.standalone.features.auth.signup.SignUpInteractor
import com.renbenia.standalone.features.auth.signup.SignUpViewModel
import com.renbenia.standalone.features.auth.smscode.ResetCompleteInteractor
import com.renbenia.standalone.features.auth.smscode.ResetSmsCodeInteractor
import com.renbenia.standalone.features.auth.smscode.SignUpSmsCodeInteractor
import com.renbenia.standalone.features.auth.smscode.SmsCodeViewModel
import com.renbenia.standalone.features.auth.splash.SplashScreenViewModel
import com.renbenia.standalone.features.net.image.ImageUploadInteractor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object AuthentificationModule : (Module) -> Unit {
    /**
     * The expression body is declared as Unit, so the value of the last registration call inside
     * run is discarded.
     */
    override fun invoke(module: Module): Unit = module.run {
        // Singletons: one service instance is shared by every interactor and repository that
        // resolves it.
        single<RenbeniaAuthService>(definition = RenbeniaAuthServiceFactory)
        single<RenbeniaSignInService>(definition = RenbeniaSignInServiceFactory)
        // View models are retained per owner store, so they survive configuration changes.
        viewModel<SplashScreenViewModel>(definition = SplashScreenViewModelFactory)
        viewModel<AuthActivityViewModel>(definition = AuthActivityViewModelFactory)
        viewModel<SignUpViewModel>(definition = SignUpViewModelFactory)
        viewModel<SignInViewModel>(definition = SignInViewModelFactory)
        viewModel<SmsCodeViewModel>(definition = SmsCodeViewModelFactory)
        viewModel<CreatePasswordViewModel>(definition = CreatePasswordViewModelFactory)
        viewModel<ResetPasswordViewModel>(definition = ResetPasswordViewModelFactory)
        viewModel<LocationViewModel>(definition = LocationViewModelFactory)
        // Registration order sets no dependency order: Koin finds a definition only when an
        // instance is requested, so any definition in this block may rely on one that is
        // registered later.
        single<RenbeniaAuthRepository>(definition = RenbeniaAuthRepositoryNetworkFactory)
        single<RenbeniaSignInRepository>(definition = RenbeniaSignInRepositoryNetworkFactory)
        // A factory definition builds a new instance on every resolution, so state held by one
        // interactor never carries over to another lookup.
        factory<ImageUploadInteractor>(definition = ImageUploadInteractorFactory)
        factory<SignUpInteractor>(definition = SignUpInteractorFactory)
        factory<SignUpSmsCodeInteractor>(definition = SignUpSmsCodeInteractorFactory)
        factory<CreatePasswordInteractor>(definition = CreatePasswordInteractorFactory)
        factory<SignInInteractor>(definition = SignInInteractorFactory)
        factory<ResetPasswordInteractor>(definition = ResetPasswordInteractorFactory)
        factory<ResetSmsCodeInteractor>(definition = ResetSmsCodeInteractorFactory)
        factory<ResetCompleteInteractor>(definition = ResetCompleteInteractorFactory)
    }
}
