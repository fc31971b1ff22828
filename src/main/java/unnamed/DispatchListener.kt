/*
 * Acts as one callback object whose behavior depends on casting source to the type each method
 * expects, so calling a method whose cast does not match source throws ClassCastException. key
 * only selects the branch in onActivityResult: 6 treats source as an account picker launcher, and
 * any other value treats it as a phone number fragment. When a phone credential is picked
 * successfully, the onboarding country and national number are filled in and an SMS code request
 * is launched.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController

import com.google.android.gms.auth.api.credentials.Credential
import com.opera.android.apexfootball.model.Tournament
import com.opera.app.sports.R
import com.opera.app.sports.ads.AdsFacade
import com.opera.app.sports.ads.positioner.FeedsPositionerFactory
import com.opera.app.sports.api.ArticleConverter
import com.opera.app.sports.api.BaseArticle
import com.opera.app.sports.api.data.ArticleListResponse
import com.opera.app.sports.tab.TabsConfig
import com.opera.hype.onboarding.PhoneNumberFragment
import com.opera.hype.onboarding.requestSmsCode
import com.opera.hype.user.UsersFragment

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class DispatchListener(val source: Any, val key: Int) :
    FeedsPositionerFactory.ConfigProvider, ActivityResultCallback<ActivityResult> {

    fun createLayoutInflater(bundle: Bundle?): LayoutInflater {
        return (source as BaseDialogFragment).layoutInflater
    }

    override fun onActivityResult(result: ActivityResult) {
        when (key) {
            // On RESULT_OK, launches the picker's result task in its scope; other result codes are
            // ignored.
            6 -> {
                val launcher = source as AccountPickerLauncher
                if (result.resultCode == Activity.RESULT_OK) {
                    launcher.scope().launch(block = AccountPickerLauncher.ResultTask(launcher, null))
                }
            }

            else -> {
                val fragment = source as PhoneNumberFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        // The credential is read from the result intent under the credential key;
                        // a missing intent or credential does nothing.
                        val credential = BundleUtils.getParcelable(
                            data,
                            "com.google.android.gms.credentials.Credential",
                            Credential::class.java
                        )
                        if (credential != null) {
                            val phoneNumber = credential.id
                            val onboardingViewModel = fragment.onboardingViewModel
                            val country = onboardingViewModel.callingCodesRepository.findCountryByNumber(onboardingViewModel.simInfo, phoneNumber)
                            // Marks the country as detected rather than chosen by the user, then
                            // sets it from a lookup of the number against the SIM info.
                            onboardingViewModel.isUserSelectedCountry.value = false
                            onboardingViewModel.selectedCountry.value = country
                            val phoneViewModel = fragment.phoneViewModel
                            // The national number is stored as the decimal text of the parsed
                            // Long, so it carries no leading zeros.
                            val s = PhoneNumberFormatter.parseToLong(phoneNumber).toString()
                            phoneViewModel.nationalPhoneNumber.value = s
                            val f2 = fragment.onboardingViewModel
                            val activity = fragment.requireActivity()
                            // The SMS request runs in the onboarding view model's scope rather
                            // than the fragment's.
                            f2.viewModelScope.launch { requestSmsCode(f2, false, activity) }
                        }
                    }
                }
            }
        }
    }

    fun parse(o: Any?): ArrayList<BaseArticle> {
        val response = o as ArticleListResponse
        return ArticleConverter().map(response)
    }

    fun test(o: Any?): Boolean {
        // Unchecked cast: source must be a one-argument function returning Boolean.
        return (source as Function1<Any?, Boolean>).invoke(o)
    }

    fun onNavigationItemSelected(item: MenuItem) {
        val views = source as HypeMainFragmentBinding
        // Chats selects page 0 and buddies page 1; any other item leaves the pager unchanged.
        if (item.itemId == R.id.chats) {
            views.pager.currentItem = 0
        } else if (item.itemId == R.id.buddies) {
            views.pager.currentItem = 1
        }
    }

    override fun getConfig(): AdConfig.Schedule {
        val source = source as AdsFacade
        return source.getMatchFeedAdConfig()
    }

    fun onTournamentSelected(tournament: Tournament) {
        val source = source as androidx.fragment.app.Fragment
        val navController = source.findNavController()
        NavigationUtils.navigate(navController, ActionGlobalFootballTournament(tournament, null))
    }

    fun clearSearch() {
        val source = source as UsersFragment
        val usersViewModel: UsersViewModel = source.usersViewModel
        // A flow of a single null query resets the search, and disabling the back-press callback
        // stops it from intercepting back.
        usersViewModel.setQueryFlow(flowOf(null))
        source.backPressCallback.isEnabled = false
    }

}
