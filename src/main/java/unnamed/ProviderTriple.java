/*
 * Holds three javax.inject Providers as final fields, each set once by the constructor.
 */
package unnamed;

import javax.inject.Provider;

public final class ProviderTriple {
	public final Provider firstProvider;
	public final Provider secondProvider;
	public final Provider thirdProvider;

	public ProviderTriple(Provider firstProvider, Provider secondProvider, Provider thirdProvider) {
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
		this.thirdProvider = thirdProvider;
	}
}
