package unnamed;

/**
 * One row of the oscore database's `oscoreMatchStat` table: a stat of one match with the home and
 * away team's values (embedded as homeTeam_* and awayTeam_*). id is assigned after construction.
 */
public final class MatchStatEntity {
    public final long matchId;
    public final String type;
    public final String typeDescription;
    public final String typeDescriptionEn;
    public final Value homeTeam;
    public final Value awayTeam;
    public long id;

    public MatchStatEntity(long matchId, String type, String typeDescription, String typeDescriptionEn,
                           Value homeTeam, Value awayTeam) {
        this.matchId = matchId;
        this.type = type;
        this.typeDescription = typeDescription;
        this.typeDescriptionEn = typeDescriptionEn;
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
    }

    /** One team's side of a stat: the number, when there is one, and its display text. */
    public static final class Value {
        public final Double value;
        public final String text;

        public Value(Double value, String text) {
            this.value = value;
            this.text = text;
        }
    }
}
