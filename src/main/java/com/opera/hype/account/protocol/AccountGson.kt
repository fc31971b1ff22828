/*
 * Registers the account protocol's custom deserializers on a GsonBuilder; call it before build()
 * so they apply.
 */
package com.opera.hype.account.protocol

import com.google.gson.GsonBuilder

object AccountGson {
    fun registerTypeAdapters(builder: GsonBuilder) {
        builder.registerTypeAdapter(UpdateData.Args::class.java, AccountDataDeserializer())
        builder.registerTypeAdapter(UserData.Response::class.java, UserData.Response.Deserializer())
    }
}
