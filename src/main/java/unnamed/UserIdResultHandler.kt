/*
 * Handles the user-id response during the splash screen. A successful response with a non-empty
 * user id is stored together with country and language. The next state then depends on whether the
 * terms were accepted. Any failure, null response or empty id leads to NO_NETWORK, and the chosen
 * state is passed to the owner.
 */
package unnamed

import android.text.TextUtils
import com.opera.app.sports.api.data.UserIdResponse
import retrofit2.Response

class UserIdResultHandler(
    private val owner: SplashScreenController,
    private val country: String,
        private val language: String) : Callback<Response<UserIdResponse>> {
    override fun onResult(result: Response<UserIdResponse>?) {
        val state: ChatLoadState
        state = if (result?.isSuccessful == true) {
            val body = result.body()
            if (body != null && !TextUtils.isEmpty(body.userId)) {
                AppServices.getMatchRepository().storeUserId(body.userId!!, country, language)
                val acceptedTerms = AppServices.getSharedPreferences(1).getBoolean("accepted_terms", false)
                if (!acceptedTerms) {
                    // The terms are not yet accepted here, so the state is TERMS_READY when the
                    // container is already initialized and THEME_TO_LOGO_TRANSITION otherwise.
                    if (owner.containerLazy.isInitialized()) ChatLoadState.TERMS_READY else ChatLoadState.THEME_TO_LOGO_TRANSITION
                } else {
                    // With the terms accepted, TERMS_READY goes through resolveState to choose the
                    // state.
                    SplashScreenController.resolveState(ChatLoadState.TERMS_READY)
                }
            } else {
                ChatLoadState.NO_NETWORK
            }
        } else {
            ChatLoadState.NO_NETWORK
        }
        owner.transitionTo(state)
    }
}
