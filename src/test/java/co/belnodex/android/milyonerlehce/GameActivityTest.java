package co.belnodex.android.milyonerlehce;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private static final int[] ANSWERS = { R.id.btnAnswerA, R.id.btnAnswerB, R.id.btnAnswerC, R.id.btnAnswerD };
    private final Map<String, Question> questions = new HashMap<>();
    private Intent launch;
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        Application app = RuntimeEnvironment.getApplication();
        ListBuilder listBuilder = new ListBuilder(app.getAssets(), "qpack.xml");
        listBuilder.build();
        for (int level = 1; level <= 12; level++) {
            Question q;
            while ((q = listBuilder.getQuestionList().getQuestion(level)) != null) {
                q.shuffleAnswers();
                questions.put(q.getQuestionText(), q);
            }
        }
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(GameActivity.class, launch).setup();
        game = controller.get();
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private Question question() {
        return questions.get(text(R.id.questionText));
    }

    private void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    private <T> T field(String name) throws Exception {
        Field field = GameActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(game);
    }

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
}
