/*
 * Keeps one shared AppContextClient for the process, created on the first getDatabase call.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public final class SharedDatabaseProvider
{
  public static final SharedDatabaseProvider instance = new SharedDatabaseProvider();
  public AppContextClient client = null;
  
  public SharedDatabaseProvider() {}
  
  @NonNull
  public static AppContextClient getDatabase(@NonNull Context paramContext)
  {
    // Locking on the singleton keeps two threads from creating two clients.
    synchronized (instance)
    {
      if (instance.client == null) {
        // Uses the application context when it is non-null, otherwise the given context. Later
        // calls ignore their Context argument.
        instance.client = new AppContextClient(paramContext.getApplicationContext() != null ? paramContext.getApplicationContext() : paramContext);
      }
      AppContextClient localAppContextClient = instance.client;
      return localAppContextClient;
    }
  }
}
