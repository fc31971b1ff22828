// Stand-in for an analytics library's pending result (what a queued task hands its owner); the library is not available.
package unnamed

class PendingResult
