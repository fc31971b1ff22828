/*
 * Holds a command's data or error, plus a time that the two-argument constructor sets to 0.
 * Success means that no error is set.
 */
package com.opera.hype.net

import unnamed.Loggable

data class Result<R>(val data: R?, val error: Error?, val time: Long) : Loggable {

    constructor(data: R?, error: Error?) : this(data, error, 0)

    val isSuccess get() = error == null

    override fun asString(redact: Boolean): String {
        // Time is omitted, and Loggable data is printed through its own redaction.
        return "Result(data=${if (data is Loggable) data.asString(redact) else data.toString()}, error=$error)"
    }

    override fun toString() = asString(true)

    companion object {
        fun success(any: Any? = null) = Result(any, null)
        fun failure(error: Error) = Result<Any>(null, error)
    }
}
