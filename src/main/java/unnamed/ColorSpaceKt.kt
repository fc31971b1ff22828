/*
 * Converts colour spaces in both directions between ba1 values and Android's ColorSpace. Going to
 * Android, each named ua1 constant maps to the matching Named space, and an r58 is rebuilt as a
 * ColorSpace.Rgb. Coming back, the Android id is checked against each Named ordinal. Any other Rgb
 * space is copied into a new r58, and everything else falls back to ua1.c. Both directions map
 * ua1.c and SRGB to each other, and both use them as the fallback.
 */
package unnamed

import android.graphics.ColorSpace as AndroidColorSpace
import android.graphics.ColorSpace.Named
import java.util.function.DoubleUnaryOperator

/**
 * Any ba1 that is neither a listed constant nor an r58 falls through to the final else and is
 * treated as sRGB.
 */
fun ba1.toAndroidColorSpace(): AndroidColorSpace = when (this) {
    ua1.c -> AndroidColorSpace.get(AndroidColorSpace.Named.SRGB)
    ua1.o -> AndroidColorSpace.get(AndroidColorSpace.Named.ACES)
    ua1.p -> AndroidColorSpace.get(AndroidColorSpace.Named.ACESCG)
    ua1.m -> AndroidColorSpace.get(AndroidColorSpace.Named.ADOBE_RGB)
    ua1.h -> AndroidColorSpace.get(AndroidColorSpace.Named.BT2020)
    ua1.g -> AndroidColorSpace.get(AndroidColorSpace.Named.BT709)
    ua1.r -> AndroidColorSpace.get(AndroidColorSpace.Named.CIE_LAB)
    ua1.q -> AndroidColorSpace.get(AndroidColorSpace.Named.CIE_XYZ)
    ua1.i -> AndroidColorSpace.get(AndroidColorSpace.Named.DCI_P3)
    ua1.j -> AndroidColorSpace.get(AndroidColorSpace.Named.DISPLAY_P3)
    ua1.e -> AndroidColorSpace.get(AndroidColorSpace.Named.EXTENDED_SRGB)
    ua1.f -> AndroidColorSpace.get(AndroidColorSpace.Named.LINEAR_EXTENDED_SRGB)
    ua1.d -> AndroidColorSpace.get(AndroidColorSpace.Named.LINEAR_SRGB)
    ua1.k -> AndroidColorSpace.get(AndroidColorSpace.Named.NTSC_1953)
    ua1.n -> AndroidColorSpace.get(AndroidColorSpace.Named.PRO_PHOTO_RGB)
    ua1.l -> AndroidColorSpace.get(AndroidColorSpace.Named.SMPTE_C)
    is r58 -> {
        val whitePoint = d.a()
        // The fields are reordered for Android's constructor, which takes g (the exponent) last.
        // So hq9 field a goes into that last slot, and b through g shift up into Android's a
        // through f.
        val parameters = g?.let { params ->
            AndroidColorSpace.Rgb.TransferParameters(
                params.b,
                params.c,
                params.d,
                params.e,
                params.f,
                params.g,
                params.a
            )
        }
        // The parametric constructor is used when g is set. Otherwise the space is built from the
        // l and o functions, with c(0) and b(0) passed in the min and max slots.
        if (parameters != null) {
            AndroidColorSpace.Rgb(a, h, whitePoint, parameters)
        } else {
            AndroidColorSpace.Rgb(
                a,
                h,
                whitePoint,
                DoubleUnaryOperator { l(it) },
                DoubleUnaryOperator { o(it) },
                c(0),
                b(0)
            )
        }
    }
    else -> AndroidColorSpace.get(AndroidColorSpace.Named.SRGB)
}

/**
 * The match relies on a named space's id being equal to its Named ordinal, so that each named
 * space maps back to its ua1 constant.
 */
fun AndroidColorSpace.fromAndroidColorSpace(): ba1 = when (id) {
    Named.SRGB.ordinal -> ua1.c
    Named.ACES.ordinal -> ua1.o
    Named.ACESCG.ordinal -> ua1.p
    Named.ADOBE_RGB.ordinal -> ua1.m
    Named.BT2020.ordinal -> ua1.h
    Named.BT709.ordinal -> ua1.g
    Named.CIE_LAB.ordinal -> ua1.r
    Named.CIE_XYZ.ordinal -> ua1.q
    Named.DCI_P3.ordinal -> ua1.i
    Named.DISPLAY_P3.ordinal -> ua1.j
    Named.EXTENDED_SRGB.ordinal -> ua1.e
    Named.LINEAR_EXTENDED_SRGB.ordinal -> ua1.f
    Named.LINEAR_SRGB.ordinal -> ua1.d
    Named.NTSC_1953.ordinal -> ua1.k
    Named.PRO_PHOTO_RGB.ordinal -> ua1.n
    Named.SMPTE_C.ordinal -> ua1.l
    else -> if (this is AndroidColorSpace.Rgb) {
        // Only component 0's range is copied through getMinValue(0) and getMaxValue(0), and the
        // Android id is kept as the last argument.
        r58(
            name,
            primaries,
            if (whitePoint.size == 3) {
                // A three-value white point is read as XYZ and reduced to xy by dividing by X+Y+Z.
                // For example, (0.9505, 1.0, 1.089) has a sum of 3.0395, which gives x≈0.3127 and
                // y≈0.3290.
                val sum = whitePoint[0] + whitePoint[1] + whitePoint[2]
                wfa(whitePoint[0] / sum, whitePoint[1] / sum)
            } else wfa(whitePoint[0], whitePoint[1]),
            transform,
            { x: Double ->
                oetf.applyAsDouble(x)
            },
            { x: Double ->
                eotf.applyAsDouble(x)
            },
            getMinValue(0),
            getMaxValue(0),
            transferParameters?.let { params ->
                hq9(params.g, params.a, params.b, params.c, params.d, params.e, params.f)
            },
            id
        )
    } else ua1.c
}
