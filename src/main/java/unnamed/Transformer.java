/*
 * ListItem2 that maps one ShapeData value to another through transform.
 */
package unnamed;

public interface Transformer extends ListItem2 {
    ShapeData transform(ShapeData pos);
}
