/*
 * Pairs a tag with a path and compares by value, so two instances with equal fields act as the
 * same map key or set member.
 */
package unnamed

class TaggedPath(
	val tag: String,
	val path: String,
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TaggedPath) return false

		if (tag != other.tag) return false
		if (path != other.path) return false

		return true
	}

	override fun hashCode(): Int {
		var result = tag.hashCode()
		result = 31 * result + path.hashCode()
		return result
	}

	override fun toString(): String {
		return "TaggedPath(tag=$tag, path=$path)"
	}
}
