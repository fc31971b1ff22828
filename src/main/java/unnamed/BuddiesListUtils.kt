package unnamed

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The placeholders of the empty buddy slots in [slots]: rows without an id, in slot order. */
fun SuperBffSequence(slots: IntRange, contact: ContactInfo?): suspend SequenceScope<UserWithContact>.() -> Unit = {
    for (slot in slots) yield(UserWithContact(User(id = "", slot = slot), contact))
}

/** The real buddies whose position in this list differs from their saved slot, with the slot set to the position. */
fun List<UserWithContact>.modifiedBuddies(): List<UserWithContact> =
    mapIndexedNotNull { position, item ->
        if (item.user.isValid && item.user.slot != position) item.copy(user = item.user.copy(slot = position)) else null
    }

internal object BuddiesListUtils {


    fun mergeBuddies(
        incoming: List<UserWithContact>,
        currentList: List<UserWithContact>,
    ): ArrayList<UserWithContact> {
        val defaultList = defaultBuddies
        // For an empty current list, we fill with dummy users.
        val buddies = if (currentList.isNotEmpty()) currentList else defaultList

        // Keeps one entry per current buddy, or 9 defaults when the list is empty. An incoming
        // user whose index equals the position replaces it; for example, an incoming user with
        // index 2 fills slot 2.
        val buddiesList =
            buddies.mapIndexedTo(ArrayList<UserWithContact>()) { index, placeHolderUser ->
                // fill profile with dummy user if the current user is invalid
                val user = if (placeHolderUser.user.isValid) placeHolderUser
                else defaultList[index]

                // replace dummy user with actual user
                incoming.find { it.user.index == index } ?: user
            }
        return buddiesList
    }


    // Dummy users generated for the indices 0 until 9
    private val defaultBuddies: List<UserWithContact> =
        sequence(SuperBffSequence(0 until 9, null)).toList()

    fun configureBuddiesView(buddiesView: RecyclerView) {
        buddiesView.itemAnimator = DefaultItemAnimator().apply {
            // With change animations off, an updated item is redrawn without a crossfade.
            supportsChangeAnimations =
                false
        }

        // Show 3 buddies in one row
        buddiesView.layoutManager = GridLayoutManager(buddiesView.context, 3)
    }

}
