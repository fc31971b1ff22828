/*
 * FieldWriter that also exposes a millisecond timestamp and a sequence number.
 */
package unnamed;

public interface TimestampedEvent extends FieldWriter {
  long timestampMillis();

  int sequenceNumber();
}
