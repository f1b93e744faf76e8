/*
 * Sends GET menu with the query parameter category=n to the server_url resource through one shared
 * client, and lets callers cancel whatever is still running.
 */
package api;

import android.content.Context;

import com.drasaza.yoshinoya.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * Loads one menu category: 1 Bowl, 2 Combo, 3 Ramen / Curry, 4 Side Kicks.
 */
public class MenuLoader {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void load(Context context, int category, ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams("category", category);
        client.get(context, context.getString(R.string.server_url) + "menu", params, handler);
    }

    public static void cancelRequests() {
        // Passing true also interrupts requests already running. Only this class's client is
        // affected, so wallet and stamp requests carry on.
        client.cancelAllRequests(true);
    }
}
