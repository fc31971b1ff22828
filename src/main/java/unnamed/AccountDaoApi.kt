package unnamed

/**
 * HypeDatabase.getAccountDao()'s type. Nothing of the app calls a member of it yet.
 */
interface AccountDaoApi
