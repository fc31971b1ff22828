/*
 * Suspend function that forwards each string to the controller's changeProvider.
 */
package unnamed

class ScoresOddsCoroutine(val controller: ScoresOddsController) : suspend (String) -> Unit {
    override suspend fun invoke(value: String) {
        controller.changeProvider(value)
    }
}
