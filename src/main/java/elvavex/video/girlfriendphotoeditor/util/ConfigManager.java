package elvavex.video.girlfriendphotoeditor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The remote config: fetched from the server when online and kept on the device, so that its
 * values are there offline too.
 */
public class ConfigManager {

    private final SharedPreferences prefs;

    private ConfigManager(Context context) {
        prefs = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
    }

    public static ConfigManager getInstance(Context context) {
        ConfigManager configManager = new ConfigManager(context.getApplicationContext());
        if (AppUtils.isNetworkAvailable(context)) {
            configManager.fetch();
        }
        return configManager;
    }

    private void fetch() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject config = new JSONObject(AppUtils.fetch(AppUtils.configSource));
                    SharedPreferences.Editor editor = prefs.edit();
                    for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        editor.putString(key, config.optString(key));
                    }
                    editor.apply();
                } catch (Exception e) {
                    // Offline or a bad reply: what was kept before stays.
                }
            }
        });
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }
}
