package com.opera.hype.net

/** A command the server sends to the client, built from the wire by CommandDeserializer. */
open class IncomingCommand(name: String, args: Args) : Command(name, args, 0)
