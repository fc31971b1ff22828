/*
 * Groups the two TLS spec entries from TlsSpecs into one array, first then second.
 */
package unnamed;

public final class ConnectionSpecs {
	public static final SpecEntry[] specs = {
			TlsSpecs.first,
			TlsSpecs.second
	};
}
