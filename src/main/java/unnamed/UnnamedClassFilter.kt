/*
 * Matches classes whose simple name is empty, such as anonymous classes.
 */
package unnamed

internal val UnnamedClassFilter = { clazz: Class<*> -> clazz.simpleName.isEmpty() }
