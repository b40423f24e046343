/*
 * Robolectric tests that start GameActivity from the launcher intent and drive it with clicks and
 * simulated main-looper time, checking levels, timer, music, sounds, jokers, withdraw and the
 * screens it opens. setUp parses the question pack and indexes every question by its text, so a
 * test can read the question on screen and look up its correct answer. Helpers build on that to
 * find a right or wrong answer button, pass levels by clicking the right one and idling, and pull
 * the intent for a given screen from the started-activity queue. Private GameActivity fields are
 * read by reflection.
 */
package co.belnodex.android.milyonerlehce;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.belnodex.android.milyonerlehce.dat.ListBuilder;
import co.belnodex.android.milyonerlehce.dat.Question;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Button ids in A to D order; index i carries the letter "ABCD".charAt(i) as its label prefix.
     */
    private static final int[] ANSWERS = { R.id.btnAnswerA, R.id.btnAnswerB, R.id.btnAnswerC, R.id.btnAnswerD };
    /**
     * Keyed by question text, so two pack questions with the same text would leave only the last
     * one read.
     */
    private final Map<String, Question> questions = new HashMap<>();
    private Intent launch;
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void setUp() {
        // An hour of music: a short loop floods Robolectric's simulated player with events
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        Application app = RuntimeEnvironment.getApplication();
        ListBuilder listBuilder = new ListBuilder(app.getAssets(), "qpack.xml");
        listBuilder.build();
        for (int level = 1; level <= 12; level++) {
            Question q;
            // Draws each level until getQuestion returns null, so every question of levels 1 to 12
            // is indexed.
            while ((q = listBuilder.getQuestionList().getQuestion(level)) != null) {
                q.shuffleAnswers();
                questions.put(q.getQuestionText(), q);
            }
        }
        // Using the launcher intent also checks that GameActivity is the launcher screen.
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start and resume, leaving the first question on screen.
        controller = Robolectric.buildActivity(GameActivity.class, launch).setup();
        game = controller.get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(game, id);
    }

    private Question question() {
        return questions.get(text(R.id.questionText));
    }

    /**
     * Returns the first button, in A to D order, whose answer matches the correct one exactly when
     * correct is true; with false that is the first wrong answer. Returns null if no button
     * qualifies.
     */
    private AnswerButton button(boolean correct) {
        Question q = question();
        for (int id : ANSWERS) {
            // substring(3) strips the "A: " label prefix before comparing with the answer text.
            if (text(id).substring(3).equals(q.getAnswers().get(q.getCorrectIndex())) == correct)
                return (AnswerButton) game.findViewById(id);
        }
        return null;
    }

    private void click(int id) {
        game.findViewById(id).performClick();
    }

    /**
     * Each pass clicks the right answer and idles 10 s, well past the 5.2 s in which the next
     * question appears in rightAnswerLeadsToNextLevel.
     */
    private void passLevels(int count) {
        for (int i = 0; i < count; i++) {
            button(true).performClick();
            idle(10000);
        }
    }

    /**
     * Takes started intents one by one, dropping those for other screens, until one for screen
     * turns up; returns null once the queue is empty. Dropped intents are gone for later calls.
     */
    private Intent started(Class<? extends Activity> screen) {
        Intent intent;
        do {
            intent = shadowOf(game).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(screen.getName()));
        return intent;
    }

    /**
     * The text GameOverActivity shows for a given prize, so expected amounts can be compared as
     * numbers.
     */
    private String prize(int earning) {
        return String.format(game.getString(R.string.result2), earning);
    }

    /**
     * Advances the paused main looper's clock, running timers and posted tasks that fall due.
     */
    static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    private <T> T field(String name) throws Exception {
        Field field = GameActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(game);
    }

    /**
     * Checks the state left by JokerButton.disable(): not enabled and alpha 45.
     */
    private void assertDimmed(int id) {
        View view = game.findViewById(id);
        assertFalse(view.isEnabled());
        assertEquals(45, view.getBackground().getAlpha());
    }

    @Test
    public void startsFromLauncherWithLevelOneQuestion() throws Exception {
        assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
        Question q = question();
        assertEquals(1, q.getLevel());
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            assertTrue(text(ANSWERS[i]).startsWith("ABCD".charAt(i) + ": "));
            shown.add(text(ANSWERS[i]).substring(3));
        }
        assertEquals(new HashSet<>(q.getAnswers()), shown);
        int time = Integer.parseInt(text(R.id.timerText));
        idle(1000);
        assertEquals(time - 1, Integer.parseInt(text(R.id.timerText)));
        assertEquals("0", text(R.id.earningText));
        assertTrue(((MediaPlayer) field("mediaPlayer")).isLooping());
        assertDimmed(R.id.btnDoubleJoker);
        assertDimmed(R.id.btnWithdraw);
    }

    @Test
    public void rightAnswerLeadsToNextLevel() throws Exception {
        AnswerButton right = button(true);
        right.performClick();
        idle(1200);
        assertTrue(right.isCorrect());
        assertTrue(shadowOf((SoundPool) field("soundPool")).wasResourcePlayed(R.raw.correct_sound_g));
        idle(4000);
        assertEquals(2, question().getLevel());
        Intent progress = started(LevelProgressActivity.class);
        assertEquals(1, progress.getIntExtra("level", 0));
        assertTrue(progress.getBooleanExtra("showAd", false));
        assertEquals("500 TL", text(R.id.earningText));
        assertTrue(game.findViewById(R.id.btnWithdraw).isEnabled());
        passLevels(2);
        assertFalse(game.findViewById(R.id.btnDoubleJoker).isEnabled());
        passLevels(1);
        assertTrue(game.findViewById(R.id.btnDoubleJoker).isEnabled());
    }

    @Test
    public void wrongAnswerEndsGame() {
        AnswerButton right = button(true);
        AnswerButton wrong = button(false);
        wrong.performClick();
        idle(1200);
        assertTrue(wrong.isChecked() && !wrong.isCorrect());
        assertTrue(right.isCorrect());
        idle(2000);
        assertEquals(0, started(GameOverActivity.class).getIntExtra("level", -1));
        assertTrue(game.isFinishing());
    }

    @Test
    public void timeOutEndsGameWithLevelsPassed() throws Exception {
        passLevels(1);
        MediaPlayer music = field("mediaPlayer");
        controller.pause();
        String time = text(R.id.timerText);
        idle(5000);
        assertEquals(time, text(R.id.timerText));
        assertFalse(music.isPlaying());
        controller.resume();
        assertTrue(music.isPlaying());
        idle(32000);
        assertEquals(1, started(GameOverActivity.class).getIntExtra("level", -1));
    }

    @Test
    public void lastLevelCompletesGame() {
        passLevels(12);
        Intent over = shadowOf(game).getNextStartedActivity();
        assertEquals(GameOverActivity.class.getName(), over.getComponent().getClassName());
        assertTrue(over.getBooleanExtra("completed", false));
        assertEquals(prize(1000000), text(Robolectric.buildActivity(GameOverActivity.class, over).setup().get(), R.id.resultText));
    }

    @Test
    public void fiftyJokerHidesTwoWrongAnswers() {
        AnswerButton right = button(true);
        click(R.id.btnFiftyJoker);
        int hidden = 0;
        for (int id : ANSWERS) {
            if (game.findViewById(id).getVisibility() == View.INVISIBLE)
                hidden++;
        }
        assertEquals(2, hidden);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertDimmed(R.id.btnFiftyJoker);
    }

    @Test
    public void phoneJokerSuggestsARemainingAnswer() {
        click(R.id.btnFiftyJoker);
        click(R.id.btnPhoneJoker);
        Activity phone = Robolectric.buildActivity(PhoneJokerActivity.class, started(PhoneJokerActivity.class)).setup().get();
        String suggestion = text(phone, R.id.suggestionText);
        boolean named = false;
        for (int id : ANSWERS) {
            if (suggestion.contains(text(id)))
                named = game.findViewById(id).getVisibility() == View.VISIBLE;
        }
        assertTrue(named);
        assertDimmed(R.id.btnPhoneJoker);
    }

    @Test
    public void audienceJokerSharesOutAHundredPercent() {
        click(R.id.btnFiftyJoker);
        click(R.id.btnAudienceJoker);
        Intent intent = started(AudienceJokerActivity.class);
        Activity audience = Robolectric.buildActivity(AudienceJokerActivity.class, intent).setup().get();
        // Two seconds let the one-second weight animations finish, so the weights are at their end
        // values.
        idle(2000);
        int sum = 0;
        for (int i = 0; i < 4; i++) {
            int percent = Integer.parseInt(text(audience, ScreensTest.RATE_TEXTS[i]).substring(1));
            if (i == intent.getIntExtra("disabledChoice1", -1) || i == intent.getIntExtra("disabledChoice2", -1))
                assertEquals(0, percent);
            assertEquals(percent / 100f, ((LinearLayout.LayoutParams) audience.findViewById(ScreensTest.RATE_RECTS[i]).getLayoutParams()).weight, 0.001f);
            sum += percent;
        }
        assertEquals(100, sum);
        assertDimmed(R.id.btnAudienceJoker);
    }

    @Test
    public void correctJokerAnswersRight() {
        click(R.id.btnCorrectJoker);
        idle(10000);
        assertEquals(2, question().getLevel());
        assertDimmed(R.id.btnCorrectJoker);
    }

    @Test
    public void renewJokerReplacesQuestionOnSameLevel() {
        String before = text(R.id.questionText);
        click(R.id.btnRenewJoker);
        assertNotEquals(before, text(R.id.questionText));
        assertEquals(1, question().getLevel());
        assertDimmed(R.id.btnRenewJoker);
    }

    @Test
    public void doubleJokerAllowsSecondChoice() {
        passLevels(4);
        click(R.id.btnDoubleJoker);
        click(R.id.btnFiftyJoker);
        assertEquals(game.getString(R.string.double_choice_unused), ShadowToast.getTextOfLatestToast());
        assertTrue(game.findViewById(R.id.btnFiftyJoker).isEnabled());
        AnswerButton wrong = button(false);
        wrong.performClick();
        idle(10000);
        assertFalse(wrong.isEnabled());
        assertNull(started(GameOverActivity.class));
        passLevels(1);
        assertEquals(6, question().getLevel());
        assertDimmed(R.id.btnDoubleJoker);
    }

    @Test
    public void withdrawPaysLastLevelPassed() {
        passLevels(2);
        click(R.id.btnWithdraw);
        Intent over = started(GameOverActivity.class);
        assertTrue(over.getBooleanExtra("withdraw", false));
        assertEquals(prize(1000), text(Robolectric.buildActivity(GameOverActivity.class, over).setup().get(), R.id.resultText));
    }

    @Test
    public void settingButtons() {
        AudioManager audioManager = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        click(R.id.btnSound);
        assertTrue(audioManager.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.button_sound_muted, shadowOf(game.findViewById(R.id.btnSound).getBackground()).getCreatedFromResId());
        click(R.id.btnSound);
        assertFalse(audioManager.isStreamMute(AudioManager.STREAM_MUSIC));
        click(R.id.btnInfo);
        assertFalse(started(LevelProgressActivity.class).getBooleanExtra("showAd", true));
        click(R.id.btnSound);
        button(true).performClick();
        click(R.id.btnHome);
        assertTrue(game.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(audioManager.isStreamMute(AudioManager.STREAM_MUSIC));
        idle(10000);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void levelProgressLetsNextQuestionShowAnInterstitial() {
        passLevels(1);
        Robolectric.buildActivity(LevelProgressActivity.class, started(LevelProgressActivity.class)).setup();
        SharedPreferences prefs = game.getSharedPreferences("RootPref", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("CanShowAd", false));
        passLevels(1);
        assertFalse(prefs.getBoolean("CanShowAd", true));
    }
}
