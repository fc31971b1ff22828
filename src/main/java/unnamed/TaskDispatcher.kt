package unnamed

import org.json.JSONArray

// Implements several single-method callbacks; kind selects the behaviour of each.
//
// R8 had merged library callbacks into this class as well: Facebook SDK crash-shield and
// error-report upload (kinds 2-4 and the rest of h()), Crashlytics build-id and rollout JSON
// parsing, datatransport event cursors and message encoders, the GMS Tasks continuation and the
// GMA native-ad listener. Nothing of the app builds those kinds, so those branches were dropped;
// the real libraries hold them. The app's remaining get() kinds 17, 18 and 20 named classes that
// exist nowhere in the app and whose values nothing reads; they were dropped with them.
class TaskDispatcher(val kind: Int) : LazyValue.Factory<Any?>, JsonArrays.ElementWriter {

  /**
   * Kinds 16 and 19 build a new object on every call.
   */
  override fun create(): Any? {
    return when (kind) {
      16 -> MatchRepository()
      19 -> NetworkStateMonitor()
      27 -> {
        // Reads the EMUI version system property via reflection.
        Class.forName("android.os.SystemProperties")
          .getMethod("get", String::class.java)
          .invoke(null, "ro.build.version.emui") as String?
      }
      else -> null
    }
  }

  override fun write(content: Any?, adContentList: JSONArray) {
    adContentList.put(content as String?)
  }
}
