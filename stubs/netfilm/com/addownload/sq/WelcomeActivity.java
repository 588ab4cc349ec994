package netfilm.com.addownload.sq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the ad SDK's splash screen, which no registry serves: it shows no ad, opens the
 * activity given to DataManager.setJumpActivity and finishes.
 */
public class WelcomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, DataManager.jumpActivity));
        finish();
    }
}
