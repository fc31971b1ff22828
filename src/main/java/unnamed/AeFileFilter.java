/*
 * Accepts any name starting with ".ae", whatever directory it sits in.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class AeFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith(".ae");
    }
}
