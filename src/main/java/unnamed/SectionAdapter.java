/*
 * Abstract base that fixes a viewType at construction, 1 by default, and leaves subclasses to map
 * section indexes to titles and items to positions.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class SectionAdapter {

    public final int viewType;

    public SectionAdapter() {
        this.viewType = 1;
    }

    public SectionAdapter(int viewType) {
        this.viewType = viewType;
    }

    public abstract String getSectionTitle(int sectionIndex);

    public abstract int getItemPosition(@NonNull Object item);
}
