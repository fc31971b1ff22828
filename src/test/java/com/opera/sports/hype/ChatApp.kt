package com.opera.sports.hype

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.work.Configuration
import com.opera.app.sports.MainThreadCrashes
import com.opera.app.sports.R
import com.opera.hype.chat.ChatFragment
import com.opera.hype.chat.ChatInfo
import com.opera.hype.chat.ChatMessagesFragment
import com.opera.hype.chat.DefaultInputBarFragment
import com.opera.hype.chat.RichContentDrawerFragment
import com.opera.hype.image.editor.EditImage
import com.google.android.material.tabs.TabLayout
import androidx.work.WorkManager
import com.opera.app.sports.ReplacementServer
import com.opera.hype.onboarding.ProfileViewModel
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManagerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTrace
import unnamed.AccountFragment
import unnamed.AppComponentHolder
import unnamed.NotificationsSetting

/**
 * The chat's jobs from its entry (SplashActivity, as Android starts it) against the replacement chat server
 * (stubs/chatserver). The device has Play services (ShadowPlayServices) and can read an opened image's EXIF (ShadowOsDup);
 * the run trusts the server's certificate.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServices::class, ShadowPackageInfoFlags::class, ShadowOsDup::class], instrumentedPackages = ["com.google.android.gms.common"])
abstract class ChatApp {
    @get:Rule val dir = TemporaryFolder()
    @get:Rule val crashes = MainThreadCrashes()
    protected lateinit var server: ReplacementServer
    private var tls: SSLContext? = null

    /** The app's chat settings point at a fresh server; the user signs up as [nickname] (the onboarding's last step). */
    protected fun signUp(nickname: String = "Ana"): String {
        startServer()
        RuntimeEnvironment.getApplication().getSharedPreferences("hype", 0).edit()
            .putString("number", "+15550100").putString("verification-token", "code").apply()
        val component = AppComponentHolder.component().parentComponent as HypeAppComponent
        component.hypeStateProvider.get().adjustCount(1)
        await("the handshake") { component.sessionState.value.isConnecting }
        val profile = component.profileViewModelProvider.get() as ProfileViewModel
        profile.userNameInput.value = nickname
        CoroutineScope(Dispatchers.Main).launch { profile.onNext() }
        await("login", 60_000) { component.sessionState.value.isReady }
        component.hypeStateProvider.get().release()
        return component.accountProvider().accountState.replayCache.last()!!.userId
    }

    /** A fresh chat server that the app's chat settings point at, its certificate trusted by the run. */
    protected fun startServer() {
        ShadowTrace.setEnabled(false)
        server = ReplacementServer("stubs/chatserver/chatserver.py", dir.root.path)
        val crt = File(dir.root, "server.crt")
        val store = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
        crt.inputStream().use { store.setCertificateEntry("chat", CertificateFactory.getInstance("X.509").generateCertificate(it)) }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
        tls = SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }.also { SSLContext.setDefault(it) }
        // The JVM's trust store too: the app's HTTP client (uploads to the same server) takes its trust from there.
        File(dir.root, "trust.p12").also { f -> f.outputStream().use { store.store(it, "changeit".toCharArray()) } }.let { System.setProperty("javax.net.ssl.trustStore", it.path) }
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        val app = RuntimeEnvironment.getApplication()
        runCatching { WorkManager.getInstance(app) }.onFailure { WorkManager.initialize(app, Configuration.Builder().build()) }
        app.getSharedPreferences("hype", 0).edit()
            .putString("traffic-routing-server-name", "127.0.0.1").putInt("traffic-routing-port", server.port).apply()
    }

    /** Ana signs up and starts the chat; once she is logged in, Bob writes [text] to her and it shows. Gives her id, Bob and the screen. */
    protected fun bobWrites(text: String): Triple<String, Peer, Activity> {
        val me = signUp()
        val bob = peer("Bob")
        val activity = startChat()
        awaitLogin()
        bob.request("message", JSONObject().put("type", "text").put("id", "bob-1").put("recipientId", me).put("text", text))
        awaitText(activity, text)
        return Triple(me, bob, activity)
    }

    /** Starts SplashActivity as the launcher does, then the activity it starts (the chat's MainActivity). */
    protected fun startChat(): Activity {
        val splash = Robolectric.buildActivity(com.opera.hype.SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val next = shadowOf(splash).nextStartedActivity ?: error("SplashActivity started nothing")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /** The activity that [from] (or the app, for a pending intent) started last, started as Android would. */
    protected fun start(from: Activity): FragmentActivity {
        var next: Intent? = null
        await("an activity started from ${from.javaClass.simpleName}") {
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(from).nextStartedActivity
            next != null
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next!!.component!!.className) as Class<FragmentActivity>
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /** Opens the chat's main screen's "My Hype" tab (a user who has seen the contacts onboarding); gives the account screen. */
    protected fun openMyHype(activity: FragmentActivity): AccountFragment {
        RuntimeEnvironment.getApplication().getSharedPreferences("hype", Context.MODE_PRIVATE).edit()
            .putBoolean("users-onboarding-acknowledged", true).commit()
        awaitText(activity, "Chats")
        usable(activity.findViewById<View>(R.id.my_hype)!!).performClick()
        await("the account screen") { fragment(AccountFragment::class.java, activity.supportFragmentManager.fragments)?.isResumed == true }
        return fragment(AccountFragment::class.java, activity.supportFragmentManager.fragments)!!
    }

    /** Waits until the chat is logged in on its connection (up to a minute: a loaded two-core machine made it slower than 20 s). */
    protected fun awaitLogin() {
        val component = AppComponentHolder.component().parentComponent as HypeAppComponent
        await("login", 60_000) { component.sessionState.value.isReady }
    }

    @After fun stopServer() {
        peers.forEach { runCatching { it.close() } }
        if (::server.isInitialized) server.close()
        listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword").forEach(System::clearProperty)
    }

    protected fun await(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // The main looper's clock goes with the real one, as the retry back-off waits on it.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    protected fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun awaitText(activity: Activity, text: String) =
        await("\"$text\" on screen; it shows ${texts(activity.window.decorView)}") {
            texts(activity.window.decorView).any { it.contains(text) }
        }

    protected fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString().contains(text) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the chat list's row that shows [text] and waits for the opened chat's message list to show it. */
    protected fun openChat(activity: Activity, text: String) {
        var row: View = find(activity.window.decorView, text) ?: error("no row shows \"$text\"")
        while (!row.hasOnClickListeners()) row = row.parent as View
        usable(row).performClick()
        await("the opened chat's message list with \"$text\"") { messageRow(activity, text) != null }
    }

    /** Signs up, has Bob join the club "Football fans" and write "Go team!" there, then opens the club's chat from the clubs list. */
    protected fun bobWritesToClub(): Pair<String, FragmentActivity> {
        val me = signUp()
        File(dir.root, "clubs.json").writeText("""{"clubs": [{"id": "ClFootball", "name": "Football fans", "seqno": 1}]}""")
        val bob = peer("Bob")
        bob.request("muc_join", JSONObject().put("mucId", "ClFootball"))
        bob.request("message", JSONObject().put("type", "text").put("id", "bob-1").put("recipientId", "ClFootball").put("text", "Go team!"))
        val activity = startChat() as FragmentActivity
        awaitText(activity, "Chats")
        awaitLogin()
        openClubList(activity)
        tap(activity, "Football fans")
        await("the club's chat with its history") { messageRow(activity, "Go team!") != null }
        return me to activity
    }

    /** Taps the view that shows [text] once it shows, or the nearest of its parents that takes taps. */
    protected fun tap(activity: Activity, text: String) {
        awaitText(activity, text)
        var view: View = find(activity.window.decorView, text)!!
        while (!view.hasOnClickListeners()) view = view.parent as View
        usable(view).performClick()
    }

    /** [view] once it is shown (on screen) and enabled, as a user can use it; a control that stays hidden, off screen or disabled fails the test. */
    protected fun <V : View> usable(view: V): V = view.also { await("${it.javaClass.simpleName} ${if (it.id == View.NO_ID) "" else it.resources.getResourceEntryName(it.id)} shown and enabled") { it.isShown && it.isEnabled && it.getGlobalVisibleRect(android.graphics.Rect()) } }

    /** Taps the chat list's club header, which opens the club list (ClubListTest). */
    protected fun openClubList(activity: Activity) = tap(activity, activity.getString(R.string.hype_chat_list_clubs_header))

    /** Opens the main screen's Contacts tab on its first visit: its tab, then the contacts onboarding's Next. */
    protected fun openContacts(activity: Activity) {
        usable(activity.findViewById<View>(R.id.buddies)!!).performClick()
        await("the contacts onboarding") { activity.findViewById<View>(R.id.next_button) != null }
        usable(activity.findViewById<View>(R.id.next_button)!!).performClick()
    }

    /** Types [text] into the opened chat's input field and taps its send button. */
    protected fun send(activity: Activity, text: String) {
        val bar = fragment(DefaultInputBarFragment::class.java, (activity as FragmentActivity).supportFragmentManager.fragments)!!.requireView()
        usable(bar.findViewById<android.widget.EditText>(R.id.input_text)!!).setText(text)
        usable(bar.findViewById<View>(R.id.action_button)!!).performClick()
    }

    /** Sends [text] from the opened chat's input bar and waits for it on the server; gives the message as the server keeps it. */
    protected fun sendText(activity: Activity, text: String): JSONObject {
        send(activity, text)
        var sent: JSONObject? = null
        await("\"$text\" on the server") {
            sent = File(dir.root, "messages.jsonl").takeIf { it.exists() }?.readLines()?.map(::JSONObject)?.firstOrNull { it.optString("text") == text }
            sent != null
        }
        awaitText(activity, text)
        return sent!!
    }

    /** The kept messages of one-to-one chats (stubs/chatserver's messages.jsonl), oldest first. */
    protected fun serverMessages(): List<JSONObject> = File(dir.root, "messages.jsonl").readLines().map(::JSONObject)

    /** Presses the opened chat's message row that shows [text] for a second. */
    protected fun longPress(activity: Activity, text: String) {
        // A list still scrolling to a new message takes the press as a stop of the scroll.
        await("the message list at rest") { (messageRow(activity, text)!!.parent as androidx.recyclerview.widget.RecyclerView).let { it.scrollState == 0 && !it.isAnimating } }
        val row = messageRow(activity, text)!!
        val list = row.parent as View
        val at = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, row.left + row.width / 2f, row.top + row.height / 2f, 0))
        await("the long press") { SystemClock.uptimeMillis() > at + 1_000 }
        list.dispatchTouchEvent(MotionEvent.obtain(at, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, row.left + row.width / 2f, row.top + row.height / 2f, 0))
    }

    /**
     * Makes [peers] the account's buddies (as the server's `user_data` answer does), opens the contacts tab's new-chat
     * screen ("Invite friends"), picks each peer's row and presses its button. With [search], the toolbar shows the
     * screen's title, and the one row that typing [search] into its shown search leaves is picked before the search closes.
     */
    protected fun newChat(activity: Activity, vararg peers: Peer, search: String? = null) {
        val users = (AppComponentHolder.component().parentComponent as HypeAppComponent).userManagerProvider.get()
        runBlocking(Dispatchers.IO) { users.onUserData(com.opera.hype.account.protocol.UserData.Response(buddies = peers.associate { it.userId to -1 })) }
        RuntimeEnvironment.getApplication().getSharedPreferences("hype", Context.MODE_PRIVATE).edit()
            .putBoolean("users-onboarding-acknowledged", true).commit()
        val fragments = { (activity as FragmentActivity).supportFragmentManager.fragments }
        usable(activity.findViewById<View>(R.id.buddies)!!).performClick()
        awaitText(activity, "Invite friends")
        usable(activity.findViewById<View>(R.id.invite_friends_button)!!).performClick()
        val list = { fragment(com.opera.hype.chat.InviteToChatFragment::class.java, fragments())?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.all_users) }
        await("the users' rows on the new-chat screen") { list()?.childCount == peers.size }
        if (search != null) {
            checkNotNull(find(activity.findViewById(R.id.toolbar)!!, activity.getString(R.string.hype_create_new_chat_title))) { "no title" }
            tapToolbarItem(activity, activity.getString(R.string.hype_invite_to_chat_search_hint))
            usable(activity.findViewById<android.widget.EditText>(androidx.appcompat.R.id.search_src_text)!!).setText(search)
            await("one row for \"$search\"") { list()?.childCount == 1 }
            usable(list()!!.getChildAt(0)).performClick()
            usable(ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "Collapse", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single()).performClick()
        } else for (i in peers.indices) usable(list()!!.getChildAt(i)).performClick()
        usable(activity.findViewById<View>(R.id.invite_to_chat_button)!!).performClick()
    }

    /** Bob and Cid write to Ana, who makes a group of the two on the new-chat screen (`muc_create`). Gives the group's id, Bob and the screen. */
    protected fun newGroup(): Triple<String, Peer, Activity> {
        val (me, bob, activity) = bobWrites("Hi")
        val cid = peer("Cid")
        cid.request("message", JSONObject().put("type", "text").put("id", "cid-1").put("recipientId", me).put("text", "Hey"))
        awaitText(activity, "Hey")
        newChat(activity, bob, cid)
        val fragments = { (activity as FragmentActivity).supportFragmentManager.fragments }
        val group = { fragment(ChatFragment::class.java, fragments())?.requireArguments()?.getString("chatId")?.takeIf { ChatInfo.isGroup(it) } }
        await("the group's chat") { group() != null }
        val id = group()!!
        await("the group made on the server") { keptMuc(id) != null }
        return Triple(id, bob, activity)
    }

    /** The group [id] as the replacement chat server keeps it (DATA_DIR/state.json), or null. */
    protected fun keptMuc(id: String): JSONObject? = JSONObject(File(dir.root, "state.json").readText()).getJSONObject("mucs").optJSONObject(id)

    /** Long-presses the message showing [text] and taps [item] of the context menu once it shows. */
    protected fun tapMenuItem(activity: Activity, text: String, item: Int) {
        longPress(activity, text)
        await("the context menu") { activity.findViewById<View>(item)?.isShown == true }
        usable(activity.findViewById<View>(item)!!).performClick()
    }

    /** Taps the row [title] of the context menu once it shows (Android shows a view's context menu as a dialog of its items). */
    protected fun tapContextMenuItem(title: String) {
        val rows = { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.takeIf { it.isShowing }?.listView }
        await("the context menu's \"$title\"") { rows()?.let { find(it, title) } != null }
        rows()!!.let { tapRow(it, find(it, title)!!) }
    }

    /** Taps the row of [list] that holds [view] once the row is usable, as a tap on a shown list row does. */
    private fun tapRow(list: android.widget.ListView, view: View) {
        val at = list.getPositionForView(view)
        list.performItemClick(usable(list.getChildAt(at - list.firstVisiblePosition)), at, list.getItemIdAtPosition(at))
    }

    /**
     * Taps the toolbar's menu item [title] as a user does: its action in the toolbar when the toolbar shows it there, else
     * the toolbar's overflow button and then the item's row in the overflow popup (the latest window that shows a list).
     */
    protected fun tapToolbarItem(activity: Activity, title: String) {
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        val bar = { views(activity.window.decorView).filterIsInstance<androidx.appcompat.widget.ActionMenuView>().firstOrNull { it.isShown } }
        val overflow = { bar()?.let { views(it).firstOrNull { v -> (v.layoutParams as? androidx.appcompat.widget.ActionMenuView.LayoutParams)?.isOverflowButton == true } } }
        await("the toolbar's \"$title\" or its overflow button") { bar()?.let { find(it, title) } != null || overflow() != null }
        bar()!!.let { find(it, title) }?.let { usable(it).performClick(); return }
        usable(overflow()!!).performClick()
        val windows = { org.robolectric.util.ReflectionHelpers.getField<List<View>>(org.robolectric.util.ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews") }
        val row = { windows().reversed().firstNotNullOfOrNull { w -> views(w).filterIsInstance<android.widget.ListView>().firstOrNull { it.isShown } }
            ?.let { list -> views(list).firstOrNull { it is TextView && it.isShown && it.text.toString() == title }?.let { list to it } } }
        await("the overflow menu's \"$title\"") { row() != null }
        row()!!.let { (list, text) -> tapRow(list, text) }
    }

    /** Waits for the activity asked for with [extra], and hands [result] back as that activity's answer. */
    protected fun answer(activity: Activity, extra: String, result: (Intent) -> Intent) {
        var asked: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        await("an activity asked for with $extra") { shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.hasExtra(extra) }?.also { asked = it } != null }
        shadowOf(activity).receiveResult(asked!!.intent, Activity.RESULT_OK, result(asked!!.intent))
    }

    /** Opens the opened chat's input drawer on its tab [index]; returns the drawer's view. */
    protected fun openDrawerTab(activity: FragmentActivity, index: Int): View {
        val fragments = activity.supportFragmentManager.fragments
        usable(fragment(DefaultInputBarFragment::class.java, fragments)!!.requireView().findViewById<View>(R.id.input_type_button)!!).performClick()
        val drawer = fragment(RichContentDrawerFragment::class.java, fragments)!!.requireView()
        await("the drawer") { drawer.isShown }
        usable(drawer.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(index)!!.view).performClick()
        return drawer
    }

    /** A [width] by [height] picture kept by the chat server as its upload [id]. */
    protected fun serverImage(id: String, width: Int, height: Int) =
        File(dir.root, "uploads/$id").apply { parentFile!!.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }

    /**
     * The system's picker answers with a [color] picture; the app's image editor that the picker then asks for starts as
     * Android starts it, its crop screen (when the picker asks for a crop) crops once it shows the picture, the editor's
     * Done saves, and the editor's own result goes back to [activity].
     */
    protected fun answerPickedImage(activity: Activity, color: Int = Color.RED) {
        val picture = File(activity.cacheDir, "picked-${Integer.toHexString(color)}.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        answer(activity, Intent.EXTRA_INTENT) { Intent().setData(Uri.fromFile(picture)) }
        editAskedImage(activity)
    }

    /** As [answerPickedImage] once the picture is given: the image editor asked for edits it and answers [activity]. */
    protected fun editAskedImage(activity: Activity) {
        var next: Intent? = null
        await("the image editor asked for") { shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.hasExtra("output") }?.also { next = it.intent } != null }
        val asked = next!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(asked.component!!.className) as Class<FragmentActivity>
        val editor = Robolectric.buildActivity(type, asked).setup().get()
        if (asked.getBooleanExtra("enable-crop", false)) {
            await("the picture on the crop screen") { (editor.findViewById<ViewGroup>(R.id.image_crop_fragment_container)?.getChildAt(0) as? ImageView)?.drawable != null }
            usable(editor.findViewById<View>(R.id.crop_button)!!).performClick()
        }
        await("the picture in the editor") { editor.findViewById<EditImage>(R.id.editor)?.imageView?.drawable != null }
        usable(editor.findViewById<View>(R.id.action_done)!!).performClick()
        await("the editor's end") { editor.isFinishing }
        shadowOf(activity).receiveResult(asked, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
    }

    /** Taps "Choose from gallery", the first row of the photo options [dialog] once it shows, and answers as [answerPickedImage] with a [color] picture. */
    protected fun chooseFromGallery(activity: Activity, color: Int = Color.RED, dialog: () -> android.app.Dialog?) {
        val rows = { (dialog() as? androidx.appcompat.app.AlertDialog)?.listView }
        await("\"Choose from gallery\"") { rows()?.getChildAt(0)?.let { it.isShown && it.isEnabled } == true }
        rows()!!.let { it.performItemClick(it.getChildAt(0), 0, it.getItemIdAtPosition(0)) }
        answerPickedImage(activity, color)
    }

    /** Whether the chat server's upload [id] is [answerPickedImage]'s [color] picture, as a re-encoded copy keeps it (native graphics). */
    protected fun isPickedImage(id: String, color: Int = Color.RED): Boolean = File(dir.root, "uploads/$id").takeIf { it.isFile }?.readBytes()
        ?.let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }?.let { isPickedImage(it, color) } == true

    protected fun isPickedImage(picture: Bitmap, color: Int = Color.RED): Boolean = picture.getPixel(picture.width / 2, picture.height / 2)
        .let { p -> listOf(16, 8, 0).all { Math.abs((p shr it and 0xff) - (color shr it and 0xff)) < 50 } }

    /** The avatar upload id the chat server keeps in the presentation of the user [id] (DATA_DIR/state.json), or "". */
    protected fun keptAvatar(id: String): String =
        JSONObject(File(dir.root, "state.json").readText()).getJSONObject("users").getJSONObject(id).optString("avatar_upload_id")

    /** The app's notifications, with the permission to post them granted. */
    protected fun notifications(): NotificationManager = RuntimeEnvironment.getApplication().let { app ->
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.getSystemService(NotificationManager::class.java)!!
    }

    /** Sets the chat [chatId]'s notifications to [setting], as the chat settings dialog stores it. */
    protected fun setNotifications(chatId: String, setting: NotificationsSetting) {
        val chats = (AppComponentHolder.component().parentComponent as HypeAppComponent).chatManagerProvider.get().chatService
        runBlocking { chats.applyChatSetting(chatId, setting.flags) }
    }

    /** [bob]'s next text [text] (message [id]) to [me] shows in the chat; returns once the notification handler had its turn. */
    protected fun bobWritesAgain(bob: Peer, me: String, activity: Activity, id: String, text: String) {
        bob.request("message", JSONObject().put("type", "text").put("id", id).put("recipientId", me).put("text", text))
        awaitText(activity, text)
        val settled = System.currentTimeMillis() + 1_000
        await("the handler's turn") { System.currentTimeMillis() > settled }
    }

    /** The row of the opened chat's message list that shows [text]. */
    protected fun messageRow(activity: Activity, text: String): View? {
        val list = fragment(ChatMessagesFragment::class.java, (activity as FragmentActivity).supportFragmentManager.fragments)
            ?.view?.findViewById<View>(R.id.messages) ?: return null
        var view = find(list, text) ?: return null
        while (view.parent !== list) view = view.parent as View
        return view
    }

    /** The first fragment of [type] among [fragments] and their children. */
    protected fun <T : Fragment> fragment(type: Class<T>, fragments: List<Fragment>): T? = fragments.firstNotNullOfOrNull {
        if (type.isInstance(it)) type.cast(it) else fragment(type, it.childFragmentManager.fragments)
    }

    /** The peers made so far, oldest first. */
    protected val peers = mutableListOf<Peer>()

    /** Another user's client on the same server, speaking the wire form line by line; signed up with [phoneHash] when given. */
    protected fun peer(nickname: String, phoneHash: String? = null): Peer = Peer(tls!!.socketFactory.createSocket("127.0.0.1", server.port) as SSLSocket).also {
        peers += it
        it.request("protocol", JSONObject().put("protocolVersion", 2))
        val made = it.request("user_create", JSONObject().put("nickname", nickname).put("phone", "+15550199").putOpt("phoneHash", phoneHash)
            .put("verification", JSONObject().put("backend", "firebase").put("token", "code"))) as JSONObject
        it.userId = made.getString("userId")
        it.request("login", JSONObject().put("userId", it.userId).put("password", made.getString("password")))
        it.request("user_presentation_update", JSONObject().put("nickname", nickname))
    }

    protected class Peer(private val socket: SSLSocket) : AutoCloseable {
        lateinit var userId: String
        private val reader = BufferedReader(InputStreamReader(socket.inputStream))
        private var nextId = 1
        /** Commands the server pushed to this peer, in order. */
        val received = mutableListOf<JSONArray>()

        fun request(name: String, args: JSONObject): Any? {
            val id = nextId++
            socket.outputStream.write((JSONArray().put(id).put(name).put(args).toString() + "\n").toByteArray())
            while (true) {
                val packet = JSONArray(reader.readLine() ?: error("the server closed the connection"))
                if (packet.get(1) is String) { received += packet; continue }
                if (packet.getInt(0) != id) continue
                check(packet.getBoolean(1)) { "$name failed: $packet" }
                return packet.opt(2)
            }
        }

        /** Answers the server's relayed message that shows [text] as the app's client does (`[id, true]`), reading until it comes. */
        fun answer(text: String) {
            val relayed = { received.firstOrNull { it.get(1) == "message" && it.getJSONObject(2).optString("text") == text } }
            while (relayed() == null) received += JSONArray(reader.readLine() ?: error("the server closed the connection"))
            socket.outputStream.write((JSONArray().put(relayed()!!.getInt(0)).put(true).toString() + "\n").toByteArray())
        }

        override fun close() = socket.close()
    }
}
