/*
 * Models pagination load states as a sealed hierarchy: not loading with or without the end
 * reached, an error carrying its throwable, and a single loading object. Each state compares by
 * value, so two separate NotLoading instances with the same flag are equal. Error and Loading
 * always report the end as not reached.
 */
package unnamed

internal sealed class wf5(val endOfPaginationReached: Boolean) {

    class NotLoading(endOfPaginationReached: Boolean) : wf5(endOfPaginationReached) {
        override fun equals(other: Any?): Boolean =
            other is NotLoading && endOfPaginationReached == other.endOfPaginationReached

        override fun hashCode(): Int = endOfPaginationReached.hashCode()

        override fun toString(): String = "NotLoading(endOfPaginationReached=$endOfPaginationReached)"

        /**
         * Shared instances for the end-reached true and false cases.
         */
        companion object {
            val b = NotLoading(true)
            val c = NotLoading(false)
        }
    }

    class Error(val error: Throwable) : wf5(false) {
        override fun equals(other: Any?): Boolean =
            other is Error && endOfPaginationReached == other.endOfPaginationReached && error == other.error

        /**
         * Both fields feed equals, so summing their hashes keeps equal errors equal in hash.
         */
        override fun hashCode(): Int = endOfPaginationReached.hashCode() + error.hashCode()

        override fun toString(): String = "Error(endOfPaginationReached=$endOfPaginationReached, error=$error)"
    }

    object Loading : wf5(false) {
        override fun equals(other: Any?): Boolean =
            other is Loading && endOfPaginationReached == other.endOfPaginationReached

        override fun hashCode(): Int = endOfPaginationReached.hashCode()

        override fun toString(): String = "Loading(endOfPaginationReached=$endOfPaginationReached)"
    }
}
