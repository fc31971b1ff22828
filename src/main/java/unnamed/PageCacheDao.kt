package unnamed

interface PageCacheDao {
    /**
     * Requires this to be a PageCacheDaoImpl, since the existence lookup is only available there.
     */
    suspend fun upsert(team: Team) {
        // Update the stored team when it already exists, insert it otherwise
        if ((this as PageCacheDaoImpl).findTeamById(team.teamId) != null) {
            updateTeam(team.teamId, team.name, team.logoUrl)
        } else {
            insertTeam(TeamEntity(team.name, null, team.teamId, team.logoUrl, null))
        }
    }

    suspend fun updateTeam(teamId: Long, name: String, logoUrl: String?)

    suspend fun insertTeam(team: TeamEntity)
}
