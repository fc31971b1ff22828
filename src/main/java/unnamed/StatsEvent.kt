/*
 * Defines the chat's usage events as a tree of nested objects and classes. Each leaf that extends
 * StatsEvent carries a fixed dotted name string. Events with details are data classes: the name is
 * the same for every instance and the details sit in the fields. Some groups hold only enums or
 * plain StatsEvent values rather than subclasses, so not every nested name is itself an event.
 */
package unnamed

/**
 * The usage events the chat records through StatsManager. Each event is named by where it sits
 * here (for example "Onboarding.Shown"); events with details carry them as fields.
 */
open class StatsEvent(val name: String) {

    /** The event itself, for callers that read an entry's event. */
    val event: StatsEvent get() = this

    /**
     * Objects print their name, for example Entry.ORGANIC. Data classes generate their own
     * toString, so SourceOpened(null) prints SourceOpened(source=null), not the name.
     */
    override fun toString() = name

    /** Where the chat was entered from. */
    object DEFAULT : StatsEvent("Entry.DEFAULT")
    /**
     * Each entry point is a singleton, so there is one instance per name and instances can be
     * compared by identity.
     */
    object ORGANIC : StatsEvent("Entry.ORGANIC")
    object RETURNING : StatsEvent("Entry.RETURNING")
    object NOTIFICATION : StatsEvent("Entry.NOTIFICATION")

    /**
     * The name is the same for every source. Data-class equality compares only the fields, so two
     * SourceOpened events with the same source are equal.
     */
    data class SourceOpened(val source: String?) : StatsEvent("SourceOpened")
    data class BuddiesLoaded(val count: Int) : StatsEvent("BuddiesLoaded")

    object Account {
        object Restored : StatsEvent("Account.Restored")
        object Avatar {
            /**
             * changed is a plain StatsEvent value, not a subclass, so it can be told apart only by
             * identity or name, not by type.
             */
            val changed = StatsEvent("Account.Avatar.changed")
        }
    }

    object Buddies {
        object TabSelected : StatsEvent("Buddies.TabSelected")
        object Added : StatsEvent("Buddies.Added")
    }

    object Chats {
        object TabSelected : StatsEvent("Chats.TabSelected")
    }

    object MyHype {
        object TabSelected : StatsEvent("MyHype.TabSelected")
        object QrScanned : StatsEvent("MyHype.QrScanned")
    }

    object Contacts {
        object QrScanned : StatsEvent("Contacts.QrScanned")
        data class PermissionResult(val granted: Boolean) : StatsEvent("Contacts.PermissionResult")
    }

    /** Events recorded by their own enum name (SHARE: a QR code's text was shared). */
    object StatsEventGroup {
        /**
         * This nested enum shadows the outer StatsEvent name inside StatsEventGroup; SHARE is an
         * enum constant, not a StatsEvent instance.
         */
        enum class StatsEvent { SHARE }
    }

    /**
     * Carried as a field by Chat.ActionPerformed and ChatEvent.Entered.
     */
    enum class ChatType { ONE_ON_ONE, FRIEND, BOT, MULTI_USER, ROULETTE, CLUB, CHANNEL, LIVE, DISCUSSION, BOARD }

    object Chat {
        enum class Action
        enum class Opened { FROM_BUDDY_LIST }
        enum class Image { OPEN_IN_BROWSER }
        object BlockUser : StatsEvent("Chat.BlockUser")

        data class ActionPerformed(
            val action: Action,
            val chatId: String,
            val openedViaNotification: Boolean,
            val chatType: ChatType,
        ) : StatsEvent("Chat.ActionPerformed")

        /**
         * Reason is nested in the event, so it is written
         * Chat.SendFailed.Reason.ENCRYPTION_FAILURE.
         */
        data class SendFailed(val reason: Reason) : StatsEvent("Chat.SendFailed") {
            enum class Reason { ENCRYPTION_FAILURE, OTHER }
        }
    }

    object ChatEvent {
        data class Entered(val chatType: ChatType) : StatsEvent("ChatEvent.Entered")
    }

    object ClubEvent {
        data class Entered(val chatId: String) : StatsEvent("ClubEvent.Entered")
    }

    object ChatList {
        data class UnreadChats(val count: Int) : StatsEvent("ChatList.UnreadChats")
    }

    object ChatSettings {
        object Rename {
            val action = StatsEvent("ChatSettings.Rename")
        }
    }

    object Dialog {
        /**
         * Choice stands apart from Button, which names the pressed button by a free string id.
         */
        enum class Choice { POSITIVE, NEGATIVE }

        /** A dialog button was pressed; [id] names the button. */
        data class Button(val id: String) : StatsEvent("Dialog.Button")
    }

    object MessageSent {
        enum class Type { TEXT, IMAGE, WEB_SNAP, GIF, LINK_PREVIEW, MEME, STICKER }
    }

    object Message {
        enum class Action { FORWARD }
    }

