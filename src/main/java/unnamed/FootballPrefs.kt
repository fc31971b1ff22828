package unnamed

/**
 * Holds the preferences [Store].
 */
class FootballPrefs(private val store: Store<AttributeHolder>) {

}
