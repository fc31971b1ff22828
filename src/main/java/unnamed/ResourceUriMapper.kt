package unnamed

import android.content.res.Resources
import android.net.Uri

/**
 * Maps integer value to a URI pointing to resource with this integer as reference.
 */
class ResourceUriMapper : Mapper {

    override fun map(value: Any, args: MapperArgs): Any? {
        val context = args.context
        // A value that is not a Number throws ClassCastException here.
        val resourceId = (value as Number).toInt()
        return try {
            if (context.resources.getResourceEntryName(resourceId) == null) {
                return null
            }
            Uri.parse(
                "android.resource://" + context.packageName + "/"
                    + resourceId
            )
        } catch (e: Resources.NotFoundException) {
            // An unknown resource id lands here and maps to null.
            null
        }
    }
}
