/*
 * A Button that keeps checked, correct and wrong flags and exposes them as extra drawable states,
 * so a state-list background can style it. The flags start from XML attributes. A click marks the
 * button checked, setCorrect sets exactly one of correct or wrong, and unchecking clears both.
 * Every change calls refreshDrawableState, which rebuilds the states through
 * onCreateDrawableState.
 */
package co.belnodex.android.milyonerlehce;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

public class AnswerButton extends Button {

    /**
     * Single-entry arrays, one per flag, that are merged into the drawable state when that flag is
     * set.
     */
    private static final int[] STATE_CHECKED = { R.attr.isChecked };
    private static final int[] STATE_CORRECT = { R.attr.isCorrect };
    private static final int[] STATE_WRONG = { R.attr.isWrong };
    private boolean isChecked;
    private boolean isCorrect;
    private boolean isWrong;

    public AnswerButton(Context context) {
        this(context, null);
    }

    /**
     * Reads the three flags from the layout, each defaulting to false, so a layout can show a
     * given state from the start; the TypedArray is recycled once the values are copied.
     */
    public AnswerButton(Context context, AttributeSet attr) {
        super(context, attr);

        // Initialize the view from attributes
        TypedArray array = context.obtainStyledAttributes(attr, R.styleable.AnswerButton);
        isChecked = array.getBoolean(R.styleable.AnswerButton_isChecked, false);
        isCorrect = array.getBoolean(R.styleable.AnswerButton_isCorrect, false);
        isWrong = array.getBoolean(R.styleable.AnswerButton_isWrong, false);

        array.recycle();
    }

    public boolean isCorrect() {
        return isCorrect;
    }
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Acts only on a real change; unchecking also clears correct and wrong so the button goes back
     * to its plain look, while checking leaves them as they were.
     */
    public void setChecked(boolean checked) {
        if (isChecked != checked) {
            isChecked = checked;

            if (checked == false) {

                isCorrect = false;
                isWrong = false;
            }
            refreshDrawableState();
        }
    }

    /**
     * Always marks the button checked and sets correct and wrong to opposite values, so exactly
     * one of them is on afterwards.
     */
    public void setCorrect(boolean correct) {
        isChecked = true;
        isCorrect = correct;
        isWrong = !correct;
        refreshDrawableState();
    }

    // Room for the three custom states is reserved on top of the base states
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 3);
        // Each set flag fills one of the three slots reserved above, letting the state-list
        // drawable match on these custom attributes.
        if (isChecked) {
            mergeDrawableStates(drawableState, STATE_CHECKED);
        }
        if (isCorrect) {
            mergeDrawableStates(drawableState, STATE_CORRECT);
        }
        if (isWrong) {
            mergeDrawableStates(drawableState, STATE_WRONG);
        }
        return drawableState;
    }

    /**
     * Checks the button before the normal click handling, so click listeners already see it
     * checked.
     */
    @Override
    public boolean performClick() {
        this.setChecked(true);
        return super.performClick();
    }

    @Override
    protected void drawableStateChanged() {
        // Redraw so the new drawable state becomes visible
        super.drawableStateChanged();
        invalidate();
    }

}
