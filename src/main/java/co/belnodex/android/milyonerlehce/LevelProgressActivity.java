/*
 * Shows the prize ladder with the level just passed marked, and closes on any view wired to
 * onClick. Only when launched with showAd true does it set the CanShowAd flag in the RootPref
 * preferences.
 */
package co.belnodex.android.milyonerlehce;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class LevelProgressActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_progress);

        int level = getIntent().getIntExtra("level", 0);
        String[] earnings = getResources().getStringArray(R.array.level_earning_strings);

        // The ladder from the top prize down, the level reached marked
        StringBuilder ladder = new StringBuilder();
        // Counts down from earnings.length so the top prize is listed first, reading earnings[i -
        // 1] because levels start at 1. With level 3 only the third row gets the arrow, and the
        // default level 0 marks no row.
        for (int i = earnings.length; i >= 1; i--) {
            ladder.append(i == level ? "► " : "   ").append(i).append(". ").append(earnings[i - 1]).append('\n');
        }
        ((TextView)findViewById(R.id.levelList)).setText(ladder);

        if (getIntent().getBooleanExtra("showAd", false)) {
            SharedPreferences.Editor editor = getSharedPreferences("RootPref", MODE_PRIVATE).edit();
            editor.putBoolean("CanShowAd", true);
            // commit() writes the flag synchronously, before onCreate returns.
            editor.commit();
        }
    }

    public void onClick(View view) {
        finish();
    }

}
