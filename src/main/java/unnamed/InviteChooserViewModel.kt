/*
 * Invite view model base that keeps prepared SMS and link intents across process restarts in
 * SavedStateHandle. It exposes InviteEvent values that tell the screen which intent to start or
 * which app chooser to show.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

abstract class InviteChooserViewModel(
    context: Context,
    private val savedStateHandle: SavedStateHandle
) : ActionViewModel<InviteChooserViewModel.InviteEvent>() {

    internal val packageManager = context.packageManager
    protected val resources: Resources = context.resources

    /**
     * Both intents are restored under fixed saved-state keys and are null until something stores
     * them.
     */
    internal var smsIntent: Intent? = savedStateHandle.get("sms_intent")
    internal var whatsAppIntent: Intent? = savedStateHandle.get("whatsapp_intent")

    fun loadIntents() {
        // The result of getInviteApp is dropped here, so subclasses act through side effects.
        viewModelScope.launch { getInviteApp() }
    }

    abstract suspend fun getInviteApp(): String?

    open class InviteEvent {
        data class StartGenericLinkIntent(val linkIntent: Intent) : InviteEvent()
        data class StartSmsIntent(val smsIntent: Intent) : InviteEvent()
        data class StartWhatsAppIntent(val whatsAppIntent: Intent) : InviteEvent()
        data class CreateInviteChooseAppBottomSheet(
            val smsPackage: String,
            val whatsAppPackage: String = "com.whatsapp"
        ) : InviteEvent()
    }
}
