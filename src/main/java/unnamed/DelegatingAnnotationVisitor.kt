package unnamed

/*
 * Forwards every visit to the delegate; when the visit ends, hands the collected values
 * to the callback as one array argument under the given name.
 */
class DelegatingAnnotationVisitor(
    private val delegate: ClassAnnotationVisitor,
    private val callback: AnnotationLoader.ArgumentVisitor,
    private val name: Name,
    private val values: ArrayList<AnnotationSink>,
) : ConverterBase.AnnotationVisitor by delegate {
    override fun visitEnd() {
        // The delegate ends first, so values holds everything collected before it goes to the
        // callback.
        delegate.visitEnd()
        callback.addArgument(name, ArrayArgument(ListUtils.copyOf(values)))
    }
}
