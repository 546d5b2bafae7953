/*
 * Routes one slider's progress to one BorderView setter picked by index, so a single listener
 * class serves many sliders. Index 0 sets speed, 1 border width, 2 and 3 top and bottom radius, 4
 * to 6 hole width, height and size, 7 to 10 setNchBotWidth, setNchHeight, setNchTopRad and
 * setNchBotRad, 11 setWdHeight, and any other index setWdBotRad.
 */
package dordavo.hole;

import android.widget.SeekBar;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.BorderView;

public final class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Held as Object and cast to BorderView on every change; the constructor only accepts a
     * BorderView, so the cast holds.
     */
    public final Object borderView;
    public final int index;

    public SliderChangeListener(BorderView borderView, int i) {
        index = i;
        this.borderView = borderView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        Object obj = this.borderView;

        switch (index) {
            case 0:
                ((BorderView) obj).setSpeed(i);
                break;

            case 1:
                // A progress of 0 is skipped, so this slider never sets the border width below 1;
                // fromUser is not checked, so programmatic changes apply too.
                if (i > 0) {
                    BorderView borderLay = (BorderView) obj;
                    borderLay.setBorderWidth(i);
                    sa.b_2.a.f("seekbar");
                    String.valueOf(i);
                    sa.a_2.c();
                }
                break;

            case 2:
                ((BorderView) obj).setTopRadius(i);
                break;

            case 3:
                ((BorderView) obj).setBotRadius(i);
                break;

            case 4:
                ((BorderView) obj).setHoleWidth(i);
                break;

            case 5:
                ((BorderView) obj).setHoleHeight(i);
                break;

            case 6:
                ((BorderView) obj).setHoleSize(i);
                break;

            case 7:
                ((BorderView) obj).setNchBotWidth(i);
                break;

            case 8:
                ((BorderView) obj).setNchHeight(i);
                break;

            case 9:
                ((BorderView) obj).setNchTopRad(i);
                break;

            case 10:
                ((BorderView) obj).setNchBotRad(i);
                break;

            case 11:
                ((BorderView) obj).setWdHeight(i);
                break;

            default:
                ((BorderView) obj).setWdBotRad(i);
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
