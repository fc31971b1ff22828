package unnamed

interface PageCacheDao {
    /**
     * Requires this to be a PageCacheDaoImpl, since the existence lookup is only available there.
     */
    suspend fun upsert(team: Team2) {
        // Update the stored team when it already exists, insert it otherwise
        if ((this as PageCacheDaoImpl).findTeamById(team.id) != null) {
            updateTeam(team.id, team.name, team.logoUrl)
        } else {
            insertTeam(TeamEntity2(team.name, null, team.id, team.logoUrl, null))
        }
    }

    suspend fun updateTeam(teamId: Long, name: String, logoUrl: String?)

    suspend fun insertTeam(team: TeamEntity2)
}
