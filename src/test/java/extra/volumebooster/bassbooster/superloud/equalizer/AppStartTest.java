/*
 * Drives the real launch path under Robolectric. It checks that the application class is
 * BoosterApp and that the manifest's launch intent names SplashActivity. It then builds that
 * activity and advances the looper clock so the splash timer fires. The intents it started are
 * popped and reordered, and the oldest one must open HomeActivity. Home is then built from that
 * same intent, and the test checks the pager's two tabs and that selecting the second one moves
 * the pager. print and collectTexts write the visible text of each screen to stdout.
 */
package extra.volumebooster.bassbooster.superloud.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.SplashActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;

/**
 * The start: the manifest's launcher (SplashActivity, under BoosterApp) runs its timer and hands over
 * to Home, whose pager holds the Volume and Equalizer tabs. Also the README's start command: it
 * prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesHomeWithBothTabs() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(BoosterApp.class, app.getClass());
        // Resolved from the manifest's launcher entry, so a wrong launcher activity fails here
        // before anything is built.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        print(splash);
        // Advances the main looper clock by 10 seconds, running every delayed task due in that
        // time, including the splash timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // Robolectric hands the started screens back newest first: the loaded interstitial's
        // screen, then Home under it.
        List<String> started = new ArrayList<>();
        Intent next = null;
        // getNextStartedActivity removes one intent per call, newest first. Inserting at index 0
        // restores start order, and `next` ends up as the first screen started, which must be
        // Home.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            started.add(0, i.getComponent().getShortClassName());
            next = i;
        }
        System.out.println("Started: " + started);
        assertNotNull("the splash started no screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself after handing over, so Back does not return to it.
        assertEquals(true, splash.isFinishing());

        // Home is built from the intent the splash sent, so any extras the splash put in it reach
        // Home.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = home.findViewById(R.id.viewPager);
        TabLayout tabs = home.findViewById(R.id.tabLayHomeID);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals("Volume", tabs.getTabAt(0).getText().toString());
        assertEquals("Equalizer", tabs.getTabAt(1).getText().toString());
        // Selecting the tab queues work on the main looper, so idle runs it before the pager
        // position is read.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        print(home);
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " " + texts);
    }

    /**
     * Walks the view tree depth-first. A view that is not VISIBLE is skipped along with all its
     * children, and empty TextViews, including buttons, add nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
