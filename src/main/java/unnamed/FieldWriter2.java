/*
 * Declares typed writes of one value per field descriptor. Each returns a FieldWriter2, which lets
 * calls be chained, and any of them may throw IOException.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface FieldWriter2 {
    @NonNull
    FieldWriter2 writeObject(@NonNull FieldDescriptor descriptor, Object value) throws IOException;

    @NonNull
    FieldWriter2 writeBoolean(@NonNull FieldDescriptor descriptor, boolean value) throws IOException;

    @NonNull
    FieldWriter2 writeInt(@NonNull FieldDescriptor descriptor, int value) throws IOException;

    @NonNull
    FieldWriter2 writeDouble(@NonNull FieldDescriptor descriptor, double value) throws IOException;

    @NonNull
    FieldWriter2 writeLong(@NonNull FieldDescriptor descriptor, long value) throws IOException;
}
