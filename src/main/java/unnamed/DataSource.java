/*
 * Extends BaseDataSource with accessors for a Name config and a ClassId dispatcher.
 */
package unnamed;

public interface DataSource extends BaseDataSource {

    Name getConfig();

    ClassId getDispatcher();
}
