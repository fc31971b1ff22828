/*
 * All instances are equal and share hash 0, since the class holds no state; toString reports both
 * fields as null.
 */
package unnamed

class CustomAccessibilityAction {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomAccessibilityAction) return false
        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "CustomAccessibilityAction(label=null, action=null)"
    }
}
