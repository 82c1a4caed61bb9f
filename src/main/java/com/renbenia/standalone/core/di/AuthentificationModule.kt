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

/**
 * Implementing (Module) -> Unit lets this object be passed wherever a module-building lambda is
 * expected, applying all these declarations to the given module.
 */
object AuthentificationModule : (Module) -> Unit {
    override fun invoke(koinScope: Module): Unit = koinScope.run {
        // Singletons: one service instance is shared by every interactor and repository that
        // resolves it. context = get() throws on first resolution if no Context is bound.
        single<RenbeniaAuthService> {
            RenbeniaAuthService(get(), context = get())
        }
        single<RenbeniaSignInService> {
            RenbeniaSignInService(context = get())
        }
        // View models are retained per owner store, so they survive configuration changes; the
        // parameterless ones need no bindings.
        viewModel<SplashScreenViewModel> { SplashScreenViewModel(get()) }
        viewModel<AuthActivityViewModel> { AuthActivityViewModel() }
        viewModel<SignUpViewModel> { SignUpViewModel(get()) }
        viewModel<SignInViewModel> { SignInViewModel(get()) }
        viewModel<SmsCodeViewModel> { SmsCodeViewModel(get()) }
        viewModel<CreatePasswordViewModel> { CreatePasswordViewModel(get()) }
        viewModel<ResetPasswordViewModel> { ResetPasswordViewModel(get()) }
        viewModel<LocationViewModel> { LocationViewModel() }
        // Koin resolves get() lazily, so declaring repositories after the view models that may
        // depend on them is fine.
        single<RenbeniaAuthRepository> { RenbeniaAuthRepository(get(), context = get()) }
        single<RenbeniaSignInRepository> { RenbeniaSignInRepository(get(), get()) }
        // Factories build a new interactor on every injection, so no instance is shared between
        // consumers.
        factory(definition = AuthentificationDefinition13)
        factory {
            SignUpInteractor(
                signInService = get(),
                authService = get(),
                authLocationService = get()
            )
        }
        factory { SignUpSmsCodeInteractor(authService = get()) }
        factory { CreatePasswordInteractor(authService = get()) }
        factory { SignInInteractor(signInService = get(), authService = get()) }
        factory { ResetPasswordInteractor(signInService = get(), authService = get()) }
        factory { ResetSmsCodeInteractor(signInService = get()) }
        factory { ResetCompleteInteractor(signInService = get(), authService = get()) }
    }
}
