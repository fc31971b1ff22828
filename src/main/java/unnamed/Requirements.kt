/*
 * Wraps item records, and every empty table maps to the shared EMPTY instance.
 */
package unnamed

class Requirements(val requirements:List<ItemRecord>) {
    companion object {
        val EMPTY = Requirements(listOf())
        fun fromTable(table: RequirementTable):Requirements{
            return if (table.requirementList.size == 0) EMPTY else Requirements(table.requirementList)
        }
    }

}
