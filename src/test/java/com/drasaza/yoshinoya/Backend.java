package com.drasaza.yoshinoya;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drasaza.yoshinoya.api.MemberClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * The backend stand-in for the tests, a bounded wait for its answers on the main looper, and the
 * few steps that many tests share.
 */
final class Backend {

    static BackendServer server() throws Exception {
        return BackendServer.start();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        return false;
    }

    /** A new member on the server with the password "secret1"; returns the email. */
    static String newMember() throws Exception {
        String email = UUID.randomUUID() + "@example.com";
        Map<String, String> fields = new HashMap<>();
        fields.put("email", email);
        fields.put("password", "secret1");
        server().members.put(email, fields);
        return email;
    }

    /** A new member, logged in through the app's MemberClient; returns the email. */
    static String loginNewMember(android.content.Context context) throws Exception {
        String email = newMember();
        final boolean[] done = new boolean[1];
        MemberClient.login(context, email, "secret1", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
        return email;
    }

    /** The text of the one-button dialog shown under the tag, or null. */
    static String dialogText(FragmentActivity activity, String tag) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog == null || dialog.getView() == null) return null;
        return ((TextView) dialog.getView().findViewById(R.id.text)).getText().toString();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    /** The stamp's pattern pressed turned, twice as large, elsewhere and in another order. */
    static final float[][] GOOD_STAMP = {{140, 720}, {300, 400}, {0, 520}, {300, 600}, {120, 360}};
    static final float[][] WRONG_STAMP = {{0, 0}, {100, 0}, {100, 100}, {0, 100}, {50, 50}};

    /** A move with five fingers at the points. */
    static void press(View view, float[][] points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[5];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[5];
        for (int i = 0; i < 5; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }

    static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
