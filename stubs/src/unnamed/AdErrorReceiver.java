// Stand-in for a type of the Interactive Media Ads (IMA) SDK API; the SDK is not available.
package unnamed;

/** Hears ad errors of a whole loader. */
public interface AdErrorReceiver {
}
