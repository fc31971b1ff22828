// Stand-in for an image fetcher library's fetch callback (gets the bytes of one fetch job); the library is not available.
package unnamed

class FetchCallback(@JvmField val job: Any)
