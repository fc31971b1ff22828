/*
 * Wraps a ChangeSource target as an OrderedLevel.
 */
package unnamed

class TargetHolder(val target : ChangeSource) : OrderedLevel()
