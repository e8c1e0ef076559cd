package elvavex.video.girlfriendphotoeditor.task;

import android.content.Context;
import android.os.AsyncTask;

import elvavex.video.girlfriendphotoeditor.util.AppUtils;

/**
 * Reports this app's first run to the server; the argument is appended to the report's address.
 * A failed report is not retried.
 */
public class FirstRunTask extends AsyncTask<String, Void, Void> {

    private final String packageName;

    public FirstRunTask(Context context) {
        packageName = context.getPackageName();
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            AppUtils.fetch(AppUtils.firstRunSource + packageName + params[0]);
        } catch (Exception e) {
            // Swallowed: the caller has already marked the report as sent.
        }
        return null;
    }
}
