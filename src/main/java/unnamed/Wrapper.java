/*
 * Abstract AbstractBase whose subclasses return the wrapped AbstractBase from getDelegate.
 */
package unnamed;

public abstract class Wrapper<T>
  extends AbstractBase<T>
{
  public abstract AbstractBase<T> getDelegate();
}
