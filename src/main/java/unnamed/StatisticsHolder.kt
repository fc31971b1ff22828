/*
 * Exposes a statistics repository implementation only through its StatisticsRepository interface.
 */
package unnamed

class StatisticsHolder(statisticsRepository: StatisticsRepositoryImpl) {
    val statistics: StatisticsRepository = statisticsRepository
}
