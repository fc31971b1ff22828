/*
 * Filters file names by type. Type 0 accepts only names starting with aqs., such as aqs.1 but not
 * x.aqs. Any other type accepts every name.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter {
    public final int filterType;

    public PrefixFilenameFilter(int filterType) {
        this.filterType = filterType;
    }

    @Override
    public final boolean accept(File file, String name) {
        switch(filterType) {
            case 0:
                return name.startsWith("aqs.");
            default:
                return true;

        }
    }
}
