package unnamed

/**
 * The factory behind ImageEditorComponentHolder's lazy: the editor's component over the app's
 * chat component.
 */
internal object ImageEditorComponentInitializer : () -> ImageEditorComponent {

    override fun invoke(): ImageEditorComponent = with(ImageEditorComponentHolder) {
        ImageEditorComponent.FromApp
    }
}
