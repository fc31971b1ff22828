/*
 * Empty abstract base that gives subclasses the SerializationContract type.
 */
package unnamed;

public abstract class AbstractSerializable implements SerializationContract {}
