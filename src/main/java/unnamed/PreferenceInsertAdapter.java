/*
 * Binds a PreferenceEntry's key and long value into an insert statement that replaces any existing
 * row conflicting on a uniqueness constraint.
 */
package unnamed;

public final class PreferenceInsertAdapter extends EntityInsertAdapter {
  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
  }

  @Override
  public final void bind(SupportStatement supportStatement, Object obj) {
    PreferenceEntry preferenceEntry = (PreferenceEntry) obj;
    String str = preferenceEntry.getKey();
    if (str == null) {
      supportStatement.bindNull(1);
    } else {
      supportStatement.bindString(1, str);
    }
    Long l = preferenceEntry.getValue();
    if (l == null) {
      supportStatement.bindNull(2);
    } else {
      supportStatement.bindLong(2, l);
    }
  }

  public PreferenceInsertAdapter(Database database, int i) {
    super(database, i);
  }
}
