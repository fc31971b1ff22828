/*
 * Converts color components from one color space to another and packs the result into a Long. The
 * base path turns the input into XYZ through transformSource, scales each axis for intent 3 when
 * factors exist, and hands the result to transformDestination for packing against destination.
 * AdaptedTransform replaces that path for two RGB spaces with one 3x3 matrix, built once in its
 * init, that adapts white points when they differ.
 */
package unnamed

open class ColorTransform(
    source: ColorSpace,
    destination: ColorSpace,
    transformSource: ColorSpace,
    transformDestination: ColorSpace,
    scaleFactors: FloatArray?
) {
    val destination: ColorSpace
    val transformSource: ColorSpace
    val transformDestination: ColorSpace
    val scaleFactors: FloatArray?

    open fun convertToDestination(v: Float, v1: Float, v2: Float, alpha: Float): Long {
        val source: ColorSpace = transformSource
        val xy: Long = source.toPackedXy(v, v1, v2)
        // The high 32 bits hold x's float bits, and the low 32 bits, kept by the mask, hold y's.
        var x: Float = Float.fromBits((xy shr 32).toInt())
        var y: Float = Float.fromBits((xy and 0xFFFFFFFFL).toInt())
        var z: Float = source.labToZ(v, v1, v2)
        if (scaleFactors != null) {
            val fs: FloatArray = scaleFactors
            x *= fs[0]
            y *= fs[1]
            z *= fs[2]
        }
        return transformDestination.xyzToPackedRgb(x, y, z, alpha, destination)
    }

    /**
     * Passes null scale factors and overrides the conversion. Its steps are: decode with the
     * source transfer function, multiply by adaptationMatrix, encode with the destination inverse
     * transfer function, then pack with alpha.
     */
    class AdaptedTransform(
        val mSource: RgbColorSpace,
        val mDestination: RgbColorSpace,
        renderingIntent: Int
    ) : ColorTransform(mSource, mDestination, mSource, mDestination, null) {
        val adaptationMatrix: FloatArray
        override fun convertToDestination(v: Float, v1: Float, v2: Float, alpha: Float): Long {
            var v: Float = v
            var v1: Float = v1
            var v2: Float = v2
            val src: RgbColorSpace = mSource
            v = src.transferFunction.transform(v.toDouble()).toFloat()
            v1 = src.transferFunction.transform(v1.toDouble()).toFloat()
            v2 = src.transferFunction.transform(v2.toDouble()).toFloat()
            val m: FloatArray = adaptationMatrix
            val x = ColorSpaceOps.x(v, v1, v2, m)
            val y = ColorSpaceOps.y(v, v1, v2, m)
            val z = ColorSpaceOps.z(v, v1, v2, m)
            val dst: RgbColorSpace = mDestination
            return ColorUtils.pack(
                dst.inverseTransferFunction.transform(x.toDouble()).toFloat(),
                dst.inverseTransferFunction.transform(y.toDouble()).toFloat(),
                dst.inverseTransferFunction.transform(z.toDouble()).toFloat(),
                alpha,
                dst
            )
        }

        init {
            val d1: WhitePoint = mSource.whitePoint
            val d2: WhitePoint = mDestination.whitePoint
            var sourceTransform: FloatArray = mSource.toXyzMatrix
            var destinationTransform: FloatArray = mDestination.fromXyzMatrix
            // Equal white points need no adaptation, so the matrix is the destination's fromXyz
            // times the source's toXyz.
            if (ColorSpaceOps.sameWhitePoint(d1, d2)) {
                this.adaptationMatrix = ColorSpaceOps.multiply(destinationTransform, sourceTransform)
            } else {
                val sourceXYZ: FloatArray = d1.toArray()
                val destinationXYZ: FloatArray = d2.toArray()
                val d50: WhitePoint = Illuminants.d50
                val d50Xyz: FloatArray = Illuminants.d50Xyz
                val bradford: FloatArray = Adaptation.Bradford.matrix
                // Adapt both sides to the D50 reference white when they use another one
                if (!ColorSpaceOps.sameWhitePoint(d1, d50)) {
                    // Chains the Bradford adaptation from the source white to D50 after the
                    // source's toXyz matrix. Each call gets its own copy of d50Xyz, so the shared
                    // array is not what adaptMatrix receives.
                    sourceTransform = ColorSpaceOps.multiply(
                        ColorSpaceOps.adaptMatrix(bradford, sourceXYZ, d50Xyz.copyOf()),
                        sourceTransform
                    )
                }
                if (!ColorSpaceOps.sameWhitePoint(d2, d50)) {
                    // The destination side is rebuilt from its toXyz matrix adapted to D50 and
                    // then inverted, and this replaces fromXyzMatrix.
                    destinationTransform = ColorSpaceOps.inverse(
                        ColorSpaceOps.multiply(
                            ColorSpaceOps.adaptMatrix(bradford, destinationXYZ, d50Xyz.copyOf()),
                            mDestination.toXyzMatrix
                        )
                    )
                }
                // With rendering intent 3, the source side is also scaled per axis by source white
                // over destination white. For example, X values of 0.95 and 0.96 give an X factor
                // of about 0.99. This happens only when the white points differ.
                this.adaptationMatrix = ColorSpaceOps.multiply(
                    destinationTransform,
                    if (renderingIntent == 3) ColorSpaceOps.scale(
                        floatArrayOf(
                            sourceXYZ[0] / destinationXYZ[0],
                            sourceXYZ[1] / destinationXYZ[1],
                            sourceXYZ[2] / destinationXYZ[2]
                        ),
                        sourceTransform
                    ) else sourceTransform
                )
            }
        }
    }

    companion object {
        val IDENTITY: IdentityTransform = IdentityTransform(ColorSpaces.sRgb, ColorSpaces.sRgb, 1)

        init {
            ColorTransform(ColorSpaces.sRgb, ColorSpaces.oklab, 0)
        }

        val INVERSE_IDENTITY: ColorTransform = ColorTransform(ColorSpaces.oklab, ColorSpaces.sRgb, 0)

        /**
         * Returns factors only for intent 3 and only when exactly one of the two spaces has the
         * UNSPECIFIED id. That space is cast to RgbColorSpace. An unspecified source gives its
         * white over D50, and an unspecified destination gives D50 over its white.
         */
        private fun scaleFactorsFor(source: ColorSpace, destination: ColorSpace, intent: Int): FloatArray? {
            if (intent != 3) return null
            val sourceUnspecified: Boolean = source.id == ColorValue.UNSPECIFIED
            val destinationUnspecified: Boolean = destination.id == ColorValue.UNSPECIFIED
            if ((!sourceUnspecified || !destinationUnspecified) && (sourceUnspecified || destinationUnspecified)) {
                val rgb: RgbColorSpace = (if (sourceUnspecified) source else destination) as RgbColorSpace
                var sourceXYZ: FloatArray = Illuminants.d50Xyz
                val d: WhitePoint = rgb.whitePoint
                val xyz0: FloatArray = if (sourceUnspecified) d.toArray() else sourceXYZ
                if (destinationUnspecified) {
                    sourceXYZ = d.toArray()
                }
                return floatArrayOf(xyz0[0] / sourceXYZ[0], xyz0[1] / sourceXYZ[1], xyz0[2] / sourceXYZ[2])
            }
            return null
        }
    }

    /**
     * The source parameter is not kept, and conversions read transformSource instead.
     */
    init {
        this.destination = destination
        this.transformSource = transformSource
        this.transformDestination = transformDestination
        this.scaleFactors = scaleFactors
    }

    /**
     * Spaces with the UNSPECIFIED id are replaced by ColorSpaceOps.connect(...) as the
     * intermediate spaces. The destination passed in is still the one the result is packed
     * against.
     */
    constructor(source: ColorSpace, destination: ColorSpace, intent: Int) : this(
        source,
        destination,
        if (source.id == ColorValue.UNSPECIFIED) ColorSpaceOps.connect(source) else source,
        if (destination.id == ColorValue.UNSPECIFIED) ColorSpaceOps.connect(destination) else destination,
        scaleFactorsFor(source, destination, intent)
    )
}
