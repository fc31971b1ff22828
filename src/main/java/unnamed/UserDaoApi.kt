package unnamed

/**
 * HypeDatabase.getUserDao()'s type. Nothing of the app calls a member of it yet.
 */
interface UserDaoApi
