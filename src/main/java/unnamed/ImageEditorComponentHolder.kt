/*
 * Holds one lazily built image editor component, created by ImageEditorComponentInitializer on
 * first access.
 */
package unnamed

internal object ImageEditorComponentHolder {

    val imageEditorComponentProvider: Lazy<ImageEditorComponent> = lazy(ImageEditorComponentInitializer)
}
