package unnamed

interface ChangeListener {
  fun onChanged(what: ChangeSource, from: ChangeSource)

  /**
   * Stateless singleton that ignores every change, usable wherever a listener is required.
   */
  object NoOpChangeListener : ChangeListener {
    override fun onChanged(what: ChangeSource, from: ChangeSource) {}
  }
}
