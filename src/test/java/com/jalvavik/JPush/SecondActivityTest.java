/*
 * Checks the second React screen without creating it: the manifest must resolve it, and the
 * delegate made when it is constructed must name the SecondActivity JS component.
 */
package com.jalvavik.JPush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Constructed, not created: its onCreate needs AppCompat's drawables and React Native's native JS engine. */
@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    @Test
    public void resolvesFromTheManifestAndLoadsTheSecondActivityComponent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, SecondActivity.class), 0));

        // mDelegate is private in ReactActivity and set in its constructor, so reading it needs no
        // onCreate.
        Field delegate = ReactActivity.class.getDeclaredField("mDelegate");
        delegate.setAccessible(true);
        assertEquals("SecondActivity", ((ReactActivityDelegate) delegate.get(new SecondActivity())).getMainComponentName());
    }
}
