/*
 * Runs one quiz game: questions are loaded from the qpack.xml asset, one per level, and the player
 * answers, uses jokers or withdraws until the game ends in GameOverActivity with a level extra. A
 * single Handler runs a one-second countdown loop and also carries the delayed runnables that
 * judge an answer and move to the next question, so it is the shared clock of the screen.
 * setNextQuestion is the central step: it advances level, resets the per-question state (timer,
 * progress bar, allowed choices, hidden choices) and refreshes the buttons. The flags
 * timerEnabled, chosen and timerDestroy decide whether each tick counts down. Side screens (level
 * progress, phone and audience jokers) pause the timer before they open, and onResume restarts it
 * when the player returns.
 */
package co.belnodex.android.milyonerlehce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.belnodex.android.milyonerlehce.dat.ListBuilder;
import co.belnodex.android.milyonerlehce.dat.Question;
import co.belnodex.android.milyonerlehce.dat.QuestionList;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

public class GameActivity extends Activity {

    /**
     * Replaced in initQuestions by the list built from the asset.
     */
    private QuestionList questionList = new QuestionList();
    private Question currentQuestion = null;
    /**
     * Current question number, 1 after the first setNextQuestion; GameOverActivity gets level - 1,
     * the last level cleared, except on completion.
     */
    private int level = 0;
    /**
     * Seconds left for the current question, reset from R.integer.time_counter for each question
     * and shown in timerText.
     */
    private int timeCounter = 0;
    /**
     * Answers the player may still pick on this question: 1 normally, 2 after the double-choice
     * joker, 0 once the correct one is picked.
     */
    private int allowedChoiceCount = 1;
    /**
     * Set once an answer is being judged, which stops the countdown until setNextQuestion clears
     * it.
     */
    private boolean chosen = false;
    /**
     * While false the tick loop keeps running but does not count down; timerDestroy instead ends
     * the loop for good.
     */
    private boolean timerEnabled = true;
    private boolean timerDestroy = false;
    private boolean soundOn = true;
    /**
     * Timer bar on a 0–10 scale; each tick lowers it by 10 / time_counter so it reaches 0 as the
     * time runs out, and its rounded value picks the progress image.
     */
    private float currentProgress = 10;
    /**
     * Answer indices (0–3) hidden by the fifty-fifty joker, or -1 when it was not used on this
     * question; both are passed to the phone and audience joker screens.
     */
    private int disabledChoice1;
    private int disabledChoice2;
    /**
     * Guards enableDoubleChoice so it runs only once per game.
     */
    private boolean doubleChoiceEnabled = false;
    private Handler handler = null;
    private InterstitialAd mInterstitialAd;
    private MediaPlayer mediaPlayer;
    private SoundPool soundPool;
    /**
     * Sample ids returned by SoundPool.load and later passed to play.
     */
    private int soundCorrect;
    private int soundCorrectG;
    private int soundWrong;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The interstitial is shown as soon as it loads; a load is only requested from
        // setNextQuestion when the CanShowAd preference is set.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });

        // Music loops for the whole game; the volume resource is a percentage scaled to
        // MediaPlayer's 0–1 range, e.g. 40 becomes 0.4.
        mediaPlayer = MediaPlayer.create(this, R.raw.ingame_music);
        mediaPlayer.setLooping(true);
        mediaPlayer.setVolume(getResources().getInteger(R.integer.ingame_music_volume) / 100.f, getResources().getInteger(R.integer.ingame_music_volume) / 100.f);
        mediaPlayer.start();

        // At most two effect samples play at the same time.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        soundCorrectG = soundPool.load(this, R.raw.correct_sound_g, 1);
        soundCorrect = soundPool.load(this, R.raw.correct_sound, 1);
        soundWrong = soundPool.load(this, R.raw.wrong_sound, 1);

        timeCounter = getResources().getInteger(R.integer.time_counter);

        // The double joker and withdraw start dimmed and disabled; setNextQuestion enables them at
        // their levels.
        findViewById(R.id.btnDoubleJoker).getBackground().setAlpha(45);
        findViewById(R.id.btnDoubleJoker).setEnabled(false);

