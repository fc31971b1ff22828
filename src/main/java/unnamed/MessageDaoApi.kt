package unnamed

/**
 * HypeDatabase.getMessageDao()'s type. Nothing of the app calls a member of it yet.
 */
interface MessageDaoApi
