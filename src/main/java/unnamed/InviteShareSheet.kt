/*
 * Bottom sheet offering SMS and WhatsApp as ways to share an invite. The caller's arguments name
 * the package of each app, whose icon is loaded onto its button. Tapping either button logs the
 * choice, tells a parent InviteChooseSheetHandler and dismisses the sheet.
 */
package unnamed

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.opera.app.sports.R

class InviteShareSheet : BottomSheetDialogFragment() {
    lateinit var views: InviteShareBinding

    /**
     * A package that isn't installed is logged, and the button keeps the image it already had.
     */
    fun loadAppIcon(button: ImageButton, packageName: String) {
        try {
            val icon = requireContext().packageManager.getApplicationIcon(packageName)
            button.setImageDrawable(icon)
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.forTag("InviteShareSheet").warn("Failed to retrieve icon for pkg $packageName ${e.message}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the no-frame style and bottom-sheet
        // theme apply.
        setStyle(STYLE_NO_FRAME, R.style.Hype_AppTheme_BottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        views = InviteShareBinding.inflate(inflater, container, false)
        val arguments = requireArguments()
        // An icon is loaded only when its argument key is present; both click listeners are set
        // either way.
        arguments.getString("sms_package_name")?.let({ (::loadAppIcon)(views.smsIcon, it) })
        arguments.getString("whatsapp_package_name")?.let { (::loadAppIcon)(views.whatsappIcon, it) }
        views.smsIcon.setOnClickListener {
            shareInviteWithMessagingApp("sms_app")
            dismiss()
        }
        views.whatsappIcon.setOnClickListener {
            shareInviteWithMessagingApp("whatsapp_app")
            dismiss()
        }
        return views.root
    }

    /** Tells the parent screen (an InviteChooseSheetHandler) that the invite was chosen, naming the [app]. */
    private fun shareInviteWithMessagingApp(app: String) {
        // When the parent fragment isn't an InviteChooseSheetHandler, only this log line runs.
        Logger.forTag("InviteShareSheet").debug("Invite shared with $app")
        (parentFragment as? InviteChooseSheetHandler)?.onInviteChosen()
    }
}
