/*
 * Holds a ViewStructure and offers static helpers that forward a class name, content description,
 * dimensions or text straight to a given structure.
 */
package unnamed;

import android.view.ViewStructure;

import androidx.annotation.NonNull;

public final class ViewStructureWrapper {

    public final ViewStructure structure;

    public ViewStructureWrapper(@NonNull ViewStructure root) {
        this.structure = root;
    }

    /**
     * The helpers take the structure as a parameter, so they work on any ViewStructure, not only
     * the wrapped one.
     */
    public static final class ViewStructureHelper {
        public static void setClassName(ViewStructure structure, String name) {
            structure.setClassName(name);
        }

        public static void setContentDescription(ViewStructure structure, CharSequence description) {
            structure.setContentDescription(description);
        }

        /**
         * Arguments pass through in the same order: left, top, scroll offsets, then width and
         * height.
         */
        public static void setDimens(ViewStructure structure, int left, int top, int scrollX, int scrollY, int width, int height) {
            structure.setDimens(left, top, scrollX, scrollY, width, height);
        }

        public static void setText(ViewStructure structure, CharSequence text) {
            structure.setText(text);
        }
    }
}
