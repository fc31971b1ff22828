/*
 * Keeps the local user store in step with the server: it sends presentation, friend, block, report
 * and buddy-slot commands through commandSender and writes results into the store reached through
 * dao. Presentation answers arrive two ways: through the callback in sendPresentationGet or as
 * pushed "user_presentation_update" requests routed by CommandRegistrar. Both paths end in
 * updateUserPresentation, which notifies listeners only when the stored name changed. Store,
 * database and chat manager are resolved lazily on first use. Non-suspend entry points launch
 * their work on mainScope, while suspend ones run in the caller's coroutine.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.withTransaction
import com.opera.hype.account.protocol.Register
import com.opera.hype.account.protocol.UpdateData
import com.opera.hype.account.protocol.UserData
import com.opera.hype.chat.ChatManager
import com.opera.hype.net.CommandRegistry
import com.opera.hype.net.Request
import com.opera.hype.net.Result
import com.opera.hype.report.protocol.ReportAbusiveUser
import com.opera.hype.user.protocol.AddFriend
import com.opera.hype.user.protocol.BlockUser
import com.opera.hype.user.protocol.RemoveFriend
import com.opera.hype.user.protocol.UserPresentation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map

/**
 * Acts as a UserPresentationFetcher and AccountRestoreListener; awaitReady and onRestore do
 * nothing here.
 */
