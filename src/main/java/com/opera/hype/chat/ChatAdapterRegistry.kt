/*
 * Keeps message adapters in insertion order under arbitrary keys, each entry pairing its adapter
 * with a registry reference.
 */
package com.opera.hype.chat

import androidx.recyclerview.widget.RecyclerView
import java.util.LinkedHashMap
import unnamed.MessageAdapter

class ChatAdapterRegistry() {
    val adapters = LinkedHashMap<Any, ChatAdapterRegistryEntry>()

    class ChatAdapterRegistryEntry(
        adapter: MessageAdapter,
        val viewModel: ChatAdapterRegistry
    ) {
        // The adapter is exposed only as a generic RecyclerView adapter.
        val adapter: RecyclerView.Adapter<*> = adapter
    }
}
