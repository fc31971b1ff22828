/*
 * A text layout node that refuses to exist without a selection controller: construction throws
 * IllegalArgumentException when it is null. All text parameters build one fg9 delegate, which is
 * registered through B0 and receives the a16.b and sn1.c calls. Each new set of layout coordinates
 * is copied into the controller's b field through c49.a, which keeps the controller's params
 * current with this node's position.
 */
package unnamed

class SelectableStaticText(
    text: yo,
    style: gi9,
    fontFamilyResolver: d93.a,
    onTextLayout: Function1<Any?, Unit>?,
    overflow: Int,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
    placeholders: List<*>?,
    onPlaceholderLayout: Function1<Any?, Unit>?,
    selectionController: hh8?,
) : y42(),
    g95,
    re2,
    hw3 {
    @JvmField
    val selectionController: hh8? = selectionController

    @JvmField
    val delegate: fg9 = fg9(
        text,
        style,
        fontFamilyResolver,
        onTextLayout,
        overflow,
        softWrap,
        maxLines,
        minLines,
        placeholders,
        onPlaceholderLayout,
        selectionController,
    ).also { B0(it) }

    /**
     * Property initializers run first, so the delegate is already built and registered with B0
     * when this check throws.
     */
    init {
        if (selectionController == null) {
            throw IllegalArgumentException(
                "Do not use SelectionCapableStaticTextModifier unless selectionController != null"
            )
        }
    }

    override fun a16.b(
        measurable: v06,
        constraints: Long,
    ): y06 {
        return delegate.b(this, measurable, constraints)
    }

    override fun sn1.c() {
        return delegate.c(this)
    }

    override fun J() {
    }

    // selection support
    override fun R(coordinates: do6) {
        // stores the new layout coordinates in the selection controller's params
        val controller = this.selectionController
        if (controller != null) {
            controller.b = c49.a(controller.b, coordinates, null, 2)
        }
    }

}
