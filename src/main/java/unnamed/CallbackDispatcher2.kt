/*
 * Routes callbacks from many unrelated screens through one class. Each method casts target, and
 * sometimes its argument, to the type it needs and forwards the work, so whoever builds an
 * instance decides which method may be called on it, and a wrong pairing fails with
 * ClassCastException. Only onAction reads id: 6 cancels or submits a request, and any other value
 * runs a deep-link action.
 */
package unnamed

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope

import com.opera.android.apexfootball.model.Team
import com.opera.app.sports.R
import com.opera.app.sports.ads.AdController
import com.opera.app.sports.ads.AdsFacade
import com.opera.app.sports.ads.positioner.FeedsPositionerFactory
import com.opera.app.sports.api.ArticleConverter
import com.opera.app.sports.DeepLinkParser
import com.opera.app.sports.api.data.ArticleListResponse
import com.opera.app.sports.browser.webview.BaseWebView
import com.opera.hype.chat.ChatSettingsFragment
import com.opera.hype.image.editor.TextBoxEditText
import com.opera.hype.image.editor.ImageEditorFragment
import com.opera.android.apexfootball.FootballViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import java.util.ArrayList

/**
 * Shared implementation of several callbacks; [target] is the receiver of each callback
 * and [id] tells the cases of [onAction] apart.
 */
class CallbackDispatcher2(@JvmField val target: Any, @JvmField val id: Int) :
    TeamSelectionListener,
    FeedsPositionerFactory.ConfigProvider,
    BaseWebView.ScrollChangeListener,
    FragmentResultListener,
    ActivityResultCallback<Any?>
{


    override fun onTeamSelected(team: Team, selectionResult: SelectionResult) {
        target as Fragment
        // The provider is scoped to the activity, so fragments in that activity share one
        // FootballViewModel.
        ViewModelProvider(target.requireActivity())[FootballViewModel::class.java]
            .setTeamFavourite(team, selectionResult.isSubscribed, selectionResult.subscriptionType)
    }

    fun onMenuItemSelected(item: MenuItem) {
        target as HypeMainFragmentBinding
        // Chats maps to page 0, buddies to 1 and my hype to 2; false skips the scroll animation,
        // and other item ids are ignored.
        when (item.itemId) {
            R.id.my_hype -> target.pager.setCurrentItem(2, false)
            R.id.buddies -> target.pager.setCurrentItem(1, false)
            R.id.chats -> target.pager.setCurrentItem(0, false)
        }
    }


    fun apply(p0: Any): Any {
        target as AdLocation
        p0 as AdController

        val fragment = ShowMoreNativeAdFragment()
        val bundle = Bundle()
        // The ad location travels as a fragment argument and so survives fragment recreation; the
        // controller is set directly on the field and is not restored that way.
        bundle.putSerializable("pi_ad_config_name", target)
        fragment.arguments = bundle
        fragment.adController = p0
        return fragment
    }

    fun parseArticles(streamToken: Any): ArrayList<*> {
        target as ArticleConverter
        streamToken as ArticleListResponse
        return target.handleResponse(streamToken)
    }

    override fun getConfig(): AdConfig.Schedule {
        target as AdsFacade
        return target.getFeedAdConfig()
    }

    fun onAction() {
        when (id) {
            6 -> {
                target as RequestHost
                // With no request, any in-flight call is cancelled and cleared; otherwise the
                // request is submitted.
                if (target.request == null) {
                    target.pendingCall?.cancel()
                    target.pendingCall = null
                }else {
                    target.submit()
                }
            }
            else -> (target as DeepLinkParser.DeepLinkAction).perform()
        }

    }

    internal fun create(typefaceEditText: TextBoxEditText): TypefaceSetter {
        target as ImageEditorFragment<*>
        // The factory gets the fragment's lifecycleScope, so its coroutines are cancelled with the
        // fragment's lifecycle.
        return TypefaceSetterFactory(target, target.lifecycleScope).create(typefaceEditText)
    }

    override fun onActivityResult(output: Any?) {
        target as ImagePicker
        output as ActivityResult

        // Cancelled results, results without data and a missing photo URI are all dropped without
        // any callback.
        if (output.resultCode == Activity.RESULT_OK) {
            val result: Intent? = output.data
            if (result != null) {
                // The photo URI comes from the model's state, not from the returned intent.
                val photoUri = target.model.takeResult.state.value
                if (photoUri != null) {
                    target.onPicked.invoke(photoUri, result);
                }
            }
        }


    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        target as ChatSettingsFragment
        val newName = result.getString("name")
        // A result without a name key skips both the stats event and the rename.
        if (newName != null) {
            target.statsManager.track(StatsEvent.ChatSettings.Rename.action)
            val chatManager = target.chatManager
            val chatId = target.chatId
            val mucManager = chatManager.mucManager
            // The rename runs as a coroutine in the MUC manager's mainScope, and this method
            // returns without waiting for it.
            mucManager.mainScope.launch(block = SetMucNameCoroutine(mucManager, chatId, newName, null))
        }
    }
}
