package unnamed

/** The "add a favourite team" prompt of the scores list. */
class AddFavouriteTeamViewHolder(
    val binding: AddFavouriteTeamBinding,
    private val addFavouriteCallback: Action3?
) : BaseViewHolder(binding.root) {

    /** Runs the callback the adapter was given for the prompt's dismiss button. */
    fun addFavouriteAction() {
        addFavouriteCallback?.invoke()
    }
}
