/*
 * Listener that copies every reported NetworkState into the monitor's cachedState, replacing the
 * previous value.
 */
package unnamed;

public final class StateSetter
  implements NetworkStateMonitor.StateListener
{
  public final NetworkStateMonitor monitor;
  
  public StateSetter(NetworkStateMonitor paramNetworkStateMonitor)
  {
    monitor = paramNetworkStateMonitor;
  }
  
  @Override
  public final void onStateChanged(NetworkStateMonitor.NetworkState paramNetworkState)
  {
    monitor.cachedState = paramNetworkState;
  }
}
