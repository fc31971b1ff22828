/*
 * Holds a single MatchRepository given at construction, exposed as dao.
 */
package unnamed

class DaoHolder2(val dao: MatchRepository) {}
