package unnamed;

public final class ContactUpdateQuery extends SharedStatement {
   @Override
   public final String createQuery() {
      return "UPDATE contacts SET name = ?, avatar = ? WHERE id = ?";
   }

   public ContactUpdateQuery(h68 database) {
      super(database);
   }
}
