/*
 * Button for a joker that is dimmed once used: disable() fades it and stops it taking clicks.
 */
package co.belnodex.android.milyonerlehce;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class JokerButton extends Button {

    public JokerButton(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void disable() {
        // mutate() keeps the alpha change from reaching other views that share this drawable's
        // state.
        getBackground().mutate().setAlpha(45);
        setEnabled(false);
    }
}
