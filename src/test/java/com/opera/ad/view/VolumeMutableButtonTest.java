/*
 * Builds a VolumeMutableButton under Robolectric and checks that it starts muted, and that each
 * click flips muted, shows the matching icon and reports the new state to its listener.
 */
package com.opera.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video ad's volume toggle. */
@RunWith(RobolectricTestRunner.class)
public class VolumeMutableButtonTest {
    @Test
    public void clickTogglesSoundAndTellsTheListener() {
        VolumeMutableButton button = new VolumeMutableButton(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        List<Boolean> told = new ArrayList<>();
        // The method reference appends each reported state, so told keeps the calls in order.
        button.listener = told::add;
        assertTrue(button.muted);

        button.performClick();
        assertFalse(button.muted);
        assertSame(button.unmuteIcon, button.getDrawable());
        button.performClick();
        assertTrue(button.muted);
        assertSame(button.muteIcon, button.getDrawable());
        // Two clicks starting from muted give unmuted, then muted, so the listener got false
        // before true.
        assertEquals(List.of(false, true), told);
    }
}
