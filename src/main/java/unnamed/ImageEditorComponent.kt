package unnamed

/**
 * The image editor's component. The editor's screens take their injections and view-model
 * factories from the app's chat component, so this component makes sure that one is there before
 * an editor activity creates its screens ([initialize]) and as each screen attaches ([attach]).
 */
interface ImageEditorComponent {
    fun initialize()

    fun attach()

    /** The editor's component over the app's chat component ([AppComponentHolder]). */
    object FromApp : ImageEditorComponent {
        override fun initialize() {
            AppComponentHolder.component()
        }

        override fun attach() {
            AppComponentHolder.component()
        }
    }
}
