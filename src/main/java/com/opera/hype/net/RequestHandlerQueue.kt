/*
 * Queues incoming commands and drains them in a coroutine loop, grouping consecutive requests into
 * batches when their handler is a RequestFilter. A batch stays in the queue until it is handled,
 * so a failed batch can be shrunk and taken again. Once handled, it is removed and every request
 * in it is completed with the same data, error and elapsed time.
 */
package com.opera.hype.net

import java.util.concurrent.TimeUnit
import unnamed.BatchState
import kotlinx.coroutines.CoroutineScope
import unnamed.DelayedCommand
import unnamed.Logger
import unnamed.RequestException
import kotlinx.coroutines.launch

class RequestHandlerQueue (
        private val mainScope: CoroutineScope,
        private val commandRegistry: CommandRegistry
) {
    /**
     * Guarded by synchronized(queue), since enqueue adds while the loop takes and removes.
     */
    internal val queue = ArrayList<DelayedCommand<IncomingCommand>>()
    /**
     * Set while runQueue runs, so later launches from enqueue return at once and leave their
     * request to the running loop.
     */
    private var isHandling = false



    // Returns the first error of a request handled on its own, once the queue is empty.
    private suspend fun runQueue(): Throwable? {
        var firstError: Throwable? = null

        // Batching limits, narrowed after a failed attempt and restored after each handled batch.
        var batchState = BatchState()

        while (true) {
            val nextBatch = takeBatch(if (batchState.batching) batchState.maxSize else 1)
            if (nextBatch.isEmpty()) return firstError

            val startTime = System.currentTimeMillis()

            Logger.tag("Net/RequestHandler").info("Starting handling ${describeRequests(nextBatch)}")

            val rawResult = try {
                executeRequests(nextBatch)
            } catch (e: RequestException) {
                // The failed batch was not removed, so continue takes the same head again. A
                // positive code becomes the new size cap, e.g. 5 requests failing with code 2 are
                // retried as at most 2. Code 0 or below, such as the -1 from executeRequests,
                // turns batching off.
                if (nextBatch.size > 1) {
                    batchState = if (e.code > 0) {
                        batchState.copy(maxSize = e.code)
                    } else {
                        batchState.copy(batching = false)
                    }
                    continue
                }

                // A single request is answered with a failure instead of being taken again
                if (firstError == null) firstError = e
                Logger.tag("Net/RequestHandler").error(e, "Error processing " + describeRequests(nextBatch))
                Result.failure(CommandErrors.internalError("Unexpected error: $e"))
            } catch (e: Throwable) {
                // Any other failure of a batch falls back to one request at a time.
                if (nextBatch.size > 1) {
                    Logger.tag("Net/RequestHandler").error(e,
                            "Error processing a batched request. Trying without batching.")
                    batchState = batchState.copy(batching = false)
                    continue
                }

                // Remember the first error and answer this request with a failure
                if (firstError == null) firstError = e
                Logger.tag("Net/RequestHandler").error(e, "Error processing " + describeRequests(nextBatch))
                Result.failure(CommandErrors.internalError("Unexpected error: $e"))
            }

            val time = TimeUnit.MILLISECONDS.toMillis(System.currentTimeMillis() - startTime)
            Logger.tag("Net/RequestHandler").info("Finished handling ${describeRequests(nextBatch)}. Time: ${time}ms")

            synchronized(queue) {
                queue.removeAll(nextBatch)
                Logger.tag("Net/RequestHandler").info("Queue size: ${queue.size}")
            }

            for (r in nextBatch) {
                // Every request in the batch gets the same data and error, with the whole batch's
                // time.
                r.complete(Result(rawResult.data, rawResult.error, time))
            }

            // Limits narrowed by a failure last only until one batch has been handled.
            batchState = BatchState()
        }
    }



    /**
     * Gives "request #id" for one request and "batch[n]" otherwise, e.g. "batch[3]".
     */
    private fun describeRequests(requests: List<DelayedCommand<IncomingCommand>>) =
            when (requests.size) {
                1    -> StringBuilder("request #").append(requests[0].id)
                else -> StringBuilder("batch[").append(requests.size).append(']')
            }.toString()



    @Throws(RequestException::class)
    private suspend fun executeRequests(requests: List<DelayedCommand<IncomingCommand>>): Result<out Any?> {
        val first = requests.first()
        val commandName = first.command.name
        val requestHandler = commandRegistry.findHandler(commandName)

        // An unknown command is only logged; its requests complete with a success result rather
        // than an error.
        if (requestHandler == null) {
            Logger.tag("Net/RequestHandler").warn("Unknown command ${first.command.name}")
            return Result.success()
        }

        // Several requests need a RequestFilter handler; otherwise the thrown code -1 makes
        // runQueue turn batching off.
        return when (requests.size) {
            1    -> requestHandler.handle(first)
            else -> when (requestHandler) {
                is RequestHandler.RequestFilter -> requestHandler.filter(requests)
                else -> throw RequestException("$requestHandler doesn't implement Batched interface", -1)
            }
        }
    }



    fun enqueue(request: DelayedCommand<IncomingCommand>) {
        synchronized(queue) {
            queue += request
            Logger.tag("Net/RequestHandler").info("Queueing a request #${request.id}. Queue size: ${queue.size}")
        }

        mainScope.launch {
            // A running loop keeps taking until it finds the queue empty, so it also picks up this
            // request.
            if (isHandling) return@launch

            isHandling = true
            try {
                runQueue()
            } finally {
                isHandling = false
            }
        }
    }



    /**
     * Returns a run of consecutive requests from the head of the queue without removing them. The
     * head starts a batch only if its handler is a RequestFilter that matches it against an empty
     * list. Each next request joins while its handler is that same instance and matches the batch
     * so far, up to max. The first request that doesn't fit ends the batch.
     */
    private fun takeBatch(max: Int): List<DelayedCommand<IncomingCommand>> {
        synchronized(queue) {
            if (queue.isNotEmpty()) {
                val first = queue[0]
                val firstCommand = commandRegistry.findHandler(first.command.name)

                val requestHandler = firstCommand as? RequestHandler.RequestFilter
                if (requestHandler != null && requestHandler.matches(first, emptyList())) {
                    val batch = mutableListOf(first)

                    for (i in 1 until queue.size) {
                        if (batch.size >= max) break

                        val next = queue[i]
                        val nextCommand = when {
                            next.command.name == first.command.name -> requestHandler
                            else -> commandRegistry.findHandler(next.command.name) as? RequestHandler.RequestFilter
                        }

                        if (nextCommand === requestHandler && requestHandler.matches(next, batch)) {
                            batch += next
                        } else {
                            return batch
                        }
                    }

                    return batch
                } else {
                    return listOf(first)
                }
            } else {
                return emptyList()
            }
        }
    }
}
