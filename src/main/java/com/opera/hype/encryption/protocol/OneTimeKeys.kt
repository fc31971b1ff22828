/*
 * Defines the wire commands for the one-time-key lifecycle: the client uploads, deletes or fetches
 * another user's key through requests, and the server can notify it to generate more. Each request
 * pairs its command name with a data-class Args whose asString returns toString whether or not
 * verbose is set. Update and Delete expect an empty Unit response, while Request expects a Result
 * carrying the key's id and value.
 */
package com.opera.hype.encryption.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.IncomingCommand as Notification

object OneTimeKeys {

    class Update(override val args: Args) :
        com.opera.hype.net.Request<Unit>(NAME, args, responseType = Unit::class.java) {

        data class Args(val keys: List<Entry>, val clear: Boolean) : Command.Args {

            data class Entry(val id: String, val key: String)

            override fun asString(verbose: Boolean) = toString()

            companion object {
                /**
                 * Flattens the id-to-key map into entries in the map's iteration order, so a map
                 * of "a" to "k1" becomes a single Entry("a", "k1").
                 */
                fun make(keys: Map<String, String>, clear: Boolean) = Args(
                    keys.toList().map { (id, key) -> Entry(id, key) },
                    clear
                )
            }
        }

        companion object {
            const val NAME = "update_one_time_keys"
        }
    }

    class Delete(override val args: Args) :
        com.opera.hype.net.Request<Unit>(NAME, args, responseType = Unit::class.java) {

        data class Args(val id: String) : Command.Args {
            override fun asString(verbose: Boolean) = toString()
        }

        companion object {
            const val NAME = "delete_one_time_key"
        }
    }

    class Request(override val args: Args) :
        com.opera.hype.net.Request<Request.Result>(
            NAME,
            args,
            responseType = Request.Result::class.java
        ) {

        data class Args(val userId: String) : Command.Args {
            override fun asString(verbose: Boolean) = toString()
        }

        data class Result(val id: String, val key: String)

        companion object {
            const val NAME = "request_one_time_key"
        }
    }

    /**
     * Arrives from the server without arguments, so it carries Command.Args.None.
     */
    class Generate : Notification(NAME, Command.Args.None) {
        companion object {
            const val NAME = "generate_one_time_keys"
        }
    }
}
