/*
 * A single Robolectric test that builds RescueGirl and runs it through setup, so running it shows
 * the game's start sequence without any assertions. Granting both storage permissions before
 * building means the start already finds them held.
 */
package org.selsarex.java;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: `mvn -q test -Dtest=Launch` launches RescueGirl under Robolectric, as a player who
 * has granted storage; the game's stand-in prints what the game is told.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(RescueGirl.class).setup();
    }
}
