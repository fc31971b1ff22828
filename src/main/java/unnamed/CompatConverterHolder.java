/*
 * Holds one WebkitToCompatConverterBoundaryInterface, fixed at construction, in a public final
 * field for callers to reach.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class CompatConverterHolder {
    public final WebkitToCompatConverterBoundaryInterface converter;

    public CompatConverterHolder(@NonNull WebkitToCompatConverterBoundaryInterface converter) {
        this.converter = converter;
    }
}
