package unnamed

import com.opera.hype.HypeDatabase

/**
 * What HypeDatabase.getUserDao() hands out. UserDaoApi has no members yet (nothing of the app calls one), so this
 * only keeps the database it was made for.
 */
class StickerDaoImpl(@JvmField val database: HypeDatabase) : UserDaoApi
