/*
 * Callback handed a ListIterator over ListItem2 entries in each visit call.
 */
package unnamed;

import java.util.ListIterator;

public interface IteratorVisitor {
	void visit(ListIterator<ListItem2> iterator);
}
