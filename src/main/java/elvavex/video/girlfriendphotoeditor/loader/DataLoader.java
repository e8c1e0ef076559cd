/*
 * Loads one of three app lists from a URL on an AsyncTask. The three public load methods differ
 * only in the constant they pass. doInBackground fetches and parses the reply, and onPostExecute
 * passes the list, or null on any failure, to the matching Callback method on the main thread.
 */
package elvavex.video.girlfriendphotoeditor.loader;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import elvavex.video.girlfriendphotoeditor.model.AppItem;
import elvavex.video.girlfriendphotoeditor.util.AppUtils;

/**
 * Fetches the app lists off the main thread. A reply is a JSON object whose "data" array holds the
 * apps; the callbacks get null when the fetch fails.
 */
public class DataLoader {

    public interface Callback {
        void onMainAppsLoaded(ArrayList<AppItem> arrApps);

        void onInterstitialAppsLoaded(ArrayList<AppItem> arrApps);

        void onNativeAppsLoaded(ArrayList<AppItem> arrApps);
    }

    /**
     * Tags that pick which Callback method receives a load's result.
     */
    private static final int MAIN = 0, INTERSTITIAL = 1, NATIVE = 2;

    public void loadMainApps(Callback callback, String url) {
        load(callback, url, MAIN);
    }

    public void loadInterstitialApps(Callback callback, String url) {
        load(callback, url, INTERSTITIAL);
    }

    public void loadNativeApps(Callback callback, String url) {
        load(callback, url, NATIVE);
    }

    private void load(final Callback callback, final String url, final int list) {
        new AsyncTask<Void, Void, ArrayList<AppItem>>() {
            @Override
            protected ArrayList<AppItem> doInBackground(Void... params) {
                try {
                    // Any failure discards the whole list and yields null: a network error, a
                    // reply that isn't JSON, no "data" array, or an entry without a name or
                    // package.
                    return parseApps(new JSONObject(AppUtils.fetch(url)).getJSONArray("data"));
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<AppItem> arrApps) {
                if (list == MAIN) {
                    callback.onMainAppsLoaded(arrApps);
                } else if (list == INTERSTITIAL) {
                    callback.onInterstitialAppsLoaded(arrApps);
                } else {
                    callback.onNativeAppsLoaded(arrApps);
                }
            }
        }.execute();
    }

    public ArrayList<AppItem> parseApps(JSONArray data) throws JSONException {
        ArrayList<AppItem> arrApps = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject app = data.getJSONObject(i);
            // For example {"name":"A","package":"a.b"} gives an AppItem with an empty iconUrl,
            // since optString returns "" for a missing key.
            arrApps.add(new AppItem(app.getString("name"), app.getString("package"), app.optString("icon")));
        }
        return arrApps;
    }
}
