/*
 * Callback interface whose single method receives an UpdateEvent.
 */
package unnamed;

public interface UpdateListener {
    void onUpdate(UpdateEvent update);
}
