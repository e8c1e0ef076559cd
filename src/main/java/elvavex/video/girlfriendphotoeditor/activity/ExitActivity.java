/*
 * Confirms leaving the app: the screen finishes on either button, and only yes sets RESULT_OK,
 * which the splash screen reads when this screen returns and then finishes as well.
 */
package elvavex.video.girlfriendphotoeditor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import elvavex.video.girlfriendphotoeditor.R;

/**
 * Asks whether to leave. Yes returns RESULT_OK, on which the splash finishes; no goes back to it.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller gets RESULT_CANCELED and stays open.
                finish();
            }
        });
    }
}
