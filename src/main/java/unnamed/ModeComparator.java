/*
 * Comparator with two behaviours chosen by mode. Mode 0 orders Files by name in descending order.
 * Any other mode orders BitmapLoader.LoadKey objects by higher mode first, then by ascending
 * serial. For example, keys (mode 1, serial 5) and (mode 2, serial 3) sort with the mode-2 key
 * first.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;
import java.util.HashMap;

public final class ModeComparator implements Comparator {
   public final int mode;

   public ModeComparator(int mode) {
      this.mode = mode;
   }

   public final int compare(Object first, Object second) {
      switch(this.mode){
         case 0:
            return ((File)second).getName().compareTo(((File)first).getName());
         default:
            BitmapLoader.LoadKey firstKey = (BitmapLoader.LoadKey)first;
            BitmapLoader.LoadKey secondKey = (BitmapLoader.LoadKey)second;
            HashMap jobs = BitmapLoader.jobs;
            int result = secondKey.mode - firstKey.mode;
            if (result == 0) {
                result = firstKey.serial - secondKey.serial;
            }

            return result;
      }
   }
}
