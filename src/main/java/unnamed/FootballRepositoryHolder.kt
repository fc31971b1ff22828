/*
 * Holds the given football repository and exposes it unchanged as the repository property.
 */
package unnamed

class FootballRepositoryHolder(footballRepository: FootballRepository) {
  val repository: FootballRepository = footballRepository
}
