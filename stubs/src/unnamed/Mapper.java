// Stand-in for the function interface (apply) of the renamed reactive library; not available.
package unnamed;

public interface Mapper {
    Object apply(Object value);
}
