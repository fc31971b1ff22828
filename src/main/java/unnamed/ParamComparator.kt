package unnamed

/** Orders link parameters by name. */
class ParamComparator : Comparator<Pair<String, String?>> {
    override fun compare(a: Pair<String, String?>, b: Pair<String, String?>): Int = a.first.compareTo(b.first)
}
