/*
 * Tracks which avatar picture the account uses through a stage bound to the saved-state key
 * "stage". Whenever the stage is INITIAL, the model looks for an existing final picture, then a
 * temporary one, and otherwise generates a random picture saved as temporary. Callers later invoke
 * commit to move a temporary picture to its final place and mark the stage FINAL.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

internal class AvatarViewModel(
    state: SavedStateHandle,
    val avatarManager: AvatarManager,
    private val generator: AvatarGenerator
) : BaseViewModel() {

    val stage = state.bindState("stage", AvatarStage.INITIAL, viewModelScope)
    val stageFlow = stage.asStateFlow()

    init {
        // Because this reacts to every stage emission, prepareAvatar also reruns whenever the
        // stage is set back to INITIAL, not just on creation.
        stageFlow
            .onEach { stage ->
                Logger.tag("Avatar/Model")
                    .debug("Stage changed: $stage")
                if (stage == AvatarStage.INITIAL) {
                    prepareAvatar()
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Checks whether there are some avatar pictures prepared before
     * and uses them; otherwise generates one by default
     */
    private suspend fun prepareAvatar() {
        // Each step runs only if the previous one found nothing: final picture first, then
        // temporary, then generation.
        if (!useExistingAvatar(isTemporary = false))
            if (!useExistingAvatar(isTemporary = true))
                generateDefaultAvatar()
    }

    /**
     * Commit our behavior by
     * * If [AvatarStage.TEMPORARY], move temp picture to final place
     * * Otherwise we don't have to commit anything
     */
    suspend fun commit(force: Boolean) {
        when (stage.value) {
            AvatarStage.TEMPORARY -> { // Move it to final place
                withContext(Dispatchers.IO) {
                    val success = avatarManager.moveTemporaryToFinal(force)
                    Logger.tag("Avatar/Model")
                        .debug("Avatar committed: success=$success")

                    // A failed move leaves the stage at TEMPORARY, so commit can be called again.
                    if (success)
                        stage.value = AvatarStage.FINAL
                }
            }
            else -> Unit
        }
    }

    /**
     * Generate new avatar and set it as temporary
     */
    private suspend fun generateDefaultAvatar() {
        if (generateNewRandomAvatar()) {
            // The stage is checked again here because it may have changed while the picture was
            // being generated.
            if (stage.value == AvatarStage.INITIAL) {
                stage.value = AvatarStage.TEMPORARY
            }
        }
    }

    suspend fun generateNewRandomAvatar(): Boolean {
        val picture =
            with(generator) {
                val avatar = generateAvatar(strictSize = false)
                withContext(dispatcher) {
                    // Builds the picture at size 720 on the generator's own dispatcher.
                    avatar.block(size = 720)
                }
            }
        // Returns what saveTemporary reports and leaves the stage alone, so each caller decides
        // whether to change it.
        return avatarManager.saveTemporary(picture)
    }

    private suspend fun useExistingAvatar(isTemporary: Boolean): Boolean {
        if (avatarManager.isAvatarExists(isTemporary)) {
            // Only INITIAL is overwritten, so a stage already set elsewhere is kept even when a
            // picture is found.
            if (stage.value == AvatarStage.INITIAL) {
                stage.value = if (isTemporary) AvatarStage.TEMPORARY else AvatarStage.FINAL
            }
            Logger.tag("Avatar/Model")
                .info("Using existing avatar picture: final=${!isTemporary}")
            return true
        }
        return false
    }
}
