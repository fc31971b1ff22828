package unnamed

import androidx.compose.runtime.mutableStateOf

internal class IconModifier(
    var icon: PointerIcon,
    var isRoot: Boolean,
    var onSetIcon: (PointerIcon?) -> Unit
) : PointerIcon, ModifierLocalProvider<IconModifier>, ModifierLocalConsumer {

    override val key: ProvidableKey<IconModifier> = IconModifierKey
    override val value: IconModifier
        get() = this

    // Whether this icon is dirty, that is it should call onSetIcon when it is next applied.
    var isDirty: Boolean = false

    // Whether applyIcon passes this icon to onSetIcon.
    var isInstalled: Boolean = false

    // Holds a reference to the parent IconModifier that is set onModifierLocalsUpdated.
    private val parentState = mutableStateOf<IconModifier?>(null, EqualityPolicy)

    /**
     * Backed by Compose state, so reads of parent are tracked by snapshot observers.
     */
    val parent: IconModifier?
        get() = parentState.value

    /**
     * True only when this is the root or the parent chain reaches one.
     */
    val isShown: Boolean
        get() = isRoot || parent?.isShown == true

    fun markPending() {
        // Mark this icon and all its parents as waiting for applyIcon.
        isDirty = true
        // Recurses up the parent chain, so every ancestor is dirty too.
        parent?.markPending()
    }

    fun applyIcon() {
        // We are not dirty anymore.
        isDirty = false
        if (isInstalled) {
            onSetIcon(icon)
        } else {
            if (parent != null) {
                // Let the parent apply its icon instead.
                parent?.applyIcon()
                return
            }
            // Without a parent, reset the icon to the default.
            onSetIcon(null)
        }
    }

    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        val modifierParent = parent
        val newParent = with(scope) { IconModifierKey.current }

        // Update the parent
        parentState.value = newParent

        // Detect whether we "detached" by setting parent to null.
        if (modifierParent != null && newParent == null) {
            // Only an installed icon hands control back to the old parent, which then reapplies
            // its own icon.
            if (isInstalled) {
                modifierParent.applyIcon()
            }

            // Stop installing the icon now that the parent is gone.
            isInstalled = false
            // Replacing the callback makes later applyIcon calls on this detached modifier do
            // nothing.
            onSetIcon = {}
        }
    }
}
