package elvavex.video.girlfriendphotoeditor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Scanner;

import elvavex.video.girlfriendphotoeditor.model.AppItem;

/**
 * Server addresses, the app lists fetched from them and the network helpers.
 */
public class AppUtils {

    /**
     * The app server: the stand-in in stubs/server, served on this machine.
     */
    public static final String SERVER = "http://localhost:8765/";

    public static String mainAppsSource = SERVER + "main_apps.json";
    public static String interstitialAppsSource = SERVER + "interstitial_apps.json";
    public static String nativeAppsSource = SERVER + "native_apps.json";
    public static String configSource = SERVER + "config.json";
    public static String firstRunSource = SERVER + "first_run?package=";

    // Both may be replaced by "ac_link" and "privacy_link" of the remote config.
    public static String moreAppsUrl = "https://play.google.com/store/apps/developer?id=elvavex";
    public static String privacyPolicyUrl = SERVER + "privacy.html";

    public static ArrayList<AppItem> mainApps = new ArrayList<>();
    public static ArrayList<AppItem> interstitialApps = new ArrayList<>();
    public static ArrayList<AppItem> nativeApps = new ArrayList<>();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Reads the whole reply to a GET of the url. Call it off the main thread.
     */
    public static String fetch(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (Scanner reply = new Scanner(connection.getInputStream(), "UTF-8")) {
            return reply.useDelimiter("\\A").hasNext() ? reply.next() : "";
        }
    }
}
