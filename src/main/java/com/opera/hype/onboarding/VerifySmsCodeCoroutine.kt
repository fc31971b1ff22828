/*
 * Signs in with a phone credential through the lazily obtained sign-in use case, then passes the
 * result to the view model's handleSignInResult.
 */
package com.opera.hype.onboarding

import com.google.firebase.auth.PhoneAuthCredential

suspend fun verifySmsCode(viewModel: OnboardingViewModel, credential: PhoneAuthCredential) {
    viewModel.handleSignInResult(
        viewModel.lazyFirebaseSignInUseCase.get().execute(credential)
    )
}
