/*
 * Holds an optional receiver and a list of parameter entries, both empty by default.
 */
package unnamed

class ParameterSet(
    val receiver: ou9? = null,
    val parametersInfo: List<ou9> = emptyList()
)
