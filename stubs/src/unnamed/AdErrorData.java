// Stand-in for the data of an ad error of the Interactive Media Ads (IMA) SDK; the SDK is not available.
package unnamed;

public class AdErrorData {
}
