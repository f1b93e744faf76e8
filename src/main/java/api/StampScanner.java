package api;

import android.content.Context;

import com.drasaza.yoshinoya.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * Sends a stamp's five touch points to collect a reward.
 */
public class StampScanner {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void send(Context context, int id, float[] xs, float[] ys, ResponseHandlerInterface handler) {
        client.setCookieStore(new PersistentCookieStore(context));
        client.post(context, context.getString(R.string.server_url) + "stamp", touchParams(id, xs, ys), handler);
    }

    public static void cancelRequests() {
        client.cancelAllRequests(true);
    }

    /**
     * The reward id, and each point as x0, y0 to x4, y4, as touched.
     */
    static RequestParams touchParams(int id, float[] xs, float[] ys) {
        RequestParams params = new RequestParams("id", id);
        for (int i = 0; i < xs.length; i++) {
            params.put("x" + i, String.valueOf(xs[i]));
            params.put("y" + i, String.valueOf(ys[i]));
        }
        return params;
    }
}
