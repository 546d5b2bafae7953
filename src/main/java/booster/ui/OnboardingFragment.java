/*
 * Shows one onboarding page whose title, description and image resource come from the arguments
 * read in onCreate. Views are found through findCachedViewById, which keeps found views in
 * viewCache. onDestroyView empties that cache, so views from a torn-down hierarchy are not served
 * again after the view is recreated.
 */
package booster.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

public final class OnboardingFragment extends Fragment {
   public static final int defaultIndex = 0;
   public String title;
   public String description;
   public int imageRes;
   /**
    * Keyed by boxed view id and holds views of the current view hierarchy only.
    */
   public LinkedHashMap viewCache = new LinkedHashMap();

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      this.viewCache.clear();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      ((TextView)this.findCachedViewById(R.id.obTitleID)).setText(this.title);
      ((TextView)this.findCachedViewById(R.id.obDescID)).setText(this.description);
      ((ImageView)this.findCachedViewById(R.id.obImgID)).setImageResource(this.imageRes);
   }

   /**
    * Returns null when the fragment has no view or the id is not in it. Misses are not cached, so
    * a later call looks again.
    */
   public final View findCachedViewById(int id) {
      LinkedHashMap cache = this.viewCache;
      View cached = (View)cache.get(id);
      if (cached == null) {
         View root = this.getView();
         if (root != null) {
            cached = root.findViewById(id);
            if (cached != null) {
               cache.put(id, cached);
               return cached;
            }
         }

         cached = null;
      }

      return cached;
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      Bundle arguments = this.getArguments();
      // Without arguments the text fields stay null and the image resource stays 0.
      if (arguments != null) {
         this.title = arguments.getString("param1");
         this.description = arguments.getString("param2");
         // Bundle.getInt yields 0 when the key is missing.
         this.imageRes = arguments.getInt("param3");
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      return inflater.inflate(R.layout.fragment_onboarding, group, false);
   }
}
