package unnamed;

public final class TypeIdProvider extends Item {

  /**
   * Computed once when the class loads and shared by every instance.
   */
  public static final int TYPE_ID = ListItem.typeIdFor(TypeIdProvider.class, null);

  @Override
  public final int getTypeId() {
    return TYPE_ID;
  }
}
