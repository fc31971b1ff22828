// Stand-in for the Facebook SDK's prediction history (internal in facebook-core): the event predicted for each
// clicked view path, kept for the process.
package unnamed

object PredictionHistory {
    private val predictions = HashMap<String, String>()

    @JvmStatic
    @Synchronized
    fun addPrediction(pathId: String, predictedEvent: String) {
        predictions[pathId] = predictedEvent
    }
}