    /** Reactions and clicks on message content. */
    object StatEvent {
        /**
         * These names start with Reaction and Message, not StatEvent, so here the name does not
         * follow where the event sits.
         */
        object LikeAdded : StatsEvent("Reaction.LikeAdded")
        object UpvoteAdded : StatsEvent("Reaction.UpvoteAdded")
        object DownvoteAdded : StatsEvent("Reaction.DownvoteAdded")
        object ImageLinkClicked : StatsEvent("Message.ImageLinkClicked")
    }

    object Navigation {
        enum class Entry { CLICK }
    }

    object Notifications {
        enum class Type { SETUP }
    }

    object Invite {
        enum class Channel { WHATS_APP, SMS, GENERIC }
        data class InviteClicked(val channel: Channel) : StatsEvent("Invite.InviteClicked")
        object Link {
            val shortLinkFailed = StatsEvent("Invite.Link.shortLinkFailed")
        }
    }

    object Migration {
        data class IdentityKeyMismatch(val userId: String) : StatsEvent("Migration.IdentityKeyMismatch")
    }

    object Onboarding {
        data class Shown(val sourceName: String?) : StatsEvent("Onboarding.Shown")
        object CountrySelected : StatsEvent("Onboarding.CountrySelected")
        object PhoneNumberAccepted : StatsEvent("Onboarding.PhoneNumberAccepted")
        object VerificationStarted : StatsEvent("Onboarding.VerificationStarted")
        object ResendSmsCode : StatsEvent("Onboarding.ResendSmsCode")
        object ActivationLimitExceeded : StatsEvent("Onboarding.ActivationLimitExceeded")
        object InvalidCode : StatsEvent("Onboarding.InvalidCode")
        object OnboardingSignedIn : StatsEvent("Onboarding.OnboardingSignedIn")
    }

    object Roulette {
        enum class Action { BEFRIEND }
        object Start : StatsEvent("Roulette.Start")
        /**
         * Inside Roulette, Chat means this event object; elsewhere it means the top-level Chat
         * group.
         */
        object Chat : StatsEvent("Roulette.Chat")
        object Exit : StatsEvent("Roulette.Exit")
        object FriendRequestConfirmed : StatsEvent("Roulette.FriendRequestConfirmed")
        object Matching {
            object NoMatchBack : StatsEvent("Roulette.Matching.NoMatchBack")
        }
    }

    object Screen {
        enum class Name { CLUB_LIST }
    }

    object Search {
        object Query {
            /**
             * Each level of nesting adds a segment to the name, giving Search.Query.Submitted.
             */
            object Submitted : StatsEvent("Search.Query.Submitted")
        }
    }

    object Shortcut {
        val added = StatsEvent("Shortcut.added")
    }

    object Sticker {
        object EditorOpened : StatsEvent("Sticker.EditorOpened")
        data class ImageEdited(
            val background: Boolean,
            val cutoutUsed: Boolean,
            val interacted: Boolean,
        ) : StatsEvent("Sticker.ImageEdited")
    }

    object StickerEvent {
        enum class Action { SAVE }
    }

    object UserBlock {
        enum class Event { BLOCKED }
    }

    object UserRequest {
        enum class Event { REQUESTED }
    }

    object UserActions {
        object AddFriend : StatsEvent("UserActions.AddFriend")
    }

    object Users {
        object UsersTab {
            val opened = StatsEvent("Users.UsersTab.opened")
        }
    }

    object WebChat {
        object Opened : StatsEvent("WebChat.Opened")
        object Close : StatsEvent("WebChat.Close")
        object RetryClicked : StatsEvent("WebChat.RetryClicked")
        object ChatRequested : StatsEvent("WebChat.ChatRequested")
        object ChatReceived : StatsEvent("WebChat.ChatReceived")
        data class ChatRequestFailed(val hasAccount: Boolean, val statusCode: Int?) :
            StatsEvent("WebChat.ChatRequestFailed")

        object Button {
            enum class Action { SHOWN }
        }

        object ConfigDownload {
            object Started : StatsEvent("WebChat.ConfigDownload.Started")
            object Failed : StatsEvent("WebChat.ConfigDownload.Failed")
            object Succeeded : StatsEvent("WebChat.ConfigDownload.Succeeded")
        }
    }

    /** Events of a meme category, named after it. */
    object Category {
        /**
         * The name is built when an instance is made: Event("sports") gets the name
         * Category.sports. Being open, Event can be subclassed per category.
         */
        open class Event(category: String) : StatsEvent("Category.$category")
    }

    object Work {
        data class WorkFinished(val outcome: Outcome) : StatsEvent("Work.WorkFinished") {
            /**
             * Outcome is nested in the event, so it is written Work.WorkFinished.Outcome.SUCCESS.
             */
            enum class Outcome { SUCCESS, RETRY, FAILURE }
        }
    }

    object unauthorizedDialog {
        /**
         * The group's name starts in lower case, and so does the recorded name:
         * unauthorizedDialog.shown.
         */
        val shown = StatsEvent("unauthorizedDialog.shown")
    }
}
