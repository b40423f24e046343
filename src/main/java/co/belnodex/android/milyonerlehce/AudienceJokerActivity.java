/*
 * Shows a simulated audience poll for the current question. onCreate reads the question and up to
 * two disabled choice indices from the launching Intent, then calculateRatios splits 100 percent
 * among the four choices. The correct choice gets a level-dependent share, and the choices that
 * are neither correct nor disabled split the rest at random. Each share is shown as "%N" text and
 * as a bar that WeightAnimation grows from 0. onClick closes the screen.
 */
package co.belnodex.android.milyonerlehce;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import co.belnodex.android.milyonerlehce.dat.Question;

import java.util.Random;

public class AudienceJokerActivity extends Activity {

    /**
     * Question sent by the caller; its correct index and level drive the poll.
     */
    private Question question;
    /**
     * Index of a choice removed earlier, or -1 when the Intent has none; -1 matches no choice, so
     * every choice stays eligible.
     */
    private int disabledChoice1;
    private int disabledChoice2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audience_joker);

        question = (Question)getIntent().getSerializableExtra("question");
        disabledChoice1 = getIntent().getIntExtra("disabledChoice1", -1);
        disabledChoice2 = getIntent().getIntExtra("disabledChoice2", -1);
        calculateRatios();
    }

    private void calculateRatios() {
        int corr = question.getCorrectIndex();
        int percA = 0, percB = 0, percC = 0, percD = 0;

        // calculate correct answer's rate
        Random random = new Random();
        // The correct share has a floor of (20 - level) * 5 and a range of 100 minus that floor.
        // For example, level 12 gives a floor of 40 and a range of 60, so the share lands between
        // 40 and 99.
        int rand = (100 - (20 - question.getLevel()) * 5);
        // The absolute value of nextInt modulo the range gives 0 up to range - 1.
        rand = Math.abs(random.nextInt() % rand);
        rand = rand + (20 - question.getLevel()) * 5;

        int total = 100;
        // Only the correct choice gets a value here; the others stay 0 until the loop below.
        switch (corr) {
            case 0:
                percA = rand;
                break;
            case 1:
                percB = rand;
                break;
            case 2:
                percC = rand;
                break;
            case 3:
                percD = rand;
                break;
        }
        total -= rand;

        // calculate the rest
        for (int i = 1; i <= 2; i++) {
            if ((disabledChoice1 != 0) && (disabledChoice2 != 0) && (corr != 0)) {
                if (i == 2) {
                    percA += total;
                    total = 0;
                } else {
                    rand = random.nextInt(total);
                    percA += rand;
                    total -= rand;
                }
            }

            if ((disabledChoice1 != 1) && (disabledChoice2 != 1) && (corr != 1)) {
                if (i == 2) {
                    percB += total;
                    total = 0;
                } else {
                    rand = random.nextInt(total);
                    percB += rand;
                    total -= rand;
                }
            }

            if ((disabledChoice1 != 2) && (disabledChoice2 != 2) && (corr != 2)) {
                if (i == 2) {
                    percC += total;
                    total = 0;
                } else {
                    rand = random.nextInt(total);
                    percC += rand;
                    total -= rand;
                }
            }

            if ((disabledChoice1 != 3) && (disabledChoice2 != 3) && (corr != 3)) {
                if (i == 2) {
                    percD += total;
                    total = 0;
                } else {
                    rand = random.nextInt(total);
                    percD += rand;
                    total -= rand;
                }
            }
        }

        ((TextView)findViewById(R.id.choiceARateText)).setText("%" + percA);
        ((TextView)findViewById(R.id.choiceBRateText)).setText("%" + percB);
        ((TextView)findViewById(R.id.choiceCRateText)).setText("%" + percC);
        ((TextView)findViewById(R.id.choiceDRateText)).setText("%" + percD);

        // Each bar's weight grows from 0 to its percentage over 100, so 70 becomes 0.7.
        findViewById(R.id.choiceARateRect).startAnimation(new WeightAnimation(findViewById(R.id.choiceARateRect), 0, ((float)percA)/100));
        findViewById(R.id.choiceBRateRect).startAnimation(new WeightAnimation(findViewById(R.id.choiceBRateRect), 0, ((float)percB)/100));
        findViewById(R.id.choiceCRateRect).startAnimation(new WeightAnimation(findViewById(R.id.choiceCRateRect), 0, ((float)percC)/100));
        findViewById(R.id.choiceDRateRect).startAnimation(new WeightAnimation(findViewById(R.id.choiceDRateRect), 0, ((float)percD)/100));
    }

    /**
     * Closes the poll and returns to the calling screen.
     */
    public void onClick(View view) {
        finish();
    }

}
