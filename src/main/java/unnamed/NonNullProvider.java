/*
 * Provider that, on each get, reads the source's current instance field, passes it to a non-null
 * check, and returns it.
 */
package unnamed;

public final class NonNullProvider implements ValueProvider4 {
   public final ModuleSpec source;

   public NonNullProvider(ModuleSpec source) {
      this.source = source;
   }

   @Override
   public final Object get() {
      NonNullValue value = this.source.instance;
      CompatUtils2.checkProvidesReturnNotNull(value);
      return value;
   }
}
