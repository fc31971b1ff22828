package unnamed

/**
 * HypeDatabase.getDraftDao()'s type. Nothing of the app calls a member of it yet.
 */
interface DraftDaoApi
