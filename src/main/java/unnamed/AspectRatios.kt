package unnamed

/**
 * The image transcoder's aspect ratios (codes 1..6). Their table is not in the project: only URLs of the
 * transcoder's own host reach these (ImageTranscoderUrls).
 */
object AspectRatios {
    @JvmStatic
    fun ratioOf(code: Int): Double = throw IllegalStateException("the transcoder's aspect ratio table is not in the project")

    @JvmStatic
    fun labelOf(code: Int): String = throw IllegalStateException("the transcoder's aspect ratio table is not in the project")
}
