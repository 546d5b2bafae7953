/*
 * Supplies ViewPager2 pages in one of two modes fixed by the constructor. Kind 0 keeps a prebuilt
 * VolumeFragment and EqualizerFragment in data and hands them out by position. Kind 1 keeps a
 * Context in data and builds a fresh OnboardingFragment for each request from string and drawable
 * resources. Both modes report two pages.
 */
package app.equalizer.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import booster.ui.EqualizerFragment;
import booster.ui.OnboardingFragment;
import booster.ui.VolumeFragment;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import kotlin.jvm.internal.Intrinsics;

public final class MainPagerAdapter extends FragmentStateAdapter {
    /**
     * 0 for the volume and equalizer pages, 1 for onboarding; createFragment casts data according
     * to it.
     */
    public final int kind;
    // The page fragments for kind 0, the context for kind 1.
    public Object data;

    public MainPagerAdapter(FragmentActivity fragmentActivity) {

        super(fragmentActivity);
        this.kind = 0;
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        ArrayList list = new ArrayList();
        data = list;
        list.add(new VolumeFragment());
        ((ArrayList) data).add(new EqualizerFragment());
    }

    public MainPagerAdapter(FragmentActivity fragmentActivity, Context context) {
        super(fragmentActivity);
        this.kind = 1;
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        Intrinsics.checkNotNullParameter(context, "context");
        this.data = context;
    }

    @Override
    public final Fragment createFragment(int position) {
        switch (this.kind) {
            case 0:
                // Returns the same stored instance on each call: position 0 is the volume page and
                // 1 the equalizer page; any other position throws IndexOutOfBoundsException.
                return (Fragment) ((ArrayList) data).get(position);
            default: {
                // One onboarding page: title, description and picture, read by OnboardingFragment
                // from its arguments param1/param2/param3.
                Context context = (Context) data;
                OnboardingFragment page = new OnboardingFragment();
                Bundle args = new Bundle();
                // Every position other than 0 gets the second onboarding title, description and
                // image.
                if (position == 0) {
                    args.putString("param1", context.getString(R.string.onboarding_title_1));
                    args.putString("param2", context.getString(R.string.onboarding_desc_1));
                    args.putInt("param3", R.drawable.onboarding_image_1);
                } else {
                    args.putString("param1", context.getString(R.string.onboarding_title_2));
                    args.putString("param2", context.getString(R.string.onboarding_desc_2));
                    args.putInt("param3", R.drawable.onboarding_image_2);
                }
                page.setArguments(args);
                return page;
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                // Fixed at 2, matching the two stored fragments and the two onboarding variants.
                return 2;
            default:
                return 2;
        }
    }
}
