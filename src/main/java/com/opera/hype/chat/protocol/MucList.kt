/*
 * Builds the muc_list request, which has no arguments and whose reply maps string keys to
 * MucPresentation values.
 */
package com.opera.hype.chat.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

class MucList : Request<MucList.Response>(
        NAME,
        Command.Args.None,
        responseType = Response::class.java
) {
    companion object {
        const val NAME = "muc_list"
    }
    
    /**
     * The subclass gives responseType a concrete class despite generic erasure.
     */
    class Response : HashMap<String, MucPresentation>()
}
