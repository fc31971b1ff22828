package unnamed;

import android.view.ViewGroup;

/**
 * A companion ad slot of an AdPlayer: the container it is shown in and its size in dp.
 */
public final class CompanionSlotImpl implements CompanionSlot {
    public ViewGroup container;
    public int width;
    public int height;

    @Override
    public ViewGroup getView() {
        return container;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
