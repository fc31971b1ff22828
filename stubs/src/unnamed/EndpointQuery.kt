// Stand-in for a library's endpoint query (the endpoint keys one lookup asks for); the library is not available.
package unnamed

class EndpointQuery(@JvmField val keys: List<String>)
