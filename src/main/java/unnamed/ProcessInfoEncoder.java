/*
 * Encodes a ProcessDetails into a FieldWriter2 as four named fields: processName, pid, importance
 * and defaultProcess, written in that order. The shared instance and the field keys are created
 * once in the static initializer.
 */
package unnamed;

import java.io.IOException;

public final class ProcessInfoEncoder implements ValueEncoder {
    public static final ProcessInfoEncoder instance;
    public static final FieldKey importanceKey;
    public static final FieldKey pidKey;
    public static final FieldKey processNameKey;
    public static final FieldKey defaultProcessKey;

    static {
        instance = new ProcessInfoEncoder();
        processNameKey = FieldKey.named("processName");
        pidKey = FieldKey.named("pid");
        importanceKey = FieldKey.named("importance");
        defaultProcessKey = FieldKey.named("defaultProcess");
    }

    @Override
    public final void encode(Object value, Object output) throws IOException {
        // Both casts throw ClassCastException if the value is not a ProcessDetails or the output
        // is not a FieldWriter2.
        ProcessDetails details = (ProcessDetails) value;
        FieldWriter2 writer = (FieldWriter2) output;
        String processName = details.processName;
        writer.writeObject(ProcessInfoEncoder.processNameKey, processName);
        writer.writeInt(ProcessInfoEncoder.pidKey, details.pid);
        writer.writeInt(ProcessInfoEncoder.importanceKey, details.importance);
        writer.writeBoolean(ProcessInfoEncoder.defaultProcessKey, details.isDefaultProcess);
    }
}
