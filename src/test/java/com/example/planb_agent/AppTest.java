/*
 * Boots MainActivity under Robolectric through DartSide and plays the Dart side of its method
 * channels. It checks which channel names have handlers, sends encoded calls into the messenger
 * and decodes the replies. It also runs a CallPlacer directly, with no channel involved.
 */
package com.example.planb_agent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.flutter.plugin.common.MethodChannel;

import app.call.dispatch.CallPlacer;

import java.util.Collections;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts with its channels, and messages from Dart reach their handlers through CallTask. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void appStartsWithItsChannels() {
        DartSide dart = new DartSide();
        // Copying the handler names into a TreeSet sorts them, so the string compared below does
        // not depend on registration order.
        TreeSet<String> channels = new TreeSet<>(dart.activity.getFlutterEngine().getDartExecutor().handlers.keySet());
        System.out.println("Channels with handlers: " + channels);
        // The expected set is exact: registering one more channel at startup changes this string.
        assertEquals("[app_stats, com.example.planb_agent/calls, flutter_phone_direct_caller]", channels.toString());
    }

    @Test
    public void callFromDartReachesItsHandlerAndTheAnswerComesBack() throws Exception {
        DartSide dart = new DartSide();
        new MethodChannel(dart.activity.getFlutterEngine().getDartExecutor(), "echo").setMethodCallHandler((call, result) -> result.success(call.method + " " + call.argument("x")));
        // Reply ids come from a per-DartSide counter starting at 1, so this first send gets id 1.
        int replyId = dart.send("echo", "say", Collections.singletonMap("x", "hi"));
        assertArrayEquals(new Object[]{"say hi"}, dart.reply(replyId));
        // Each answered call is expected to leave its reply id, widened to long, in jni.cleaned,
        // and nothing else.
        assertEquals(Collections.singletonList((long) replyId), dart.jni.cleaned);
    }

    @Test
    public void noHandlerOrAThrowingOneGetsAnEmptyReply() throws Exception {
        DartSide dart = new DartSide();
        new MethodChannel(dart.activity.getFlutterEngine().getDartExecutor(), "boom").setMethodCallHandler((call, result) -> {
            throw new IllegalStateException("boom");
        });
        int unhandled = dart.send("nobody", "x", null);
        int thrown = dart.send("boom", "x", null);
        // DartSide returns null for an empty reply buffer; an unregistered channel and a throwing
        // handler are both expected to produce one.
        assertNull(dart.reply(unhandled));
        assertNull(dart.reply(thrown));
        assertTrue(dart.jni.cleaned.contains((long) unhandled) && dart.jni.cleaned.contains((long) thrown));
    }

    @Test
    public void otherKindHandsKeyAndArgumentToTheOwnersK() {
        q0.c_2 values = new q0.c_2();
        // The key 7 and the string passed to CallPlacer are expected to end up as the only entry
        // of values.values once run() returns.
        new CallPlacer(7, 2, new i5.d_2(values), "value").run();
        assertEquals(Collections.singletonMap(7, "value"), values.values);
    }
}
