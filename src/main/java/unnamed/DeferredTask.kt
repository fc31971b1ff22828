/*
 * Runnable whose constructor picks a job by setting taskType and packs the job's inputs into four
 * untyped fields, which run casts back using that same type. Type 0 takes a view's JSON
 * description, its button text, a ViewClickListener and a path id, and asks ModelManager to
 * classify the click as an app event. Type 1 takes UserMetadata and a session id, and writes the
 * user id, a key map and an entry list into that session's files. run returns nothing, so its
 * results are visible only in files, PredictionHistory and ViewClickListener.
 */
package unnamed

import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.FacebookSdk
import com.facebook.appevents.ml.ModelManager

import android.util.Log
import org.json.JSONObject
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Locale

class DeferredTask : Runnable {
    /**
     * Selects the branch in run: 0 runs click prediction, 6 or 12 do no work, and any other value
     * takes the metadata branch.
     */
    private val taskType: Int
    /**
     * Button text for type 0 and session id for type 1, where it chooses which session's files are
     * written; empty for the other two constructors.
     */
    private val key: String
    /**
     * payload, extra and owner hold different types for each constructor (extra is the path id for
     * type 0 but the key map for type 1), so run must cast them using the taskType that was set
     * with them.
     */
    private val payload: Any
    private val extra: Any
    private val owner: Any

    constructor(
        viewData: JSONObject,
        buttonText: String,
        listener: ViewClickListener,
        pathId: String,
    ) {
        this.taskType = 0
        this.key = buttonText
        this.payload = viewData
        this.owner = listener
        this.extra = pathId
    }

    constructor(
        metadata: UserMetadata,
        sessionId: String,
        keys: Map<*, *>,
        entries: List<*>,
    ) {
        this.taskType = 1
        this.key = sessionId
        this.payload = metadata
        this.extra = keys
        this.owner = entries
    }

    /** AdPlayer's load-timeout task (kind 12). */
    constructor(target: Any, kind: Int) {
        this.taskType = kind
        this.key = ""
        this.payload = target
        this.extra = Unit
        this.owner = target
    }

    /** AdResponseHandler's main-thread hand-off of a content item to its target (kind 6). */
    constructor(controller: Any, item: Any, target: Any, kind: Int) {
        this.taskType = kind
        this.key = ""
        this.payload = item
        this.extra = target
        this.owner = controller
    }

    override fun run() {
        // Kinds 6 and 12: what these tasks do is written nowhere in the tree (AdPlayer only ever removes its
        // timeout task, and nothing builds the AdResponseHandler that posts kind 6), so they do nothing here.
        if (this.taskType == 6 || this.taskType == 12) return
        // Every taskType other than 0 that gets this far is handled as the metadata job built by
        // the second constructor.
        if (this.taskType != 0) {

            val _this = this.payload as UserMetadata
            val map = this.extra as Map<*, *>
            val list = this.owner as List<*>

            // Persist the user metadata.
            if (_this.userId.getReference() != null) {
                val r = _this.userId.getReference()
                val persistence = _this.persistence
                val key = this.key
                val file = persistence.fileStore.getSessionFile(key, "user-data")
                var fileOutputStream: BufferedWriter? = null
                try {
                    val serializeUserDataV1 = UserData(r).toString()
                    val fileOutputStream2 = FileOutputStream(file)
                    fileOutputStream =
                        BufferedWriter(OutputStreamWriter(fileOutputStream2, MetadataPersistence.CHARSET))
                    fileOutputStream.write(serializeUserDataV1)
                    fileOutputStream.flush()
                } catch (e: Exception) {
                    Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
                } finally {
                    // Runs after both success and failure; if opening the file failed, the writer
                    // is still null here.
                    IoUtils.closeQuietly(fileOutputStream)
                }
            }

            // Empty maps and lists are skipped, so a task with no keys or entries writes nothing
            // beyond the user id.
            if (!map.isEmpty()) {
                persistenceOf(_this).writeKeys(this.key, map, false)
            }
            if (!list.isEmpty()) {
                persistenceOf(_this).writeList(this.key, list)
            }
        } else {

            val jSONObject = this.payload as JSONObject
            val listener = this.owner as ViewClickListener
            val string = this.extra as String
            // Nothing is predicted while CrashShieldHandler marks ViewClickListener as crashing.
            if (!CrashShieldHandler.isObjectCrashing(ViewClickListener::class.java)) {
                try {
                    try {
                        // The app name, lowercased with the default locale, feeds both feature
                        // extractors.
                        val applicationId: String =
                            (com.facebook.internal.Utility.getAppName(FacebookSdk.getApplicationContext()) as String)
                                .lowercase(Locale.getDefault())

                        // Dense features come from the view JSON. When they are null, no
                        // prediction is made and nothing is recorded.
                        val isSrcDetected =
                            FeatureExtractor.getDenseFeatures(jSONObject, applicationId)
                        val valuesToPredict: String =
                            FeatureExtractor.getTextFeature(this.key, listener.screenName, applicationId)

                        isSrcDetected?.let {
                            val promptPredictionResult =
                                ModelManager.predict(
                                    ModelManager.Task.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(it),
                                    arrayOf(valuesToPredict),
                                )
                            // The first element of the prediction is taken as the event category
                            // and recorded under the path id even when it is "other"; only other
                            // categories go on to handlePrediction, together with the button text
                            // and the dense features.
                            promptPredictionResult?.let {
                                val eventCategory = it[0]
                                PredictionHistory.addPrediction(string, eventCategory)
                                if (eventCategory != "other") {
                                    ViewClickListener.handlePrediction(eventCategory, this.key, isSrcDetected)
                                }
                            }
                        }
                    } catch (e2: Exception) {
                        // Exceptions here end the task quietly; other throwables reach the outer
                        // catch and go to CrashShieldHandler.
                        return
                    }
                } catch (e: Throwable) {
                    // Reports the throwable against ViewClickListener, the same class that the
                    // isObjectCrashing check above tests.
                    CrashShieldHandler.handleThrowable(e, ViewClickListener::class.java)
                }
            }
            return
        }
    }

    private fun persistenceOf(metadata: UserMetadata): MetadataPersistence = metadata.persistence
}
