/*
 * Collects annotations for fields, methods and method parameters into the shared
 * annotationsByMember map, keyed by a string signature. visitField and visitMethod each build a
 * visitor for one member. That visitor gives its own list to storage.loadAnnotation for every
 * annotation it sees. At visitEnd it stores the list only if the list is non-empty.
 */
package unnamed

class AnnotationReader(
	@JvmField val storage: AnnotationLoader<Any, Any>,
	@JvmField val annotationsByMember: HashMap<JvmPropertySignature, MutableList<Any>>,
	@JvmField val classFinder: BinaryClass,
	constants: HashMap<*, *>
)
{
	open inner class MemberVisitor(@JvmField val signature: JvmPropertySignature) : BinaryClass.MemberAnnotationVisitor
	{
		@JvmField
		val results: ArrayList<Any> = ArrayList()

		override fun visitAnnotation(classId: ClassReference, source: ElementSource): BinaryClass.ArgumentVisitor?
		{
			return storage.loadAnnotation(classId, source, this.results)
		}

		override fun visitEnd()
		{
			if (this.results.isNotEmpty())
			{
				// Members with no annotations never get a key, so a lookup for them returns null
				// rather than an empty list.
				annotationsByMember[this.signature] = this.results
			}
		}
	}

	inner class ParameterVisitor(signature: JvmPropertySignature) : MemberVisitor(signature)
	{
		fun visitParameterAnnotation(index: Int, classId: ClassReference, source: ElementSource): AnnotationArgumentsVisitor?
		{
			// For example, parameter 2 of a method keyed "foo(I)V" is keyed "foo(I)V@2". The list
			// is put in the map before loading, so later annotations on the same parameter append
			// to it.
			val parameterSignature = JvmPropertySignature(this.signature.value + "@" + index)
			var list: MutableList<Any>? = annotationsByMember[parameterSignature]
			if (list == null)
			{
				list = ArrayList()
				annotationsByMember[parameterSignature] = list
			}
			return storage.loadAnnotation(classId, source, list)
		}
	}

	fun visitField(name: MemberName, desc: String): MemberVisitor
	{
		return MemberVisitor(JvmPropertySignature(name.asString() + "#" + desc))
	}

	fun visitMethod(name: MemberName, desc: String): MemberVisitor
	{
		// A method's key is its name followed directly by its descriptor.
		return ParameterVisitor(JvmPropertySignature(ComponentProviders.concat(name.asString(), desc)))
	}
}
