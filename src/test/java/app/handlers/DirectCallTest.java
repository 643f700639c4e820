package app.handlers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.example.planb_agent.DartSide;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** callNumber on flutter_phone_direct_caller, with and without the CALL_PHONE permission. */
@RunWith(RobolectricTestRunner.class)
public class DirectCallTest {
    private static final String CHANNEL = "flutter_phone_direct_caller";

    private static void assertCalled(DartSide dart, String number) {
        Intent started = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, started.getAction());
        assertEquals(Uri.parse("tel:" + number), started.getData());
    }

    @Test
    public void withThePermissionItCallsAtOnce() throws Exception {
        DartSide dart = new DartSide();
        shadowOf(dart.activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertEquals(true, dart.call(CHANNEL, "callNumber", Collections.singletonMap("number", "555")));
        assertCalled(dart, "555");
    }

    @Test
    public void withoutItItAsksAndCallsOnlyWhenGranted() throws Exception {
        DartSide dart = new DartSide();
        int granted = dart.send(CHANNEL, "callNumber", Collections.singletonMap("number", "555"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(dart.activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        dart.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(new Object[]{true}, dart.reply(granted));
        assertCalled(dart, "555");

        int refused = dart.send(CHANNEL, "callNumber", Collections.singletonMap("number", "777"));
        shadowOf(Looper.getMainLooper()).idle();
        dart.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertArrayEquals(new Object[]{false}, dart.reply(refused));
        for (Intent started; (started = shadowOf(dart.activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, started.getAction());
        }
    }
}
