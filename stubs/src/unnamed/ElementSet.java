// Stand-in for a type of the Interactive Media Ads (IMA) SDK API; the SDK is not available.
package unnamed;

import java.util.HashSet;

/** A set of UI elements. */
public class ElementSet<E> extends HashSet<E> {
}
