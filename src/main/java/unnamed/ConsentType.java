/*
 * Groups consent kinds: STORAGE covers ad and analytics storage, and DMA covers ad user data.
 */
package unnamed;

public enum ConsentType {
  STORAGE(ConsentState.Kind.AD_STORAGE, ConsentState.Kind.ANALYTICS_STORAGE),

  DMA(ConsentState.Kind.AD_USER_DATA);
  public final ConsentState.Kind[] kinds;

  ConsentType(ConsentState.Kind... kinds) {
    this.kinds = kinds;
  }

}
