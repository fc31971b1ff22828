/*
 * Gives the delay in milliseconds before scrolling after new paging data: 50 while the view model
 * is resumed, otherwise 0.
 */
package com.opera.hype.chat

import androidx.paging.PagingData

private class ScrollDelayLambda(private val viewModel: ChatMessagesViewModel): (PagingData<*>) -> Long {
    override fun invoke(it: PagingData<*>) = if (viewModel.isResumed) 50L else 0L
}
