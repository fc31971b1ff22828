/*
 * Creates a new SHA-1 MessageDigest each time the lambda runs.
 */
package unnamed

import java.security.MessageDigest

val Sha1DigestFactory = { MessageDigest.getInstance("sha1") }
