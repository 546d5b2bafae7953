/*
 * Shows a subscription dialog with a skip button and a rewarded-ad button. onCreate fills in the
 * price from a cached preference and builds a BillingManager with an InterstitialAdAction. It then
 * shows the remove-ads duration from Remote Config and observes the AdStateHolder's result
 * LiveData, and a DispatchRunnable runs one second later. closeIfInvalid finishes the dialog once
 * AdGate no longer reports remove-ads, and onPause cancels the countdown and clears the resumed
 * flag.
 */
package acom.scanner.pdf.billingf.subscription;

import app.billing.BillingManager;
import app.billing.InterstitialAdAction;
import app.billing.SubscriptionClickListener;
import app.billing.DispatchCallback;
import app.billing.DispatchRunnable;
import app.billing.AdStateHolder;
import app.billing.ProgressCountdownTimer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import timber.log.Timber;

import com.android.billingclient.api.SkuDetails;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.billing.AppComponent;
import app.concurrent.BaseActivity;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import ads.AdGate;

public class SubscriptionDialogActivity extends BaseActivity {
    public static final int DEFAULT_RESULT = 0;
    public BillingManager billingHelper;
    public SkuDetails skuDetails;
    /** Set by the rewarded ad's reward (DispatchCallback kind 3); closeIfInvalid then shows onAdFinished. */
    public boolean adFinishPending;
    public AdStateHolder viewModel;
    public boolean resumed;

    /**
     * Maps view ids, boxed as Integer keys, to views already found, so findCachedView searches the
     * hierarchy once per found id.
     */
    public LinkedHashMap viewCache;

    public SubscriptionDialogActivity() {
        this.viewCache = new LinkedHashMap();
    }

    /**
     * Created once per activity instance. onPause cancels it. When it runs out while the rewarded
     * ad is still awaited, the wait ends with ad_not_found.
     */
    public final ProgressCountdownTimer countDownTimer = new ProgressCountdownTimer(0, 4000, this);

    /**
     * Does nothing once the activity is destroyed or finishing. If AdGate reports the app is not
     * ad-free (no subscription, no rewarded ad-free time ahead), the activity finishes. Otherwise
     * onAdFinished runs only when adFinishPending is set.
     */
    public final void closeIfInvalid(final SubscriptionDialogActivity subscriptionDialogActivity) {
        // A null argument throws here before any state is read; adFinishPending and onAdFinished
        // are read from this instance, not from the argument.
        Intrinsics.checkNotNullParameter(subscriptionDialogActivity, "<this>");
        // A destroyed or finishing activity is left alone, so a late call can neither finish it
        // again nor fire onAdFinished after teardown.
        if (!subscriptionDialogActivity.isDestroyed() && !subscriptionDialogActivity.isFinishing()) {
            if (AdGate.isRemoveAdsEnabled(subscriptionDialogActivity)) {
                Timber.d("ad-free; reward pending: %b", adFinishPending);
                if (adFinishPending) {
                    onAdFinished();
                }
            } else {
                subscriptionDialogActivity.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        setContentView(R.layout.activity_subscription_dialog);

        Window window = this.getWindow();
        if (window != null) {
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.overlay));
        }
        SharedPreferences preferences = AppComponent.getInstance(this).preferences;
        // The empty default means a missing key and a stored empty string are treated alike:
        // either way the layout's own price text stays.
        String cachedPrice = preferences.getString("billingSubsText", "");

        if (cachedPrice != null && cachedPrice.length() > 0) {
            Timber.d("cached price: %s", cachedPrice);
            TextView priceView = (TextView) this.findCachedView(R.id.subs_textPrice_dialog);
            priceView.setText(cachedPrice);
        }

        billingHelper = new BillingManager(this, new InterstitialAdAction(this, 0));


        TextView skip = (TextView) this.findCachedView(R.id.subs_dialog_skip);
        if (skip != null) {
            skip.setOnClickListener(new SubscriptionClickListener(this, 0));
        }
        // getLong returns 0 when the Remote Config key has no value.
        long remove_ads = FirebaseRemoteConfig.getInstance().getLong("remove_ads_for_days");

        TextView day = findViewById(R.id.remove_day_text);
        if (day != null) {
            // For a value of 3 the text is "3 " plus the hour string plus "s"; for 1 or 0 no "s"
            // is added.
            day.setText("" + remove_ads + " " + getString(R.string.hour) + (remove_ads > 1 ? "s" : ""));
        }

        findViewById(R.id.play_rewarded_ad_btn).setOnClickListener(new SubscriptionClickListener(this, 1));
        final TextView subs_text_dialog = findViewById(R.id.subs_textPrice_dialog);

        // ViewModelProvider returns the same AdStateHolder across configuration changes of this
        // activity, so resultData may already exist and is created only on first use.
        viewModel = new ViewModelProvider(this).get(AdStateHolder.class);

        DispatchCallback adStateCallback = new DispatchCallback(this, 2, subs_text_dialog);

        if (viewModel.resultData == null) {
            viewModel.resultData = new MutableLiveData<>();
        }
        viewModel.resultData.observe(this, adStateCallback);

        // DispatchRunnable kind 1 runs on the main looper about 1000 ms after creation.
        new Handler().postDelayed(new DispatchRunnable(this, 1), 1000);
    }

    @Override
    public final void onPause() {
        // Cancelling keeps the countdown from running out while the activity is paused.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // resumed is false whenever the activity is not in the foreground.
        this.resumed = false;
        super.onPause();
    }

    @Override
    public final void onResume() {
        this.resumed = true;
        super.onResume();
    }

    /**
     * This method has no body in this class, so a pending reward reaching closeIfInvalid does
     * nothing more here.
     */
    public void onAdFinished() {
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    public View findCachedView(int id) {
        View view = (View) this.viewCache.get(id);
        // Only views that are found get cached: an id absent from the layout is looked up again on
        // every call, and null is returned.
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                this.viewCache.put(id, view);
            }
        }

        return view;
    }

    public final void setMonthlyBtn(View view) {
    }


}
