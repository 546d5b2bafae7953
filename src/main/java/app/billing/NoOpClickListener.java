package app.billing;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public final int index;

    // Does nothing: 0 and 1 were the Premium screen's privacy/terms links, 2 is LightingActivity's
    // disabled overlay, which only swallows the click.
    @Override
    public final void onClick(View v) {
        final int n = this.index;
        switch (n) {
            case 0: {
            }
            break;
            case 1: {
            }
            break;
            default: {
            }
        }

    }

    public NoOpClickListener(int n) {
        this.index = n;
    }
}
