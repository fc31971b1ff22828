/*
 * Declares an empty final class with no fields or methods.
 */
package com.opera.app.sports.ads;

public final class PendingAdToken {
}
