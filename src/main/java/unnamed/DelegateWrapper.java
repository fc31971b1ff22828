/*
 * Forwards the Source methods isReady, request and addCallback, plus toString, to whichever source
 * is active. Every method casts this to SwitchingSource, so a subclass of any other kind fails
 * with ClassCastException. The active source is pendingSource unless that field holds the
 * noopSource instance, in which case it is currentSource. The test is by reference (==), so only
 * the exact noopSource object triggers the fallback.
 */
package unnamed;

public abstract class DelegateWrapper
  extends Source
{
  @Override
  public final boolean isReady()
  {
    SwitchingSource localSwitchingSource = (SwitchingSource)this;
    Source localSource = localSwitchingSource.pendingSource;
    if (localSource == localSwitchingSource.noopSource) {
      localSource = localSwitchingSource.currentSource;
    }
    // Readiness is that of the chosen delegate, not of this wrapper.
    return localSource.isReady();
  }
  
  @Override
  public final void request(ErrorStatus paramErrorStatus)
  {
    SwitchingSource localSwitchingSource = (SwitchingSource)this;
    Source localSource1 = localSwitchingSource.pendingSource;
    Source localSource2 = localSwitchingSource.currentSource;
    if (localSource1 == localSwitchingSource.noopSource) {
      localSource1 = localSource2;
    }
    localSource1.request(paramErrorStatus);
  }
  
  @Override
  public final void addCallback(Source.Callback paramCallback)
  {
    SwitchingSource localSwitchingSource = (SwitchingSource)this;
    Source localSource1 = localSwitchingSource.pendingSource;
    Source localSource2 = localSwitchingSource.currentSource;
    if (localSource1 == localSwitchingSource.noopSource) {
      localSource1 = localSource2;
    }
    localSource1.addCallback(paramCallback);
  }
  
  @Override
  public final String toString()
  {
    ToStrings.Helper localHelper = ToStrings.helper(this);
    SwitchingSource localSwitchingSource = (SwitchingSource)this;
    Source localSource1 = localSwitchingSource.pendingSource;
    Source localSource2 = localSwitchingSource.currentSource;
    if (localSource1 == localSwitchingSource.noopSource) {
      localSource1 = localSource2;
    }
    // The output names the delegate that calls would go to at this moment, so it can change
    // between calls.
    localHelper.add(localSource1, "delegate");
    return localHelper.toString();
  }
}
