/*
 * Prepares invite intents for one phone number and emits exactly one event telling the UI how to
 * send the invite. Invite text from getInviteApp drives everything: an SMS intent is always built
 * and stored on the view model, and a WhatsApp intent is built only if that package is installed.
 * The pair of availability flags then picks between an app chooser, a direct SMS, a direct
 * WhatsApp launch or a generic plain-text share.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.opera.hype.share.ShareMimeType
import java.net.URLEncoder
import kotlin.jvm.functions.Function2

class InviteContactSuspend(
    val viewModel: InviteChooserViewModel,
    val phoneNumber: String,
    completion: Continuation<Any?>?
) : LambdaImpl(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        InviteContactSuspend(viewModel, phoneNumber, completion as Continuation<Any?>)

    override operator fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any =
        (create(p1, p2) as InviteContactSuspend).invokeSuspend()

    override suspend fun invokeSuspend() {
        // With no invite text both stored intents are cleared and nothing is emitted.
        val inviteText = this.viewModel.getInviteApp() ?: run {
            this.viewModel.smsIntent = null
            viewModel.whatsAppIntent = null
            return
        }
        // The SMS intent is stored on the view model before it is resolved, so it stays set even
        // when no app can handle it.
        val smsIntent = Intent(
            Intent.ACTION_SENDTO, Uri.parse("smsto:$phoneNumber")
        ).also {
            it.putExtra("sms_body", inviteText)
        }.also { viewModel.smsIntent = it }

        val packageManager = viewModel.packageManager
        val smsPackage = smsIntent.resolveActivity(packageManager)?.packageName
        val hasSmsApp = !smsPackage.isNullOrEmpty()

        // checkPackage signals absence by throwing NameNotFoundException, and only that exception
        // maps to false.
        val hasWhatsApp = try {
            packageManager.checkPackage("com.whatsapp")
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        val whatsAppIntent = if (hasWhatsApp) {
            // The text is URL-encoded for the query string, so a space becomes "+" ("Join me"
            // turns into "Join+me").
            val encodedInvite = URLEncoder.encode(inviteText, "UTF-8")
            Intent()
                .setAction(Intent.ACTION_VIEW)
                .setType("text/plain")
                .setData(Uri.parse("https://wa.me/$phoneNumber?text=$encodedInvite"))
                .setPackage("com.whatsapp")
        } else null

        viewModel.whatsAppIntent = whatsAppIntent
        val viewModel2 = viewModel
        // Both apps lead to a chooser that carries the resolved SMS package; one app leads
        // straight to its intent; neither leads to a generic share.
        when {
            hasWhatsApp && hasSmsApp -> {
                viewModel2.emit(CreateInviteChooseApp(smsPackage!!))
            }

            hasSmsApp -> {
                viewModel2.emit(
                    StartSmsIntent(
                        viewModel.smsIntent ?: run {
                            // If the stored intent is null, Trust.fail() runs and the coroutine
                            // returns without emitting anything.
                            Trust.fail();   return
                        }
                    )
                )
            }

            hasWhatsApp -> {
                viewModel2.emit(
                    StartWhatsAppIntent(
                        viewModel.whatsAppIntent ?: run {
                            Trust.fail();   return
                        }
                    )
                )
            }

            else -> {
                viewModel2.emit(
                    StartGenericLinkIntent(
                        ShareMimeType.TEXT_PLAIN.sendIntent(
                            text = inviteText,
                            title = null,
                        )
                    )
                )
            }
        }
    }
}
