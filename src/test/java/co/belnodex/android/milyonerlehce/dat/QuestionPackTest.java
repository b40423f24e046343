/*
 * Checks the bundled question pack through ListBuilder: each of levels 1 to 12 yields exactly two
 * questions with four answers, a question mark and the expected author, after which getQuestion
 * returns null. A second test checks that shuffleAnswers can put the correct answer in any slot
 * while getCorrectIndex still points at it.
 */
package co.belnodex.android.milyonerlehce.dat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionPackTest {

	@Test
	public void everyLevelHasQuestionsUntilUsedUp() {
		ListBuilder listBuilder = new ListBuilder(RuntimeEnvironment.getApplication().getAssets(), "qpack.xml");
		listBuilder.build();
		QuestionList questionList = listBuilder.getQuestionList();
		for (int level = 1; level <= 12; level++) {
			// Two questions are drawn, and the null on the third call shows each level holds
			// exactly two and getQuestion uses up what it returns.
			for (int i = 0; i < 2; i++) {
				Question question = questionList.getQuestion(level);
				question.shuffleAnswers();
				assertEquals(level, question.getLevel());
				assertEquals(4, question.getAnswers().size());
				assertTrue(question.getQuestionText().endsWith("?"));
				assertEquals("Milyoner", question.getAuthor());
			}
			assertNull(questionList.getQuestion(level));
		}
	}

	@Test
	public void correctAnswerCanTakeEverySlot() {
		Set<Integer> slots = new HashSet<>();
		// If every slot is equally likely, one slot is missed in 100 shuffles with chance
		// (3/4)^100, about 3e-13, so a failure means a slot is never used.
		for (int i = 0; i < 100; i++) {
			Question question = new Question();
			question.setCorrectAnswer("A");
			question.addOtherAnswer("B");
			question.addOtherAnswer("C");
			question.addOtherAnswer("D");
			question.shuffleAnswers();
			assertEquals("A", question.getAnswers().get(question.getCorrectIndex()));
			slots.add(question.getCorrectIndex());
		}
		assertEquals(4, slots.size());
	}
}
