package unnamed

import android.content.Context
import java.io.File

// Resolves the preferences file of the data store described by the spec
class DataStoreFileProvider(private val context: Context, private val spec: StoreSpec) :
    Function0<File> {
    override fun invoke(): File {
        // Example: spec name "settings" gives filesDir/datastore/settings.preferences_pb.
        return File(context.applicationContext.filesDir, "datastore/${spec.name}.preferences_pb")
    }
}
