/*
 * Shows a phone friend's suggestion for the question passed in the intent. The friend names the
 * correct answer with a chance that falls as the level rises, and otherwise picks at random among
 * the answers the 50:50 joker did not remove.
 */
package co.belnodex.android.milyonerlehce;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import co.belnodex.android.milyonerlehce.dat.Question;

import java.util.Random;

public class PhoneJokerActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_joker);

        Question question = (Question)getIntent().getSerializableExtra("question");
        int disabledChoice1 = getIntent().getIntExtra("disabledChoice1", -1);
        int disabledChoice2 = getIntent().getIntExtra("disabledChoice2", -1);

        // The friend knows the answer less often as the level rises
        Random random = new Random();
        int choice = question.getCorrectIndex();
        // The friend is right with a chance of (20 - level) * 5 percent: level 1 gives 95, level
        // 12 gives 40, and at level 20 the test is always true, so the pick is always random. A
        // random pick can still land on the correct answer.
        if (random.nextInt(100) >= (20 - question.getLevel()) * 5) {
            // Redraws until the choice is not a removed one; the -1 defaults match no index, so
            // with no removal any of the four may be picked.
            do {
                choice = random.nextInt(4);
            } while (choice == disabledChoice1 || choice == disabledChoice2);
        }

        ((TextView)findViewById(R.id.suggestionText)).setText(String.format(getResources().getString(R.string.phone_suggestion), "ABCD".charAt(choice), question.getAnswers().get(choice)));
    }

    public void onClick(View view) {
        finish();
    }

}
