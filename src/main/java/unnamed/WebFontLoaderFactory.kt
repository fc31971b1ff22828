/*
 * Builds a font resolver from a platform font loader and an interceptor that carries the system
 * font weight adjustment. The adjustment is read only on Android S and later and is 0 before.
 */
package unnamed

import android.content.Context
import android.os.Build

object WebFontLoaderFactory {

    @JvmStatic
    fun create(context: Context): FontResolverImpl {
        val fontLoader = PlatformFontLoader(context)
        val fontWeightAdjustment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.resources.configuration.fontWeightAdjustment
        } else {
            0
        }
        val interceptor = PlatformResolveInterceptor(fontWeightAdjustment)
        return FontResolverImpl(fontLoader, interceptor)
    }
}
