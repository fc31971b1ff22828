/*
 * Abstract unit of work: subclasses implement execute and dispose, and may override onCancel,
 * which does nothing by default.
 */
package unnamed;

public abstract class Task2 {

    public abstract void execute();

    public void onCancel() {}

    public abstract void dispose();
}
