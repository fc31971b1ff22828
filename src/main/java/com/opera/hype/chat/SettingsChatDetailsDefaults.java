/*
 * Holds the starting UI state, with every int argument zero and empty text.
 */
package com.opera.hype.chat;

import org.jetbrains.annotations.NotNull;

public final class SettingsChatDetailsDefaults {
    @NotNull
    public static final SettingsChatDetailsViewModel.UiState defaultUiState = new SettingsChatDetailsViewModel.UiState(0, "", 0, 0, 0);
}
