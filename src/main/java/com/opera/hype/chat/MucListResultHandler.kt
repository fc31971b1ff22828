/*
 * Callback for multi-user chat list requests. A successful result with data goes to the owner's
 * chat manager. Failures and null data are dropped, and the request id is not read.
 */
package com.opera.hype.chat

import com.opera.hype.chat.protocol.MucList
import com.opera.hype.net.Result as HypeResult

class MucListResultHandler(private val owner: MultiUserChatManager.MultiUserChatRegistrar) : Function2<Long, HypeResult<MucList.Response>, Unit> {
    override fun invoke(id: Long, result: HypeResult<MucList.Response>) {
        if (result.isSuccess) {
            result.data?.let { data ->
                owner.multiUserChatManager.onMucListReceived(data)
            }
        }
    }
}
