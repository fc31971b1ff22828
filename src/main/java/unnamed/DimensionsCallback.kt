/*
 * Passes each reported image size to the controller's view update.
 */
package unnamed

class DimensionsCallback(
    val dimensions: TextBoxController
) : Function1<ImageDimensions, Unit> {
    override fun invoke(dimens: ImageDimensions) {
        dimensions.updateView(dimens)
    }
}
