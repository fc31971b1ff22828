/*
 * Zero-argument function that, each time it is invoked, converts the held InviteListAdapter's
 * context through ContextUtils.from.
 */
package com.opera.hype.chat;

import kotlin.jvm.functions.Function0;

import unnamed.ContextUtils;
import unnamed.LambdaBase;

public final class ChatSettingsFragmentProvider extends LambdaBase implements Function0 {
    public final InviteListAdapter fragment;

    public ChatSettingsFragmentProvider(InviteListAdapter fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // The context field is read at invoke time, not captured at construction.
        return ContextUtils.from(this.fragment.context);
    }
}
