/*
 * Shows the result of a finished game from the level, withdraw and completed extras sent by
 * GameActivity, with the amount taken from R.array.level_earnings. When the CanShowAd flag is set,
 * onResume disables the menu button, requests an interstitial and clears the flag. The listener
 * installed in onCreate re-enables the button 1.5 s after the ad is shown, or at once if loading
 * fails.
 */
package co.belnodex.android.milyonerlehce;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class GameOverActivity extends Activity {

    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameover);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // The menu stays disabled for 1500 ms after show() so the ad is not skipped
                // straight away.
                mInterstitialAd.show();

                Handler handlerTimer = new Handler();
                handlerTimer.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.btnMenu).setEnabled(true);
                        findViewById(R.id.btnMenu).getBackground().setAlpha(250);
                    }
                }, 1500);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // A failed load re-enables the menu button immediately.
                findViewById(R.id.btnMenu).setEnabled(true);
                findViewById(R.id.btnMenu).getBackground().setAlpha(250);
            }
        });

        finalizeViews();
    }

    private void finalizeViews(){

        // The last level cleared, or max_level + 1 for a completed game; 0 when the extra is
        // absent.
        int level = getIntent().getIntExtra("level", 0);
        boolean withdraw = getIntent().getBooleanExtra("withdraw", false);
        boolean completed = getIntent().getBooleanExtra("completed", false);

        // Nothing cleared, e.g. a wrong answer or timeout on level 1 sends 0.
        if(level <= 0){

            ((TextView)findViewById(R.id.resultHeader)).setText(getResources().getString(R.string.sorry));
            ((TextView)findViewById(R.id.resultText)).setText(getResources().getString(R.string.result1));
        }

        else {

            // Fallback amount when none of the cases below apply, such as a loss before the first
            // guarantee level.
            int earning = getResources().getIntArray(R.array.level_earnings)[0];
            if(completed)
                ((TextView)findViewById(R.id.resultHeader)).setText(getResources().getString(R.string.congrats_completed));

            else
                ((TextView)findViewById(R.id.resultHeader)).setText(getResources().getString(R.string.congrats));

            // Withdrawal keeps the last cleared level's amount: level 7 gives level_earnings[6];
            // completion takes the entry for max_level.
            if(withdraw)
                earning = getResources().getIntArray(R.array.level_earnings)[level-1];

            else if(completed)
                earning = getResources().getIntArray(R.array.level_earnings)[getResources().getInteger(R.integer.max_level)-1];

            else if(level >= getResources().getInteger(R.integer.per_level_earning_guarantee)){

                // Round down to the last guaranteed level
                level /=getResources().getInteger(R.integer.per_level_earning_guarantee);
                level *=getResources().getInteger(R.integer.per_level_earning_guarantee);

                // Example with per_level_earning_guarantee 5: level 12 becomes 12 / 5 = 2, then
                // 10, so level_earnings[9]; level 4 is below the threshold and keeps index 0.
                earning = getResources().getIntArray(R.array.level_earnings)[level-1];
            }

            ((TextView)findViewById(R.id.resultText)).setText(String.format(getResources().getString(R.string.result2), earning));
        }
    }

    /**
     * Every click bound here simply closes this screen.
     */
    public void onClick(View view){

        finish();
    }

    @Override
    protected void onResume(){

        super.onResume();

        // onResume runs after onCreate has installed the ad listener, so a load requested here
        // reports to it.
        SharedPreferences prefs = getSharedPreferences("RootPref", MODE_PRIVATE);
        if(prefs.getBoolean("CanShowAd", false)){

            findViewById(R.id.btnMenu).setEnabled(false);
            findViewById(R.id.btnMenu).getBackground().setAlpha(150);

            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            SharedPreferences settings = getSharedPreferences("RootPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("CanShowAd", false);
            editor.commit();
        }
    }

    @Override
    protected void onDestroy(){

        super.onDestroy();
    }
}
