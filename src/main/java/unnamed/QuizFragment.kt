package unnamed

import androidx.fragment.app.Fragment

/** A quiz screen; [startRefresh] loads its questions again. */
abstract class QuizFragment : Fragment() {
    abstract fun startRefresh()
}
