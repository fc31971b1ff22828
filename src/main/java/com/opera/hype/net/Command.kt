/*
 * Defines a named network command with its args, serial number and timeout, and renders it as text
 * through the maskable JSON interface. Equality and hashing depend only on the name and args.
 */
package com.opera.hype.net

import unnamed.Jsonable

open class Command(
    val name: String,
    open val args: Args,
    var serial: Long,
    val timeout: Long = Net.defaultTimeoutMillis
) : Jsonable.MaskableJsonElement {

    interface Args : Jsonable.MaskableJsonElement {
        object None : Args {
            override fun asString(pretty: Boolean) = "None"

            override fun toString() = "None"
        }
    }

    /** Args that are logged as their toString. */
    interface StringifyArgs : Args {
        override fun asString(masked: Boolean): String = toString()
    }

    override fun asString(pretty: Boolean): String =
        "Command(name='${name}', serial=${serial}, args=${args.asString(pretty)})"

    /**
     * Serial and timeout are ignored here, so two commands that differ only in serial are equal,
     * but their exact runtime classes must also match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Command
        if (name != other.name) return false
        if (args != other.args) return false
        return true
    }

    /**
     * Hashing uses the same two fields as equals, which keeps the two consistent.
     */
    override fun hashCode(): Int =
        name.hashCode() * 31 + args.hashCode()

    override fun toString() = asString(true)
}
