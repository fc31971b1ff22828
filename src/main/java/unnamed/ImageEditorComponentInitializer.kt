package unnamed

/**
 * The factory behind ImageEditorComponentHolder's lazy. Because lazy caches no failure, every read
 * retries and throws again.
 */
internal object ImageEditorComponentInitializer : () -> ImageEditorComponent {

    override fun invoke(): ImageEditorComponent = with(ImageEditorComponentHolder) {
        // The component provider is never assigned, so this always fails
        throw UninitializedPropertyAccessException("lateinit property imageEditorComponentProvider has not been initialized")
    }
}
