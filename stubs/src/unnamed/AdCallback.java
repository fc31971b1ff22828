// Stand-in for a type of the Interactive Media Ads (IMA) SDK API; the SDK is not available.
package unnamed;

/** An ads manager, as the loaded event hands it over. */
public interface AdCallback {
}
