/*
 * Function object that calls ki8.a with each given ni8 and its stored label.
 */
package unnamed

internal class FakeSemanticsLabelSetter(private val label: String) : (ni8) -> Unit {
  override fun invoke(semantics: ni8) {
    ki8.a(semantics, label)
  }
}
