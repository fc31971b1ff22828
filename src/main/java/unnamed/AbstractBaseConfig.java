/*
 * Abstract config base; its constructor passes null up to ConfigBase.
 */
package unnamed;

public abstract class AbstractBaseConfig extends ConfigBase implements ConfigElement {
   public static final int defaultValue = 0;

   protected AbstractBaseConfig() {
      super(null);
   }
}
