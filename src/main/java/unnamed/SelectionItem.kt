package unnamed

/** An item that can be chosen, such as one answer of a list where one is picked. */
interface SelectionItem {
    fun isChosen(): Boolean

    fun choose()
}
