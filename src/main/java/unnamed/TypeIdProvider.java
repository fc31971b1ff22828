/*
 * Registers its class once at class load and returns that id as its type.
 */
package unnamed;

public final class TypeIdProvider extends Item {

  public static final int TYPE_ID = ListItem.registerType(TypeIdProvider.class, null);

  @Override
  public final int getType() {
    return TYPE_ID;
  }
}
