/*
 * Holds a reusable function reference that tests whether a reflected Java member is synthetic.
 */
package unnamed

import java.lang.reflect.Member

private val IS_SYNTHETIC: (Member) -> Boolean = Member::isSynthetic
