/*
 * Pins a chat as a launcher shortcut and reports back when the launcher confirms the pin.
 * requestPinChatShortcut looks up the chat and its participants and loads an avatar. The avatar
 * comes from the chat's own avatar URI or is composed from its participants. It is then styled
 * into an icon off the main thread and handed to addShortcut. addShortcut attaches a broadcast
 * PendingIntent to the pin request, and the nested Receiver passes the confirmed id to every
 * lambda in pendingCallbacks. Shortcut ids take the form "chat#<chatId>", both when pinning and in
 * canAddShortcut.
 */
package com.opera.hype.content.pm

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.widget.Toast

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.app.TaskStackBuilder

import com.opera.app.sports.R
import com.opera.hype.MainActivity
import com.opera.hype.chat.ChatInfo
import com.opera.hype.chat.ChatType
import com.opera.hype.chat.ChatManager
import com.opera.hype.image.ImageSize
import unnamed.AppComponentHolder
import unnamed.AvatarLoader
import unnamed.CoroutineDispatchers
import unnamed.ImageUrlBuilder
import unnamed.SuspendingBitmapLoader

import javax.inject.Inject

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class HypeShortcutManager @Inject constructor(
    private val context: Context,
    private val dispatchers: CoroutineDispatchers,
    private val chatManager: ChatManager,
    private val avatarLoader: AvatarLoader,
    private val imageLoader: ImageUrlBuilder,
) {
    /**
     * Target of the pin confirmation broadcast; shortcutManager is injected inside onReceive, so
     * it is usable only after the injection call.
     */
    class Receiver : BroadcastReceiver() {

        @Inject
        lateinit var shortcutManager: HypeShortcutManager

        override fun onReceive(context: Context, intent: Intent) {
            AppComponentHolder.component().injectShortcutReceiver(this)
            // Only the action set in addShortcut is handled.
            if (ACTION_SHORTCUT_ADDED != intent.action) return
            // Missing extras give an empty id rather than null, so callbacks always receive a
            // String.
            val id = intent.extras?.getString("id", "").orEmpty()
            shortcutManager.pendingCallbacks.forEach {
                it.invoke(id)
            }
        }
    }

    /**
     * Invoked in insertion order with the id of each confirmed shortcut.
     */
    val pendingCallbacks = mutableListOf<(String) -> Unit>()
    /**
     * Converts 18dp on O and later, 4dp otherwise, into whole pixels; at density 2.0, 18dp gives
     * 36 px.
     */
    private val cornerRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 18f else 4f,
        context.resources.displayMetrics
    ).toInt()

    suspend fun requestPinChatShortcut(chat: ChatInfo) {
        // 108dp is the full adaptive icon size; at density 3.0 this is 324 px.
        val iconSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            108f,
            context.resources.displayMetrics
        ).toInt()
        // Takes only the current emission of the flow, which may be null.
        val chatWithParticipants = chatManager.chatService.getChatWithParticipants(chat.id).first()
        // For one-on-one chats a missing peer ends the request without any toast.
        val otherUser = if (chat.type == ChatType.ONE_ON_ONE) {
            chatWithParticipants?.peer() ?: return
        } else null
        // Without a custom avatar, the icon is composed from the participants, falling back to an
        // empty list and the placeholder.
        val drawable = if (chat.presentation?.avatar.isNullOrEmpty()) {
            avatarLoader.createRequest(chatWithParticipants?.participants() ?: listOf(), avatarLoader.placeholder)
                .apply { this.size = ImageSize(iconSize, iconSize) }
                .loadDrawable(ImageSize(iconSize, iconSize))
        } else {
            // A custom avatar is fetched at iconSize and center-cropped to a square.
            val request = imageLoader.loadUri(imageLoader.buildUri(chat.presentation?.avatar.orEmpty(), ImageSize(iconSize, iconSize)))
                .resize(iconSize, iconSize)
                .centerCrop()
            SuspendingBitmapLoader.fetchBitmap(request, imageLoader.picasso)
                ?.let { BitmapDrawable(context.resources, it) }
        }
        // If either path fails to load, an error toast is shown and no pin request is made.
        if (drawable == null) {
            Toast.makeText(context, R.string.hype_get_shortcut_icon_error, Toast.LENGTH_LONG).show()
            return
        }
        // Transparent background and zero padding let the drawable fill the whole square.
        val icon = drawable.styleShortcutIcon(Color.TRANSPARENT, 0)
        val intent = Intent().apply {
            component = ComponentName(context, MainActivity::class.java)
            action = Intent.ACTION_MAIN
            data = Uri.parse("https://chat.example/chats/${chat.id}")
            putExtra("entry-source", 1)
            // The task flags travel as an extra for MainActivity to read; they are not set on the
            // intent itself.
            putExtra("HypeNavIntentFlags", Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        val shortcutId = "chat#${chat.id}"
        // Label fallback order is title, then peer name (one-on-one only), then e.g. "Chat #42".
        val name = chat.presentation?.title ?: otherUser?.name ?: "Chat #${chat.id}"
        addShortcut(shortcutId, name, icon, intent)
    }

    /**
     * An unknown chat id returns silently.
     */
    suspend fun requestPinChatShortcut(chatId: String) {
        val chat = chatManager.chatService.getChat(chatId) ?: return
        requestPinChatShortcut(chat)
    }

    @SuppressLint("NewApi")
    @Suppress("DEPRECATION")
    fun addShortcut(id: String, title: String, icon: IconCompat, intent: Intent) {
        try {
            // The shortcut launches with the activity's declared parent stack, passed as an intent
            // array.
            val taskStackBuilder = TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(intent)
            val shortcut = ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(title)
                .setIntents(taskStackBuilder.intents)
                .setIcon(icon)
                .build()
            val i = Intent(context, Receiver::class.java).apply {
                action = ACTION_SHORTCUT_ADDED
                putExtra("id", id)
            }
            // Request code 0 and an extra-only difference make every call match the same
            // PendingIntent; FLAG_UPDATE_CURRENT replaces its id, so an outstanding request
            // reports the latest id.
            val pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            // The sender fires only once the user actually pins the shortcut.
            ShortcutManagerCompat.requestPinShortcut(context, shortcut, pi.intentSender)
        } catch (e: IllegalStateException) {
            // The exception message is shown as a toast instead of propagating.
            Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
        }
    }

    /** A pin request can be made (the launcher supports it) and the chat has no pinned shortcut yet. */
    fun canAddShortcut(chatId: String): Boolean =
        ShortcutManagerCompat.isRequestPinShortcutSupported(context) && !isShortcutPinned("chat#$chatId")

    @SuppressLint("NewApi")
    fun isShortcutPinned(id: String): Boolean {
        // pinnedShortcuts needs API 25, so older devices always report false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return false
        return context.getSystemService(ShortcutManager::class.java)?.pinnedShortcuts?.any { it.id == id } == true
    }

    /**
     * Renders on the default dispatcher and returns an IconCompat.
     */
    private suspend fun Drawable.styleShortcutIcon(backgroundColor: Int, padding: Int) = withContext(dispatchers.default()) {
        val size =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Below O the launcher's large icon size in pixels is used instead of 108dp.
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108f, context.resources.displayMetrics).toInt()
            } else {
                (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).launcherLargeIconSize
            }
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        bitmap.eraseColor(backgroundColor)
        // Mutates the drawable's own bounds; padding p insets each edge by p pixels.
        setBounds(padding, padding, size - padding, size - padding)

        draw(canvas)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the launcher masks the adaptive bitmap itself.
            IconCompat.createWithAdaptiveBitmap(bitmap)
        } else {
            // Older launchers don't mask icons, so clear everything outside a rounded rect.
            val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics).toInt()
            Path()
                .apply {
                    // The inverse fill type covers everything outside the rounded rect, so the
                    // CLEAR paint erases only the corners.
                    fillType = Path.FillType.INVERSE_WINDING
                    addRoundRect(
                        RectF(Rect(0, 0, canvas.width, canvas.height)).apply {
                            // For a 192 px canvas the rect becomes 1..191, so the outermost pixel
                            // ring is cleared too.
                            inset(1f, 1f)
                        },
                        radius.toFloat(), radius.toFloat(),
                        Path.Direction.CW
                    )
                }
                .let { path ->
                    Paint(Paint.ANTI_ALIAS_FLAG)
                        .apply {
                            isFilterBitmap = true
                            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                        }
                        .let { clearPaint ->
                            canvas.drawPath(path, clearPaint)
                        }
                }
            IconCompat.createWithBitmap(bitmap)
        }
    }
}

/**
 * Shared by the broadcast built in addShortcut and the check in Receiver.
 */
private const val ACTION_SHORTCUT_ADDED = "com.opera.hype.action.SHORTCUT_ADDED"
