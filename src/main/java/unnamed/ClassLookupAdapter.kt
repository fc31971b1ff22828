/*
 * Adapts annotation visits to the delegate, which builds each argument visitor and receives
 * outList; finish does nothing.
 */
package unnamed

class ClassLookupAdapter(
    private val delegate: BinaryAnnotationLoader<Any, BinaryAnnotationLoader.Container<Any>>,
    private val outList: ArrayList<Any>
) : ClassFileReader.AnnotationVisitor {

    override fun finish() {
    }

    override fun visitAnnotation(classId: EncodedField, source: ElementSource): ClassFileReader.ArgumentVisitor? {
        return delegate.createAnnotationVisitor(classId, source, outList)
    }
}
