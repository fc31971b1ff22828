/*
 * Marker interface that adds nothing beyond KotlinType.
 */
package unnamed;

public interface SchedulerHook extends KotlinType {

}