class UserManager (
	private val mainScope: CoroutineScope,
	private val commandSender: RequestExecutor,
	private val lazyDao: Lazy<EntryStore>,
	private val lazyDb: Lazy<RoomDatabase>,
	private val statsManager: StatsManager,
	private val lazyChatManager: Lazy<ChatManager>
) : UserPresentationFetcher, AccountRestoreListener {

	/**
	 * Receives the buddy flag the user had before the presentation was applied.
	 */
	interface BuddyChangeListener {
		fun onUserChanged(userId: String, isBuddy: Boolean)
	}

	internal suspend fun updateUserPresentation(userId: String, up: UserPresentation) {
		// matchUser gives the entry before and after applying up; a null result ends the method
		// without notifying anyone.
		val (origInfo, newInfo) = dao.matchUser(userId, up) ?: return
		// Read from the stored entry before the update.
		val isBuddy = origInfo.isBuddy
		// Listeners are only notified when the nickname changed
		if (origInfo.name == newInfo.name) return
		for(listener in listeners) {
			listener.onUserChanged(userId, isBuddy)
		}
	}

	/**
	 * Read through lazyDao on every access, so the store is created at the first call that needs
	 * it.
	 */
	val dao get() = lazyDao.value

	/**
	 * Built lazily, so the store is not opened until the flow is first read.
	 */
	val allUsers by lazy { dao.observeUsers() }

	/** The buddies in slot order, for the buddies screen. */
	val buddies by lazy { dao.observeEntries().map { users -> users.map { UserWithContact(it, null) } } }
	
	override suspend fun awaitReady() {}

	/**
	 * One request per user that skipWhen does not skip; for example, three users with one skipped
	 * send two Get commands.
	 */
	override fun fetchUserPresentations(users: List<User>, skipWhen: UserPresentationFetcher.SkipPolicy) {
		val ids = users.mapNotNull {
			if (!skipWhen.shouldSkip(it)) it.id else null
		}

		requestPresentations(ids)
	}

	/** Sends the request; a successful answer is stored on the main scope. Failed results are dropped. */
	private fun sendPresentationGet(command: UserPresentation.Get) =
		commandSender.execute(command).also { task ->
			task.addCallback { _, result ->
				val presentation = (result as Result<*>).data as? UserPresentation
				// A successful result whose data is not a UserPresentation is dropped as well. The
				// update suspends, so it is launched on mainScope instead of running in the
				// callback.
				if (result.isSuccess && presentation != null) {
					mainScope.launch { updateUserPresentation(command.args.userId, presentation) }
				}
			}
		}

	/**
	 * Ids are not batched or de-duplicated, so a repeated id sends a repeated request.
	 */
	private fun requestPresentations(userIds: List<String>) {
		for(userId in userIds) {
			val command = UserPresentation.Get(UserPresentation.Get.Args(userId))
			sendPresentationGet(command)
		}
	}

	suspend fun registerNewUser(user: User, fetchDetails: Boolean){
		val accepted = dao.filterNames(listOf(user.id))
		// If filterNames does not return the id, newUsers is empty and no fetch is sent even with
		// fetchDetails set.
		val newUsers = listOf(user).filter { it.id in accepted }
		if (fetchDetails) {
			fetchUserPresentations(newUsers, UserPresentationFetcher.SkipPolicy.EXISTS_FULL)
		}
	}

	/** Registers [user], keeps the name and avatar it carries; [fastSync] fetches its presentation now. */
	suspend fun updateUser(user: User, fastSync: Boolean) {
		registerNewUser(user, fastSync)
		// Name and avatar are written whether or not the user was new; a null field leaves the
		// stored value as it is.
		user.name?.let { dao.updateName(user.id, it) }
		user.avatar?.let { dao.updateAvatar(user.id, it) }
	}

	/**
	 * Only ids that excludeKnown keeps are handled; for each one, a presentation request and then
	 * AddFriend are sent, and neither result is awaited.
	 */
	internal suspend fun addFriends(users: List<String>) {
		for(user in dao.excludeKnown(users)){
			sendPresentationGet(
				UserPresentation.Get(
					UserPresentation.Get.Args(user)
				)
			)
			commandSender.execute(
				AddFriend(
					AddFriend.Args(user)
				)
			)
		}
	}

	/**
	 * Binds protocol command names to command classes and routes pushed presentation updates into
	 * UserManager.
	 */
	class CommandRegistrar(
		internal val mainScope: CoroutineScope,
		private val lazyUserManager: Lazy<UserManager>
	) : unnamed.CommandRegistrar {
		internal val userManager: UserManager get() = lazyUserManager.value


		override fun register(registry: CommandRegistry) {
			// Successful user_presentation answers are stored by UserManager.sendPresentationGet.
			registry.register("user_presentation", UserPresentation.Get::class)
			registry.register("user_presentation_update", UserPresentation.Update.Out::class)
			// Pushed updates go through the same updateUserPresentation path as fetched ones and
			// are always answered with an empty Result.
			registry.registerHandler("user_presentation_update", UserPresentation.Update.In::class) { request ->
				val args = (request.command as UserPresentation.Update.In).args
				lazyUserManager.value.updateUserPresentation(args.userId, args.presentation)
				Result(Unit, null)
			}
			registry.register("friend_add", AddFriend::class)
			registry.register("friend_remove", RemoveFriend::class)
			registry.register("abuse_report_user", ReportAbusiveUser::class)
			registry.register("user_block", BlockUser::class)
		}
	}

	internal suspend fun ensureKnownUser(userId: String, skipWhen: UserPresentationFetcher.SkipPolicy): User? {
		// The result of filterNames is not used here; only findEntry decides whether null is
		// returned.
		dao.filterNames(listOf(userId))
		val info = dao.findEntry(userId) ?: return null
		return ensureUserPresentationExists(info,skipWhen)
	}

	/**
	 * Throws when there is no stored entry or the presentation fetch fails.
	 */
	suspend fun ensureKnownUserOrThrow(userId: String): User {
		return ensureKnownUser(userId, UserPresentationFetcher.SkipPolicy.NEVER) ?: throw UnknownUserException(userId)
	}

	private suspend fun ensureUserPresentationExists(origInfo: User, skipWhen: UserPresentationFetcher.SkipPolicy): User? {
		if (skipWhen.shouldSkip(origInfo)) {
			return origInfo
		}
		val userPresentationGet =
			UserPresentation.Get(UserPresentation.Get.Args(origInfo.id), true)
		// Suspends until the server answers. The callback in sendPresentationGet also stores a
		// successful answer on mainScope, separately from this return value.
		val result = sendPresentationGet(userPresentationGet).awaitResult()
		return if (result.isSuccess && result.data != null) {
			origInfo.withPresentation(result.data as UserPresentation)
		} else {
			null
		}
	}

	/**
	 * Ids are registered without fetching, because addFriends itself requests presentations for
	 * the ids it keeps.
	 */
	internal suspend fun saveNewFriends(users: List<String>) {
		registerNewUserIds(users, false)
		addFriends(users)
	}

	/**
	 * The stats event is tracked at once; saving runs later on mainScope.
	 */
	fun requestUser(id: String) {
		statsManager.track(StatsEvent.UserRequest.Event.REQUESTED)
		val userIds = listOf(id)
		mainScope.launch { saveNewFriends(userIds) }
	}

	suspend fun registerNewUserIds(users: List<String>, fetchDetails: Boolean) {
		val newUsers = dao.filterNames(users)
		if (fetchDetails) {
			requestPresentations(newUsers)
		}
	}

	suspend fun blockUser(userId: String) {
		statsManager.track(StatsEvent.UserBlock.Event.BLOCKED)
		commandSender.execute(BlockUser(BlockUser.Args(userId)))
		// ChatManager is told about the block right after BlockUser is sent, without waiting for
		// its result.
		lazyChatManager.value.onUserBlocked(userId)
	}

	/** Takes the user [userId] out of the account's friends (`friend_remove`), who is then no more than seen. */
	fun removeFriend(userId: String) {
		mainScope.launch {
			// Only a successful answer moves the local entry to SLOT_STRANGER; on failure the
			// entry stays as it was.
			if (commandSender.execute(RemoveFriend(RemoveFriend.Args(userId))).awaitResult().isSuccess) {
				dao.insertName(userId, User.SLOT_STRANGER)
			}
		}
	}

	/** Reports the user [userId] as abusive (`abuse_report_user`), sent from mainScope. */
	fun reportAbusiveUser(userId: String) {
		mainScope.launch { commandSender.execute(ReportAbusiveUser(ReportAbusiveUser.Args(userId))) }
	}

	override fun onRestore(restore: Register.Restore?) {}
		
	override suspend fun onUserData(response: UserData.Response) {
		// A null buddies map leaves the store untouched.
		val friends = response.buddies ?: return
		// All inserts run in one Room transaction, so an exception rolls back the whole batch.
		lazyDb.value.withTransaction {
			for ((uid, status) in friends) {
				dao.insertName(uid, status)
			}
		}
	}

	suspend fun toggleBuddy(user: User): Boolean {
		// A non-negative slot goes through prepareNewEntry, a negative one through insertIntoSlot.
		val updated = if (user.slot >= 0) {
			dao.prepareNewEntry(user)
		} else {
			// A null from either store call returns false, and nothing is sent.
			dao.insertIntoSlot(user)
		} ?: return false
		// Builds an id-to-slot map; for a at 0 and b at 1 it sends {a=0, b=1}, and a repeated id
		// keeps its last slot.
		val update = updated.fold(emptyMap<String, Int>()) { map, u -> map + mapOf(u.id to u.slot) }
		commandSender.execute(UpdateData(UpdateData.Args.buddies(update)))
		return true
	}

	/** Saves the buddies' new slots (after a drag on the buddies screen) and sends them to the server. */
	fun saveBuddySlots(users: List<User>) {
		// Entries are saved one at a time, outside a transaction, before the slot map is sent.
		mainScope.launch {
			users.forEach { dao.saveEntry(it) }
			commandSender.execute(UpdateData(UpdateData.Args.buddies(users.associate { it.id to it.slot })))
		}
	}

	/**
	 * A plain ArrayList that updateUserPresentation iterates on its caller's coroutine.
	 */
	private val listeners = ArrayList<BuddyChangeListener>()
		
}
