/*
 * A class-descriptor-like type that also exposes its source classifier type.
 */
package unnamed;

public interface TypedSource extends ClassDescriptorLike {
  ClassifierTypeDesc getSource();
}
