/*
 * Turns a typeface request into a platform typeface and returns it synchronously as an immutable
 * result. A missing or default family maps to the platform default for the weight and style. A
 * generic family maps to a named platform typeface. The completion callback passed in is never
 * called.
 */
package unnamed

import android.graphics.Typeface

class AsyncFontResolver(
    val resolver: FontResolverImpl,
    val typefaceRequest: TypefaceRequest
) : LambdaBase(1), Function1<Function1<Any?, Unit>, Any> {
    override fun invoke(onAsyncCompletion: Function1<Any?, Unit>): Any {
        val fontFamily = typefaceRequest.fontFamily
        if (fontFamily is FontListFontFamily) {
            // the font list resolves to null here, which fails the non-null check
            throw NullPointerException()
        }
        // The same platformTypefaces object builds both the default and the named typefaces below.
        val platformTypefaces = resolver.platformFamilyTypefaceAdapter.platformTypefaces
        val fontStyle = typefaceRequest.fontStyle
        val fontWeight = typefaceRequest.fontWeight
        // A null family is tested first, so it reaches createDefault. Any family type not listed
        // here falls to the error branch.
        val typeface: Typeface = when {
            fontFamily == null || fontFamily is DefaultFontFamily -> platformTypefaces.createDefault(fontWeight, fontStyle)
            fontFamily is GenericFontFamily -> platformTypefaces.createNamed(fontFamily, fontWeight, fontStyle)
            fontFamily is LoadedFontFamily -> throw NullPointerException("null cannot be cast to non-null type androidx.compose.ui.text.platform.AndroidTypeface")
            else -> error("Could not load font")
        }
        return TypefaceResult.Immutable(typeface, true)
    }
}
