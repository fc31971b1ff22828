// Stand-in for a library's raw entry (one unparsed record); the library is not available.
package unnamed

class RawEntry
