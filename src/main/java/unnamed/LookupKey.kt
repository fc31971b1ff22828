/*
 * Value key that is equal to another when scope and tag are equal and kind is the same instance.
 */
package unnamed

class LookupKey(
	@JvmField val scope: KeyScope,
	@JvmField val tag: String?,
	@JvmField val kind: KeyKind
) : BaseKey()
{
	override fun equals(other: Any?): Boolean
	{
		val areEqual = true
		if (this !== other)
		{
			if (other is LookupKey)
			{
				val key: LookupKey = other
				if (this.scope == key.scope && this.tag == key.tag && this.kind === key.kind)
				{
					return areEqual
				}
				else
				{
					return false
				}
			}
			else
			{
				return false
			}
		}
		return true
	}

	override fun hashCode(): Int
	{
		// Computed as (scope*31 + tag)*31 + kind. A null tag contributes 0, so keys that differ
		// only by a null versus an empty-hash tag can collide.
		return this.kind.hashCode() + (((this.tag?.hashCode() ?: 0) + (this.scope.hashCode() * 31)) * 31)
	}
}
