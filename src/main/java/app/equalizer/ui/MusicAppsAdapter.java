/*
 * Shows a list of installed apps, given as ResolveInfo entries, looking up each row's icon and
 * label through the PackageManager by package name. Tapping a row hands that package name and this
 * adapter to a DialogClickListener in mode 2. itemsList has to be assigned before the RecyclerView
 * counts or binds rows, since both throw UninitializedPropertyAccessException while it is null.
 * Label failures are reported to Crashlytics by message.
 */
package app.equalizer.ui;

import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.home.DialogClickListener;

import items.MusicAppViewHolder;

import applist.AppListStore;

public final class MusicAppsAdapter extends RecyclerView.Adapter<MusicAppViewHolder> {
    public ArrayList<ResolveInfo> itemsList;
    public Context context;
    public AppListStore choiceListener;
    public BottomSheetDialog sheet;

    @Override
    public final void onBindViewHolder(MusicAppViewHolder viewHolder, final int position) {
        Drawable applicationIcon;
        PackageManager manager = null;
        CharSequence label = null;
        // Only NameNotFoundException is caught here, so a null itemsList throws out of
        // onBindViewHolder instead of being logged.
        try {
            Context context = this.context;
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ArrayList items = this.itemsList;
                    if (items == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("itemsList");
                        throw null;
                    }
                    applicationIcon = packageManager.getApplicationIcon(((ResolveInfo) items.get(position)).activityInfo.packageName);
                } else {
                    applicationIcon = null;
                }
            } else {
                // Without a context the icon is set to null, clearing any image left from a
                // recycled row.
                applicationIcon = null;
            }
            viewHolder.appIcon.setImageDrawable(applicationIcon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Throwable error = null;
        try {
            // The package name is kept in packageNameHolder.element, which is what the click listener
            // receives.
            Ref.ObjectRef<String> packageNameHolder = new Ref.ObjectRef<>();
            ArrayList items = this.itemsList;
            if (items == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemsList");
                throw null;
            }
            String packageName = ((ResolveInfo) items.get(position)).activityInfo.packageName;
            packageNameHolder.element = packageName;
            TextView textView = viewHolder.appName;
            Context labelContext = this.context;
            if (labelContext != null) {
                PackageManager labelPackageManager = labelContext.getPackageManager();
                if (labelPackageManager != null) {
                    // Flags 0 asks for no extra metadata; an unknown package throws
                    // NameNotFoundException, caught below, so the label and click listener are
                    // skipped for that row.
                    PackageItemInfo applicationInfo = labelPackageManager.getApplicationInfo(packageNameHolder.element, 0);
                    if (applicationInfo != null) {
                        Context loadContext = this.context;
                        if (loadContext != null) {
                            manager = loadContext.getPackageManager();
                        }
                        label = applicationInfo.loadLabel(manager);
                    }
                }
            }

            // A missing context leaves label null, shown as the text null.
            textView.setText(String.valueOf(label));
            // The holder, not the string, is passed; its element already holds this row's package
            // name.
            viewHolder.itemView.setOnClickListener(new DialogClickListener(this, 2, packageNameHolder));
        } catch (Throwable th) {
            error = th;
        }
        // Errors are reported only when they carry a message and the adapter still has a context;
        // otherwise they are dropped.
        if (error != null) {
            String message = error.getMessage();
            if (message != null) {
                Context reportContext = this.context;
                if (reportContext != null) {
                    FirebaseCrashlytics.getInstance().log("MusicAppsAdapter--->>>" + message);
                }
            }
        }
    }

    @Override
    public final MusicAppViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_music_app_info, recyclerView, false);
        return new MusicAppViewHolder(inflate);
    }

    @Override
    public final int getItemCount() {

        ArrayList<ResolveInfo> rows = this.itemsList;
        // Throws rather than returning 0 while the list is unset.
        if (rows == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsList");
            throw null;
        }
        return rows.size();

    }
}
