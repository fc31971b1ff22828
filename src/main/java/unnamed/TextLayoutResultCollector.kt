/*
 * Appends the owner's cached text layout result to the list and returns true; with no cached
 * result it adds nothing and returns false.
 */
package unnamed

class TextLayoutResultCollector(val owner: TextLayoutNode) : LambdaBase(1), Function1<MutableList<TextLayoutData>, Boolean> {
    override fun invoke(textLayoutResult: MutableList<TextLayoutData>): Boolean {
        val data = owner.layoutCache().layoutResult
        return if (data != null) {
            textLayoutResult.add(data)
            true
        } else {
            false
        }
    }
}
