/*
 * Declares map building, conversion and metadata lookups over FreezableLinkedHashMap, plus several
 * untyped operations, with no behavior of its own.
 */
package unnamed;

public interface Codec {
    FreezableLinkedHashMap newMap();
    FreezableLinkedHashMap asMap(Object value);
    MapEntryCodec.Metadata<?, ?> metadataFor(Object item);
    FreezableLinkedHashMap lift(Object any);
    Object linkSourceFuture(Object channel);
    FreezableLinkedHashMap join(Object provider, Object then);
    boolean emitEvent(Object log);
    int diff(int cut, Object startTime, Object endTime);
}
