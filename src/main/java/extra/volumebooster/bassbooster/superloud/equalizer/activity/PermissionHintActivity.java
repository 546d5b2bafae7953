/*
 * Shows a one-screen permission tip and records in the app preferences that the tip has been seen.
 * Back and the OK button both go through onBackPressed, which writes permissionHint as true and
 * then finishes. Either way, the flag is set before the screen closes. Views are fetched through a
 * small cache keyed by id.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.concurrent.BaseActivity;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import java.util.LinkedHashMap;

import app.dordavo.ui.AppUtils2;

public final class PermissionHintActivity extends BaseActivity {
    public LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is not called; finish closes the screen only after the flag has been
        // put and applied.
        AppUtils2.getAppComponent(this).preferences.edit().putBoolean("permissionHint", true).apply();
        this.finish();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_permission_hint);
        final TextView textView = (TextView) this.findCachedView(R.id.tipID);
        // Builds a colored "Tip:" label followed by the tip text; Html.fromHtml turns the font tag
        // into styled text.
        String html = "<font color='#FF8F0B'>" + this.getString(R.string.tip) + ":</font> " + this.getString(R.string.tips_find_volume_booster_and_turn_it_on);
        textView.setText(Html.fromHtml(html));
        // OK stores the flag and closes, as Back does.
        ((AppCompatButton) this.findCachedView(R.id.okBtnID)).setOnClickListener(
                v -> onBackPressed()
        );
    }

    public final View findCachedView(final int id) {
        View viewById;
        // On a cache miss this falls back to findViewById and caches only found views, so a
        // missing id returns null and is looked up again next time.
        if ((viewById = (View) viewCache.get(id)) == null) {
            viewById = this.findViewById(id);
            if (viewById != null) {
                viewCache.put(id, viewById);
            }
            else {
                viewById = null;
            }
        }
        return viewById;
    }
}
