package unnamed

/** A quiz row; its refresh button goes to [listener] (a [FragmentCallback] of the quiz screen). */
class QuizItem(val listener: Any?)
