package unnamed

/**
 * The answers a leads ad's choice carousel holds: the chosen [Choice]s per question, and the
 * [callback] told about a choice action.
 */
class ChoiceSource(@JvmField val callback: Callback) {

    /** One answer of a question; [selected] while it is chosen. */
    class Choice(@JvmField var selected: Boolean)

    fun interface Callback {
        fun onChoice(action: Int)
    }

    /** The chosen answers, by question index. */
    @JvmField
    val selectedChoices: MutableMap<Int, MutableList<Choice>> = HashMap()

    /** Who shows the answers, told of a change (1: the answers were reset). */
    fun interface Adapter {
        fun notifyChanged(change: Int)
    }

    /** The carousel showing these answers; set by the view that binds them. */
    @JvmField
    var adapter: Adapter = Adapter { }

    /** Starts the questions over: no answer is chosen. */
    fun reset() {
        clearSelection()
        adapter.notifyChanged(1)
    }

    /** Unchooses every chosen answer. */
    fun clearSelection() {
        selectedChoices.values.forEach { choices -> choices.forEach { it.selected = false } }
        selectedChoices.clear()
    }
}
