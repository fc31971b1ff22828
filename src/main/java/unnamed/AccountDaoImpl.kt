package unnamed

import com.opera.hype.HypeDatabase

/**
 * What HypeDatabase.getAccountDao() hands out. AccountDaoApi has no members yet (nothing of the app calls one), so this
 * only keeps the database it was made for.
 */
class AccountDaoImpl(@JvmField val database: HypeDatabase) : AccountDaoApi
