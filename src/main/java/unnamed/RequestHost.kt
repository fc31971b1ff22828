package unnamed

import okhttp3.Call

/** Something holding one request to run: CallbackDispatcher2(host, 6) submits it, or cancels the call in flight when there is none. */
interface RequestHost {
    val request: Any?
    var pendingCall: Call?
    fun submit()
}
