package unnamed

import kotlinx.coroutines.delay

/**
 * Cancels the block runner's running job once the timeout has passed, unless the live data has active observers.
 */
private class BlockRunnerCancelJob(private val blockRunner: BlockingLiveData<*>) {
	suspend fun run() {
		delay(timeMillis = blockRunner.timeoutMillis)
		// If an observer returned during the delay, the job keeps running.
		if (blockRunner.liveData.activeCount <= 0) {
			blockRunner.runningJob?.cancel()
			blockRunner.runningJob = null
		}
	}
}
