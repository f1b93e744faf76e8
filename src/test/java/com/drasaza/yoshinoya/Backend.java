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

    /** A new member on the server, logged in through the app's MemberClient; returns the email. */
    static String loginNewMember(android.content.Context context) throws Exception {
        String email = UUID.randomUUID() + "@example.com";
        Map<String, String> fields = new HashMap<>();
        fields.put("email", email);
        fields.put("password", "secret");
        server().members.put(email, fields);
        final boolean[] done = new boolean[1];
        MemberClient.login(context, email, "secret", new JsonHttpResponseHandler() {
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

    static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
