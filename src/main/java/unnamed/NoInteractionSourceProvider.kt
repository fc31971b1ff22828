/*
 * An indication that ignores interaction state. On every call it returns the same shared instance,
 * which draws only the content and adds no pressed or hover effect.
 */
package unnamed

object NoInteractionSourceProvider : DrawIndication {
    override fun rememberInteractionSource(
        interactionSource: HolderSource,
        composer: GroupComposer
    ): DrawIndicationInstance {
        composer.startReplaceableGroup(285654452)
        val instance = NoOpIndication
        composer.endReplaceableGroup()
        return instance
    }

    object NoOpIndication : DrawIndicationInstance {
        override fun draw(
            scope: ContentDrawer
        ) {
            scope.drawContent()
        }
    }
}
