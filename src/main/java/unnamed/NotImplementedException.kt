package unnamed

/**
 * Extends Error, so catch (e: Exception) does not catch it.
 */
class NotImplementedException : Error {
    @JvmOverloads
    constructor(message: String = "An operation is not implemented.") : super(message)

    // The second argument is ignored.
    constructor(message: String?, flags: Int) : super(message)
}
