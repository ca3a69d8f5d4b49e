/*
 * Checks SplashActivity's routing. Without the phone-state permission it requests it, and on the
 * answer opens WelcomeActivity with action 1 when granted and 0 when denied. With the permission
 * already granted and a stored registered user, it skips the request and opens MainActivity after
 * a one-second delay. These tests start no server.
 */
package com.syrania.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashAsksPhoneStateThenOpensWelcomeWithActionOnlyWhenGranted() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);

        // The shadow records the request but does not answer it, so the result is delivered by
        // hand with the recorded permissions.
        splash.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("action", -1));
        assertTrue(splash.isFinishing());

        // A second, fresh splash receives a denial for the same permission array.
        SplashActivity denied = Robolectric.buildActivity(SplashActivity.class).setup().get();
        denied.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        next = shadowOf(denied).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("action", -1));
    }

    @Test
    public void registeredUserWithPermissionGoesToMainAfterOneSecond() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Stores id_general 5 and first_time false through ApiHelper, the registered-user state
        // that sends the splash to MainActivity.
        ApiHelper.saveInt(RuntimeEnvironment.getApplication(), "id_general", 5);
        ApiHelper.saveBoolean(RuntimeEnvironment.getApplication(), "first_time", false);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the permission granted, nothing is requested and nothing starts before the delay.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the main looper by 1000 ms runs the delayed start of MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("action", -1));
    }
}
