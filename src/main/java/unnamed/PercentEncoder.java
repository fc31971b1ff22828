package unnamed;

public abstract class PercentEncoder implements StringMapper {
   public final String[] escapeTable = new String[256];

   public PercentEncoder() {
      // Letters and digits need no escape; all other characters map to their hex code
      for(char c = 0; c < 255; ++c) {
         if ((c < 48 || c > 57) && (c < 65 || c > 90) && (c < 97 || c > 122)) {
            this.escapeTable[c] = Integer.toHexString(c).intern();
         } else {
            this.escapeTable[c] = null;
         }
      }

   }

   public abstract Object encode(Token token);
}
