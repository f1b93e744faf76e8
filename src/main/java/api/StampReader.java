/*
 * Wallet calls over one shared client: fetch GETs wallet, and send POSTs wallet/redeem with the
 * parameters built by StampScanner.touchParams. Both install a PersistentCookieStore first so the
 * login session cookie goes with the request, and cancelRequests stops both kinds.
 */
package api;

import android.content.Context;

import com.drasaza.yoshinoya.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * The member's wallet: fetches the collected rewards, and redeems one with the stamp's five touch
 * points.
 */
public class StampReader {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void fetch(Context context, ResponseHandlerInterface handler) {
        client.setCookieStore(new PersistentCookieStore(context));
        client.get(context, context.getString(R.string.server_url) + "wallet", handler);
    }

    public static void send(Context context, int id, float[] xs, float[] ys, ResponseHandlerInterface handler) {
        client.setCookieStore(new PersistentCookieStore(context));
        // touchParams reads ys at each index of xs, so ys must be at least as long as xs.
        client.post(context, context.getString(R.string.server_url) + "wallet/redeem", StampScanner.touchParams(id, xs, ys), handler);
    }

    public static void cancelRequests() {
        client.cancelAllRequests(true);
    }
}
