/*
 * Links a registration to its ServiceClient owner. clear nulls the value under this object's lock.
 * unregister clears it, then removes the registration from the owner's callback proxies while
 * holding that collection's lock.
 */
package unnamed;

public abstract class Registration {

    public final ServiceClient owner;

    public Object value = Boolean.TRUE;
    public boolean removed = false;

    public Registration(ServiceClient owner) {
        this.owner = owner;
    }

    public final void clear() {
        synchronized (this) {
            this.value = null;
        }
    }

    public final void unregister() {
        clear();
        synchronized (ServiceClient.getCallbackProxies(this.owner)) {
            ServiceClient.getCallbackProxies(this.owner).remove(this);
        }
    }

    public abstract void onRelease();
}
