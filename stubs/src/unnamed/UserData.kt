// Stand-in for Firebase Crashlytics' user-data record; Crashlytics is not available. Its text is the JSON the
// session's "user-data" file holds.
package unnamed

import org.json.JSONObject

class UserData(private val userId: String?) {
    override fun toString(): String = JSONObject().put("userId", userId ?: JSONObject.NULL).toString()
}
