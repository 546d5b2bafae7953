/*
 * Shows a subscription screen whose layout is chosen by display height, then wires up its buttons,
 * billing and view-model observers. onCreate sets the layout and window flags and builds a
 * BillingManager with a DelayedActionJob. It attaches the close and continue listeners plus two
 * no-op listeners for the policy links, and subscribes observers to an AdStateHolder's progress
 * and result LiveData. A DispatchRunnable runs one second after creation, and the screen closes
 * through finishWithResult, which turns the purchase flag into an activity result.
 */
package acom.scanner.pdf.billingf.subscription;

import app.billing.BillingManager;
import app.billing.DelayedActionJob;
import app.billing.PremiumClickListener;
import app.billing.NoOpClickListener;
import app.billing.KnobClickListener;
import app.billing.DispatchCallback;
import app.billing.DispatchRunnable;
import app.billing.AdStateHolder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelStoreOwner;

import debug.DebugLog;

import com.android.billingclient.api.SkuDetails;

import app.concurrent.VideoControllerLock;
import app.concurrent.BaseActivity;
import app.concurrent.SupportActionBar;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import kotlin.jvm.internal.Intrinsics;

public final class Premium_1_Activity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;

    public Button monthlyButton;
    public Button yearlyButton;

    public BillingManager billingManager;
    public SkuDetails firstSkuDetails;
    public SkuDetails secondSkuDetails;

    public AdStateHolder stateHolder;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        Log.e("", "Device Width-->>" + screenHeight);
        // heightPixels is the display's height in pixels, so a 2400-pixel-high screen gets
        // activity_premium_two, while a 1280-pixel one falls under 1300 and gets the small-screen
        // layout.
        if (screenHeight >= 1300) {
            DebugLog.log();
            this.setContentView(R.layout.activity_premium_two);
        } else {
            DebugLog.log();
            this.setContentView(R.layout.activity_premium_two_small_sc);
        }


        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        // FLAG_LAYOUT_NO_LIMITS lets the window lay out beyond the usual screen insets, and the
        // light-navigation-bar flag asks for dark navigation-bar icons.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);




        monthlyButton = findViewById(R.id.subsmonthly);
        yearlyButton = findViewById(R.id.subsyearly);
        final TextView priceText = findViewById(R.id.subs_textPrice);

        billingManager = new BillingManager(Premium_1_Activity.this, new DelayedActionJob(this, 0));



        // The same listener class is reused with kind 0 for the cancel button and kind 1 for
        // continue-without-ad, so that integer picks each button's action.
        findViewById(R.id.subsTwoCancelButton).setOnClickListener(new PremiumClickListener(this, 0));
        findViewById(R.id.continue_without_ad).setOnClickListener(new PremiumClickListener(this, 1));

        findViewById(R.id.subsTwoTvPrivacyPolicy).setOnClickListener(new NoOpClickListener(0));
        findViewById(R.id.subsTwoTvTermOfUse).setOnClickListener(new NoOpClickListener(1));




        stateHolder = new VideoControllerLock((ViewModelStoreOwner) this).get(AdStateHolder.class);
        Premium_1_Activity context = Premium_1_Activity.this;
        KnobClickListener progressObserver = new KnobClickListener(context, 0);

        AdStateHolder adStateHolder = stateHolder;
        Intrinsics.checkNotNull(adStateHolder);
        // The LiveData is created here if the holder has none yet, because observing a null field
        // would throw. Observing with this activity as the lifecycle owner ties delivery to its
        // lifecycle and drops the observer when the activity is destroyed.
        if (adStateHolder.progressData == null) {
            adStateHolder.progressData = new MutableLiveData<>();
        }
        adStateHolder.progressData.observe(context, progressObserver);
        DispatchCallback adStateCallback = new DispatchCallback(context, 1, priceText);
        AdStateHolder adStateHolder2 = stateHolder;
        Intrinsics.checkNotNull(adStateHolder2);
        if (adStateHolder2.resultData == null) {
            adStateHolder2.resultData = new MutableLiveData<>();
        }
        adStateHolder2.resultData.observe(context, adStateCallback);

        // Handler() with no looper binds to the calling thread's looper, here the main thread, so
        // DispatchRunnable kind 0 runs on it about 1000 ms after onCreate.
        new Handler().postDelayed(new DispatchRunnable(Premium_1_Activity.this, 0), 1000);



        SupportActionBar supportActionBar = getSupportActionBar();
        // The homeEnabled check makes the change apply only once, and a missing action bar is
        // skipped.
        if (supportActionBar != null && !supportActionBar.homeEnabled) {
            supportActionBar.homeEnabled = true;
            supportActionBar.setDisplayShowHome(false);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Back always reports a cancelled result through finishWithResult(false).
        finishWithResult(false);

    }

    /**
     * true gives RESULT_OK and false gives RESULT_CANCELED, each with an empty Intent, before the
     * activity finishes.
     */
    public final void finishWithResult(boolean isPurchased) {
        setResult(isPurchased ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
        finish();
    }
}
