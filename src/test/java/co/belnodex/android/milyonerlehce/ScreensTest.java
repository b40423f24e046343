/*
 * Robolectric tests for the screens GameActivity opens, each built straight from a hand-made
 * intent: the prizes and menu of GameOverActivity, the ladder of LevelProgressActivity, the
 * audience percentages and the phone suggestions. question() builds a four-answer question at any
 * level, and joker() adds two adjacent removed choices for the joker screens.
 */
package co.belnodex.android.milyonerlehce;

import static co.belnodex.android.milyonerlehce.GameActivityTest.idle;
import static co.belnodex.android.milyonerlehce.GameActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import co.belnodex.android.milyonerlehce.dat.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Index i belongs to choice i, A to D; GameActivityTest uses these arrays too.
     */
    static final int[] RATE_TEXTS = { R.id.choiceARateText, R.id.choiceBRateText, R.id.choiceCRateText, R.id.choiceDRateText };
    static final int[] RATE_RECTS = { R.id.choiceARateRect, R.id.choiceBRateRect, R.id.choiceCRateRect, R.id.choiceDRateRect };
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume before the screen is returned.
     */
    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Sets the extra named by flag to true; "none" sets one under that name where neither withdraw
     * nor completed applies.
     */
    private GameOverActivity gameOver(int level, String flag) {
        return start(GameOverActivity.class, new Intent().putExtra("level", level).putExtra(flag, true));
    }

    private void assertResult(int header, int earning, Activity over) {
        assertEquals(context.getString(header), text(over, R.id.resultHeader));
        assertEquals(String.format(context.getString(R.string.result2), earning), text(over, R.id.resultText));
    }

    private Question question(int level) {
        Question question = new Question();
        question.setLevel(level);
        question.setCorrectAnswer("Doğru");
        for (String answer : new String[] { "Yanlış 1", "Yanlış 2", "Yanlış 3" })
            question.addOtherAnswer(answer);
        question.shuffleAnswers();
        return question;
    }

    /**
     * The second removed choice is the next slot modulo 4: 3 gives 3 and 0, and -1 gives -1 and 0,
     * so slot 0 still counts as removed.
     */
    private Intent joker(Question question, int disabledChoice) {
        return new Intent().putExtra("question", question).putExtra("disabledChoice1", disabledChoice).putExtra("disabledChoice2", (disabledChoice + 1) % 4);
    }

    @Test
    public void gameOverPrizeRules() {
        GameOverActivity sorry = gameOver(0, "none");
        assertEquals(context.getString(R.string.sorry), text(sorry, R.id.resultHeader));
        assertEquals(context.getString(R.string.result1), text(sorry, R.id.resultText));
        assertResult(R.string.congrats, 500, gameOver(3, "none"));
        assertResult(R.string.congrats, 3000, gameOver(7, "none"));
        assertResult(R.string.congrats, 7500, gameOver(6, "withdraw"));
        assertResult(R.string.congrats_completed, 1000000, gameOver(13, "completed"));
        sorry.findViewById(R.id.btnMenu).performClick();
        assertTrue(sorry.isFinishing());
    }

    @Test
    public void gameOverMenuWaitsForInterstitial() {
        SharedPreferences prefs = context.getSharedPreferences("RootPref", Context.MODE_PRIVATE);
        // Committed before the screen is built so its onCreate reads the flag.
        prefs.edit().putBoolean("CanShowAd", true).commit();
        GameOverActivity over = gameOver(1, "none");
        assertFalse(over.findViewById(R.id.btnMenu).isEnabled());
        assertFalse(prefs.getBoolean("CanShowAd", true));
        idle(1500);
        assertTrue(over.findViewById(R.id.btnMenu).isEnabled());
    }

    @Test
    public void levelProgressMarksLevelReachedAndCloses() {
        LevelProgressActivity progress = start(LevelProgressActivity.class, new Intent().putExtra("level", 3));
        String ladder = text(progress, R.id.levelList);
        assertTrue(ladder.contains("► 3. 2.000 TL"));
        assertEquals(ladder.indexOf('►'), ladder.lastIndexOf('►'));
        assertFalse(context.getSharedPreferences("RootPref", Context.MODE_PRIVATE).getBoolean("CanShowAd", false));
        ((ViewGroup) progress.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(progress.isFinishing());
    }

    @Test
    public void audiencePercentagesSumToHundred() {
        for (int level = 1; level <= 12; level++) {
            AudienceJokerActivity audience = start(AudienceJokerActivity.class, joker(question(level), -1));
            int sum = 0;
            for (int id : RATE_TEXTS)
                sum += Integer.parseInt(text(audience, id).substring(1));
            assertEquals(100, sum);
        }
    }

    @Test
    public void phoneNeverSuggestsRemovedAnswer() {
        Question question = question(20);
        // Taking the slot after the correct one keeps both removed choices off it: correct 3
        // removes 0 and 1.
        int disabledChoice = (question.getCorrectIndex() + 1) % 4;
        for (int i = 0; i < 20; i++) {
            String suggestion = text(start(PhoneJokerActivity.class, joker(question, disabledChoice)), R.id.suggestionText);
            assertFalse(suggestion.contains(question.getAnswers().get(disabledChoice)));
            assertFalse(suggestion.contains(question.getAnswers().get((disabledChoice + 1) % 4)));
        }
    }
}
