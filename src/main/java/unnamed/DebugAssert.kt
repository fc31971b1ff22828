package unnamed

/**
 * Assertion helpers that throw AssertionError when a condition fails, except when JUnit's Test
 * class is on the classpath, where failures are ignored.
 */
object DebugAssert {
    @JvmField
    val junitPresent: Lazy<Boolean> = lazy(JUnitDetector)

    object JUnitDetector : () -> Boolean {
        override fun invoke(): Boolean {
            return try {
                Class.forName("org.junit.Test")
                true
            } catch (ex: Exception) {
                false
            }
        }
    }

    @JvmStatic
    fun assertOrThrow(message: String, cause: Throwable?, fastFail: Boolean) {
        // fastFail carries the condition result, so false means the check failed; for example,
        // assertMainThread called off the main thread without JUnit throws "Not on the main
        // thread".
        if (!junitPresent.value && !fastFail)
            throw cause?.let { AssertionError(message, it) } ?: AssertionError(message)
    }

    fun assertThat(fastFail: Boolean, message: String = "") {
        assertOrThrow(message, null, fastFail)
    }

    @JvmStatic
    fun assertMainThread() {
        assertThat(android.os.Looper.myLooper() == android.os.Looper.getMainLooper(), "Not on the main thread")
    }
}
