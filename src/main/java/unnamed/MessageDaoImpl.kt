package unnamed

import com.opera.hype.HypeDatabase

/**
 * What HypeDatabase.getMessageDao() hands out. MessageDaoApi has no members yet (nothing of the app calls one), so this
 * only keeps the database it was made for.
 */
class MessageDaoImpl(@JvmField val database: HypeDatabase) : MessageDaoApi
