package com.velnenix.yi.curelink.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.velnenix.yi.curelink.android.dialog.DialogLoading;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.HospitalApi;
import stub.StubServers;

/**
 * Test helpers: the stub servers are up and the app's settings point at them; the main looper is
 * run while the app waits for their replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Before
    public void startStubs() throws Exception {
        StubServers.start();
    }

    /** Runs what a test left queued, e.g. the reset of ButterKnife's click debounce (a static flag). */
    @After
    public void idleMainLooper() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    protected SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /** Stores what a login by SMS code stores, as PatnoLoginActivity does. */
    protected void login(String patno, String patname) {
        prefs().edit().putBoolean("login", true).putString("patno", patno).putString("patname", patname)
                .putBoolean("push", true).putBoolean("locate_term_view", true).commit();
    }

    /** Runs the main looper (and its clock) until the condition holds, failing after ~10 s. */
    protected void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Runs the step with the call centre's hours (weekdays and holidays) set to open ~ close, then restores them. */
    protected void hours(String open, String close, Runnable step) {
        ObjectNode hours = StubServers.hospital.data.with("numberList");
        ObjectNode saved = hours.deepCopy();
        hours.put("wdOpen", open).put("hdOpen", open).put("wdClose", close).put("hdClose", close);
        try {
            step.run();
        } finally {
            hours.setAll(saved);
        }
    }

    /** Runs the step with the hospital API answering the path with HTTP 500, so Retrofit hands the app no body. */
    protected void failing(String path, Runnable step) {
        answering(path, body -> {
            throw new IllegalStateException("server error");
        }, step);
    }

    /** Runs the step with the hospital API dropping the connection on the path, as a network failure does. */
    protected void offline(String path, Runnable step) {
        answering(path, body -> {
            throw new UncheckedIOException(new IOException("connection dropped"));
        }, step);
    }

    private void answering(String path, HospitalApi.Endpoint endpoint, Runnable step) {
        HospitalApi.Endpoint saved = StubServers.hospital.routes.put(path, endpoint);
        try {
            step.run();
        } finally {
            StubServers.hospital.routes.put(path, saved);
        }
    }

    /** Runs the main looper until a screen has logged a reply that came with no body. */
    protected void idleUntilReplyWithoutBody() {
        idleUntil(() -> ShadowLog.getLogs().stream().anyMatch(log -> "onResponse : null".equals(log.msg)));
    }

    /** Whether a loading dialog is showing. */
    protected boolean loading() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DialogLoading && d.isShowing());
    }

    protected void click(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = nextStarted(from);
        return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    protected String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The class name of the next activity the given one started. */
    protected String started(Activity from) {
        return nextStarted(from).getComponent().getClassName();
    }

    /** The next activity the given one started, after running the looper until it has one. */
    protected Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }
}
