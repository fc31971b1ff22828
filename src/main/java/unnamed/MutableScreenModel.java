/*
 * A screen model exposing items, layout, settings and two actions; copy() returns another
 * MutableScreenModel, and withConfig derives one from a ScreenConfig.
 */
package unnamed;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface MutableScreenModel extends BaseModel, ModelState {
    @NotNull
    ArrayList getItems();

    @NotNull
    MutableScreenModel copy();

    MutableScreenModel withConfig(@NotNull ScreenConfig config);

    ScreenLayout getLayout();

    ScreenSettings getSettings();

    ScreenAction getPrimaryAction();

    ScreenAction getSecondaryAction();
}
