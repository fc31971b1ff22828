/*
 * An AdEventListener4 that declares no members of its own.
 */
package unnamed;

public final class EmptyAdListener implements AdEventListener4 {}
