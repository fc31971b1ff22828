/*
 * Receives change notifications naming what changed and where from; NoOpChangeListener ignores
 * them.
 */
package unnamed

interface SourceChangeListener {
  fun onChanged(what: ChangeSource, from: ChangeSource)

  object NoOpChangeListener : SourceChangeListener {
    override fun onChanged(what: ChangeSource, from: ChangeSource) {}
  }
}
