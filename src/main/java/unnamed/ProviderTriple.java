package unnamed;

/**
 * All three references are final and are set only in the constructor.
 */
public final class ProviderTriple {
	public final ValueProvider4 firstProvider;
	public final ValueProvider4 secondProvider;
	public final ValueProvider4 thirdProvider;

	public ProviderTriple(ValueProvider4 firstProvider, ValueProvider4 secondProvider, ValueProvider4 thirdProvider) {
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
		this.thirdProvider = thirdProvider;
	}
}
