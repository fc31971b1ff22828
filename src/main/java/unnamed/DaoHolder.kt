/*
 * Wraps a single DraftMessageStore so it can be passed as one value.
 */
package unnamed

class DaoHolder(val dao: DraftMessageStore)
