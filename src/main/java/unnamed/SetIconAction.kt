/*
 * Zero-argument action that copies an icon, a checked flag and a callback onto an IconModifier.
 */
package unnamed

public class SetIconAction (
    @JvmField val target: IconModifier,
    @JvmField val icon: CursorIcon,
    @JvmField val checked: Boolean,
    onSetIcon: IconChangeCallback
): ArityLambda(0), Function0<Unit> {
    @JvmField
    val onSetIcon: Function1<CursorIcon, Unit> = onSetIcon

    override fun invoke() {
        target.apply {
            // The callback runs before newIcon is assigned, so the target still holds the old icon
            // while it runs.
            if (newIcon != icon && isInstalled && !isDirty) {
                this@SetIconAction.onSetIcon.invoke(icon)
            }
            // These assignments happen whether or not the callback fired.
            newIcon = icon
            checked = this@SetIconAction.checked
            onSetIcon = this@SetIconAction.onSetIcon
        }
    }
}