        findViewById(R.id.btnWithdraw).getBackground().setAlpha(45);
        findViewById(R.id.btnWithdraw).setEnabled(false);

        ((TextView) findViewById(R.id.questionText)).setMovementMethod(new ScrollingMovementMethod());

        // The first question is set before the tick loop starts, and initHandler must run before
        // sendEmptyMessage because handler is null until then.
        initQuestions();
        initHandler();
        handler.sendEmptyMessage(0);
    }

    private void initQuestions(){

        // The asset is parsed on the UI thread before the first question is shown.
        ListBuilder listBuilder = new ListBuilder(getAssets(), "qpack.xml");
        listBuilder.build();
        questionList = listBuilder.getQuestionList();
        setNextQuestion();
    }

    private void initHandler(){

        // Ticks once per second: counts down the timer and updates the progress image
        handler = new Handler(){
            // Each call is one tick; it reschedules itself every 1000 ms until timerDestroy is
            // set.
            public void handleMessage(Message msg) {

                // Time ran out: the current level was not cleared, so level - 1 is reported, and
                // timerDestroy stops the rescheduling at the end of this call.
                if(timeCounter <= 0){

                    timerDestroy = true;
                    Intent intent = new Intent(GameActivity.this, GameOverActivity.class);
                    intent.putExtra("level", level - 1);
                    startActivity(intent);
                    finish();
                }

                if(!chosen && timerEnabled) {

                    // Clamped so the counter never shows a negative number.
                    timeCounter = Math.max(timeCounter - 1, 0);
                    TextView counterText = findViewById(R.id.timerText);
                    counterText.setText(timeCounter + "");
                    // Example: with time_counter 30 each tick removes 1/3; after 15 ticks
                    // currentProgress is 5.0 and progress_50 is shown.
                    currentProgress -= 10 / (float)getResources().getInteger(R.integer.time_counter);

                    int progressImage = R.drawable.progress_100;
                    // Rounded values outside 0–9, such as the starting 10, keep the default
                    // progress_100 image.
                    switch (Math.round(currentProgress)) {

                        case 0:
                            progressImage = R.drawable.progress_0;
                            break;
                        case 1:
                            progressImage = R.drawable.progress_10;
                            break;
                        case 2:
                            progressImage = R.drawable.progress_20;
                            break;
                        case 3:
                            progressImage = R.drawable.progress_30;
                            break;
                        case 4:
                            progressImage = R.drawable.progress_40;
                            break;
                        case 5:
                            progressImage = R.drawable.progress_50;
                            break;
                        case 6:
                            progressImage = R.drawable.progress_60;
                            break;
                        case 7:
                            progressImage = R.drawable.progress_70;
                            break;
                        case 8:
                            progressImage = R.drawable.progress_80;
                            break;
                        case 9:
                            progressImage = R.drawable.progress_90;
                            break;
                    }

                    ((ImageView) findViewById(R.id.progressView)).setImageResource(progressImage);
                }

                if(!timerDestroy)
                    handler.sendEmptyMessageDelayed(0, 1000);
            }
        };
    }

    /**
     * Advances to the next level and shows its question; the renew joker also calls it after
     * lowering level by one, so the same level number is set up again.
     */
    private void setNextQuestion(){

        SharedPreferences prefs = getSharedPreferences("RootPref", MODE_PRIVATE);
        // CanShowAd is a one-shot flag: it is cleared right after the load is requested, so one
        // set flag leads to at most one load here.
        if(prefs.getBoolean("CanShowAd", false)){

            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);

            SharedPreferences settings = getSharedPreferences("RootPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("CanShowAd", false);
            editor.commit();
        }

        level++;
        // Going past max_level means every level was answered; GameOverActivity receives max_level
        // + 1 with completed set.
        if(level > getResources().getInteger(R.integer.max_level)){

            timerDestroy = true;
            Intent intent = new Intent(this, GameOverActivity.class);
            intent.putExtra("level", level);
            intent.putExtra("completed", true);
            startActivity(intent);
            finish();
            return;
        }

        // Per-question reset; without it a double choice or hidden answers from the previous
        // question would carry over.
        chosen = false;
        currentProgress = 10;
        timeCounter = getResources().getInteger(R.integer.time_counter);
        timerEnabled = true;
        allowedChoiceCount = 1;
        disabledChoice1 = -1;
        disabledChoice2 = -1;

        // From the second level on, the level progress screen opens over this one with the timer
        // paused; onResume turns the timer back on when the player returns.
        if(level > 1) {

            Intent infoIntent = new Intent(this, LevelProgressActivity.class);
            infoIntent.putExtra("level", level - 1);
            infoIntent.putExtra("showAd", true);

            timerEnabled = false;
            startActivity(infoIntent);
        }

        // The double joker unlocks on the first question past level_at_double_choice_enables and
        // stays available until used.
        if(!doubleChoiceEnabled && level > getResources().getInteger(R.integer.level_at_double_choice_enables))
            enableDoubleChoice();

        // From level 2 on a level has been cleared, so withdrawing is enabled, and the earnings
        // text shows level_earning_strings[level-2], the amount for the last cleared level; level
        // 1 shows 0.
        if(level == 2){

            findViewById(R.id.btnWithdraw).getBackground().setAlpha(255);
            findViewById(R.id.btnWithdraw).setEnabled(true);
        }

        ((TextView) findViewById(R.id.earningText)).setText(level == 1 ? "0" : getResources().getStringArray(R.array.level_earning_strings)[level-2]);

        // Text and buttons are only replaced when a question exists for this level.
        Question q = questionList.getQuestion(level);

        if (q != null) {

            // After shuffling, buttons A–D show answers 0–3 of getAnswers, the same positions that
            // getCorrectIndex and isCorrectIndex are checked against.
            q.shuffleAnswers();
            ArrayList<String> answers = q.getAnswers();

            ((TextView) findViewById(R.id.questionText)).setText(q.getQuestionText());

            setSpannableText(R.id.btnAnswerA, String.format("A: %s", answers.get(0)));
            setSpannableText(R.id.btnAnswerB, String.format("B: %s", answers.get(1)));
            setSpannableText(R.id.btnAnswerC, String.format("C: %s", answers.get(2)));
            setSpannableText(R.id.btnAnswerD, String.format("D: %s", answers.get(3)));

            currentQuestion = q;
            // Undoes the checked and correct marks, the disabling and the hiding done on the
            // previous question.
            resetButtons();
            setButtonsEnabled(true);
            setButtonsVisibility(View.VISIBLE);
        }
    }

    private void setSpannableText(int id, String text){

        // Colours the "X:" answer prefix
        SpannableString sstr = new SpannableString(text);
        // End index 2 is exclusive, so exactly the letter and colon are coloured; the text must be
        // at least two characters long.
        sstr.setSpan(new ForegroundColorSpan(Color.rgb(247, 147, 29)), 0, 2, 0);
        ((Button)findViewById(id)).setText(sstr, TextView.BufferType.SPANNABLE);

    }

    private void enableDoubleChoice(){

        doubleChoiceEnabled = true;
        findViewById(R.id.btnDoubleJoker).getBackground().setAlpha(255);
        findViewById(R.id.btnDoubleJoker).setEnabled(true);
    }

    /**
     * Clears each answer button's checked state and re-enables it; visibility is restored
     * separately by setButtonsVisibility.
     */
    private void resetButtons(){

        ((AnswerButton) findViewById(R.id.btnAnswerA)).setChecked(false);
        ((AnswerButton) findViewById(R.id.btnAnswerB)).setChecked(false);
        ((AnswerButton) findViewById(R.id.btnAnswerC)).setChecked(false);
        ((AnswerButton) findViewById(R.id.btnAnswerD)).setChecked(false);
        setButtonsEnabled(true);
    }

    private void setButtonsEnabled(boolean val){

        findViewById(R.id.btnAnswerA).setEnabled(val);
        findViewById(R.id.btnAnswerB).setEnabled(val);
        findViewById(R.id.btnAnswerC).setEnabled(val);
        findViewById(R.id.btnAnswerD).setEnabled(val);
    }

    private void setButtonsVisibility(int visibility){

        findViewById(R.id.btnAnswerA).setVisibility(visibility);
        findViewById(R.id.btnAnswerB).setVisibility(visibility);
        findViewById(R.id.btnAnswerC).setVisibility(visibility);
        findViewById(R.id.btnAnswerD).setVisibility(visibility);
    }

    /**
     * Marks the chosen button correct and schedules setNextQuestion; allowedChoiceCount 0 ends the
     * choices for this question.
     */
    private void performCorrectAnswer(int id) {

        allowedChoiceCount = 0;
        ((AnswerButton) findViewById(id)).setCorrect(true);

        // Guaranteed levels get their own sound and delay. Example: with
        // per_level_earning_guarantee 5 these are levels 5, 10, 15 and so on, plus level 1 when
        // first_level_earning_guarantee is true.
        if((level == 1 && getResources().getBoolean(R.bool.first_level_earning_guarantee)) || (level % getResources().getInteger(R.integer.per_level_earning_guarantee) == 0)){

            handler.postDelayed(new Runnable(){
                public void run() {
                    setNextQuestion();
                }
            }, getResources().getInteger(R.integer.next_question_res_delay));

            // The last argument is the playback rate, scaled to the delay: correct_sound_length /
            // (1.2 × delay in seconds); e.g. length 3 with a 2000 ms delay gives 3 / 2.4 = 1.25.
            // SoundPool takes rates from 0.5 to 2.0.
            soundPool.play(soundCorrectG, getResources().getInteger(R.integer.correct_sound_volume) / 100.f, getResources().getInteger(R.integer.correct_sound_volume) / 100.f, 1, 0, getResources().getInteger(R.integer.correct_sound_length) / (1.2f * (getResources().getInteger(R.integer.next_question_res_delay)/1000.f)));
        }

        else {

            handler.postDelayed(new Runnable() {
                public void run() {
                    setNextQuestion();
                }
            }, getResources().getInteger(R.integer.next_question_delay));

            // Same rate scaling with factor 1.5 and next_question_delay.
            soundPool.play(soundCorrect, getResources().getInteger(R.integer.correct_sound_volume) / 100.f, getResources().getInteger(R.integer.correct_sound_volume) / 100.f, 1, 0, getResources().getInteger(R.integer.correct_sound_length) / (1.5f * (getResources().getInteger(R.integer.next_question_delay)/1000.f)));
        }
    }

    /**
     * A wrong pick either spends one of the two double-choice attempts or ends the game.
     */
    private void performWrongAnswer(int id) {

        ((AnswerButton) findViewById(id)).setCorrect(false);
        // With the double-choice joker active, the first wrong pick costs one attempt: the other
        // buttons are re-enabled and only this one stays disabled.
        if(allowedChoiceCount > 1){

            allowedChoiceCount--;
            setButtonsEnabled(true);
            findViewById(id).setEnabled(false);
        }

        else {

            // No attempts left: the correct answer is marked on its button, then after
            // next_question_delay the game-over screen gets level - 1, the last level cleared.
            int index = currentQuestion.getCorrectIndex();

            switch (index) {

                case 0:
                    ((AnswerButton) findViewById(R.id.btnAnswerA)).setCorrect(true);
                    break;
                case 1:
                    ((AnswerButton) findViewById(R.id.btnAnswerB)).setCorrect(true);
                    break;
                case 2:
                    ((AnswerButton) findViewById(R.id.btnAnswerC)).setCorrect(true);
                    break;
                case 3:
                    ((AnswerButton) findViewById(R.id.btnAnswerD)).setCorrect(true);
                    break;
            }

            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(GameActivity.this, GameOverActivity.class);
                    intent.putExtra("level", level - 1);
                    startActivity(intent);
                    finish();
                }
            }, getResources().getInteger(R.integer.next_question_delay));

            // Rate = wrong_sound_length / (2 × delay in seconds), the same scaling as the correct
            // sounds.
            soundPool.play(soundWrong, getResources().getInteger(R.integer.wrong_sound_volume) / 100.f, getResources().getInteger(R.integer.wrong_sound_volume) / 100.f, 1, 0, getResources().getInteger(R.integer.wrong_sound_length) / (2.f * getResources().getInteger(R.integer.next_question_delay) / 1000.f));
        }
    }

    /**
     * Click handler for the four answer buttons. The choice is locked in at once (buttons
     * disabled, timer paused) and judged after a delay that grows with the level:
     * answer_delay_base + level × answer_delay_multiplier, e.g. 1000 + 5 × 200 = 2000 ms at level
     * 5.
     */
    public void onAnswerButtonClick(View view){

        try {

            final AnswerButton button = (AnswerButton)view;

            setButtonsEnabled(false);
            timerEnabled = false;

            handler.postDelayed(new Runnable(){
                public void run() {

                    // Each button's tag must be a decimal string holding its answer position, 0–3.
                    int tag = Integer.parseInt((String)button.getTag());
                    if(currentQuestion != null){

                        // chosen stops the countdown for the rest of this question.
                        chosen = true;
                        if(currentQuestion.isCorrectIndex(tag))
                            performCorrectAnswer(button.getId());

                        else
                            performWrongAnswer(button.getId());
                    }
                }
            }, getResources().getInteger(R.integer.answer_delay_base) + level * getResources().getInteger(R.integer.answer_delay_multiplier));
        }

        catch (Exception e){
            // An exception while posting is only logged.
            Log.e("Quizdev:Milyoner", e.getMessage());
        }
    }

    /**
     * Hides two random wrong answers. validIndices holds the three indices other than the correct
     * one; one is drawn and removed by position (remove(int)), and a second is drawn from the two
     * left, so the two differ and neither is correct. Example: correct 2 gives [0,1,3]; r = 1
     * picks 1, leaving [0,3]; nextInt(2) = 0 picks 0, so A and B are hidden.
     */
    private void performFiftyJoker(){

        ArrayList<Integer> validIndices = new ArrayList<>();
        for(int i = 0; i < 4; i++){

            if(i != currentQuestion.getCorrectIndex())
                validIndices.add(i);
        }

        Random rand = new Random();
        int r = rand.nextInt(3);
        disabledChoice1 = validIndices.get(r);
        validIndices.remove(r);
        disabledChoice2 = validIndices.get(rand.nextInt(2));

        if(disabledChoice1 == 0 || disabledChoice2 == 0){

            findViewById(R.id.btnAnswerA).setVisibility(View.INVISIBLE);
            findViewById(R.id.btnAnswerA).setEnabled(false);
        }

        if(disabledChoice1 == 1 || disabledChoice2 == 1){

            findViewById(R.id.btnAnswerB).setVisibility(View.INVISIBLE);
            findViewById(R.id.btnAnswerB).setEnabled(false);
        }

        if(disabledChoice1 == 2 || disabledChoice2 == 2){

            findViewById(R.id.btnAnswerC).setVisibility(View.INVISIBLE);
            findViewById(R.id.btnAnswerC).setEnabled(false);
        }

        if(disabledChoice1 == 3 || disabledChoice2 == 3){

            findViewById(R.id.btnAnswerD).setVisibility(View.INVISIBLE);
            findViewById(R.id.btnAnswerD).setEnabled(false);
        }
    }

    /**
     * Answers by clicking the button at the correct index, so the normal answer path with its
     * delay and sounds runs.
     */
    private void performCorrectJoker(){

        switch (currentQuestion.getCorrectIndex()){

            case 0:
                findViewById(R.id.btnAnswerA).performClick();
                break;
            case 1:
                findViewById(R.id.btnAnswerB).performClick();
                break;
            case 2:
                findViewById(R.id.btnAnswerC).performClick();
                break;
            case 3:
                findViewById(R.id.btnAnswerD).performClick();
                break;
        }
    }

    /**
     * Muting acts on the device's STREAM_MUSIC stream, which also carries the SoundPool effects
     * created on it; onDestroy unmutes it if the game ends muted.
     */
    private void toggleSoundVolume(){

        AudioManager audioManager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        soundOn = !soundOn;

        if(soundOn) {
            findViewById(R.id.btnSound).setBackgroundResource(R.drawable.button_sound_normal);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
        else {
            findViewById(R.id.btnSound).setBackgroundResource(R.drawable.button_sound_muted);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
    }

    public void onJokerButtonClick(View view){

        try {

            // Withdrawing ends the game at once and keeps the amount of level - 1, the last level
            // cleared.
            if(view.getId() == R.id.btnWithdraw){

                Intent intent = new Intent(this, GameOverActivity.class);
                intent.putExtra("level", level - 1);
                intent.putExtra("withdraw", true);
                startActivity(intent);
                finish();

                return;
            }

            // While the double-choice joker is active but unused, other jokers are refused with a
            // message and none is used up.
            if(allowedChoiceCount > 1){

                Toast.makeText(this, getResources().getString(R.string.double_choice_unused), Toast.LENGTH_LONG).show();
                return;
            }

            // Every case ends in disable(), so each joker works once per game.
            JokerButton jokerButton = (JokerButton)view;
            switch (jokerButton.getId()){

                case R.id.btnPhoneJoker:

                    Intent phoneIntent = new Intent(this, PhoneJokerActivity.class);
                    // The question goes along with both hidden indices, which are -1 when
                    // fifty-fifty was not used on it.
                    phoneIntent.putExtra("question", currentQuestion);
                    phoneIntent.putExtra("disabledChoice1", disabledChoice1);
                    phoneIntent.putExtra("disabledChoice2", disabledChoice2);

                    // The timer is paused while the helper screen is open; onResume turns it back
                    // on.
                    timerEnabled = false;
                    startActivity(phoneIntent);
                    break;

                case R.id.btnFiftyJoker:
                    performFiftyJoker();
                    break;

                case R.id.btnAudienceJoker:

                    Intent audienceIntent = new Intent(this, AudienceJokerActivity.class);
                    audienceIntent.putExtra("question", currentQuestion);
                    audienceIntent.putExtra("disabledChoice1", disabledChoice1);
                    audienceIntent.putExtra("disabledChoice2", disabledChoice2);

                    timerEnabled = false;
                    startActivity(audienceIntent);

                    break;

                case R.id.btnCorrectJoker:
                    performCorrectJoker();
                    break;

                case R.id.btnRenewJoker:

                    // Lowered so that the increment in setNextQuestion lands on the same level
                    // again.
                    level--;
                    setNextQuestion();
                    break;

                case R.id.btnDoubleJoker:
                    // Lets performWrongAnswer absorb one wrong pick on this question;
                    // setNextQuestion resets it to 1.
                    allowedChoiceCount = 2;
                    break;
            }

            jokerButton.disable();
        }

        catch (Exception e){
            Log.e("Quizdev:Milyoner", e.getMessage());
        }
    }

    /**
     * btnInfo opens the level progress screen without the ad flag and pauses the timer; onResume
     * resumes it.
     */
    public void onSettingButtonClick(View view){

        try {

            switch (view.getId()){

                case R.id.btnHome:
                    finish();
                    break;

                case R.id.btnSound:
                    toggleSoundVolume();
                    break;

                case R.id.btnInfo:

                    Intent infoIntent = new Intent(this, LevelProgressActivity.class);
                    infoIntent.putExtra("level", level - 1);
                    infoIntent.putExtra("showAd", false);

                    timerEnabled = false;
                    startActivity(infoIntent);
                    break;
            }
        }

        catch (Exception e){

            Log.e("Quizdev:Milyoner", e.getMessage());
        }
    }

    @Override
    protected void onPause(){

        super.onPause();
        // The timer and music stop while the activity is hidden; onResume undoes both, which is
        // also how the timer restarts after any screen opened from here.
        timerEnabled = false;
        mediaPlayer.pause();
    }

    @Override
    protected void onResume(){

        super.onResume();
        timerEnabled = true;
        mediaPlayer.start();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        timerEnabled = false;
        timerDestroy = true;
        // Removes pending ticks and delayed answer and next-question runnables so none runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        // Unmutes the music stream if the player left it muted.
        if(!soundOn)
            toggleSoundVolume();

        mediaPlayer.release();
        soundPool.release();
    }
}
