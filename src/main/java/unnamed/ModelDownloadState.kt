/*
 * Pairs a model value with the ResultState of its refresh.
 */
package unnamed

data class ModelDownloadState<T>(val refreshState: ResultState, val model: T)
