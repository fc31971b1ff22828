package unnamed

/** Signing out works on the account context: its scope, account store and request executor. */
typealias SignOutUseCase = AccountCommandContext

/** The account was not deleted on the server, so sign-out stopped. */
object SignOutError
