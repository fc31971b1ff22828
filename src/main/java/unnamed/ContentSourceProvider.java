/*
 * Extends HasType by exposing a source Name through getSource.
 */
package unnamed;

public abstract interface ContentSourceProvider
  extends HasType
{
  public abstract Name getSource();
}
