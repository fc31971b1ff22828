/*
 * A singleton comparator that orders by Comparable.compareTo.
 */
package unnamed;

import java.io.Serializable;

public final class NaturalOrdering extends OrderingBase implements Serializable {
   public static final NaturalOrdering INSTANCE = new NaturalOrdering();

   @Override
   public final int compare(Object left, Object right) {
      Comparable leftValue = (Comparable)left;
      Comparable rightValue = (Comparable)right;
      if (leftValue != null && rightValue != null) {
         return leftValue.compareTo(rightValue);
      } else {
         // A null on either side throws instead of sorting first or last.
         throw new NullPointerException();
      }
   }

   /**
    * Deserialization returns INSTANCE, so there is only one instance in use.
    */
   private Object readResolve() {
      return INSTANCE;
   }

   @Override
   public final String toString() {
      return "Ordering.natural()";
   }
}
