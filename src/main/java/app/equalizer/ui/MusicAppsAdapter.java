package app.equalizer.ui;

import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import helpers.AppLauncherHelper;

import java.util.ArrayList;

import o8.m_2;

import ads.AdCallbackBase;

import app.dordavo.ui.AppUtils2;

import app.billing.StringBuilders;

import app.home.DialogClickListener;

import g8.c_2;

import items.MusicAppViewHolder;

import common.AppListStore;

import y0.g0_2;
import y0.g1;

/**
 * One row per resolved app in itemsList, showing its icon and label. The click handler receives
 * the package name.
 */
public final class MusicAppsAdapter extends g0_2 {
    public ArrayList itemsList;
    public Context context;
    public AppListStore appListStore;
    public AppLauncherHelper launcherHelper;

    @Override
    public final void d(g1 holder, final int position) {
        Drawable applicationIcon;
        MusicAppViewHolder viewHolder = (MusicAppViewHolder) holder;
        PackageManager manager = null;
        Object label = null;
        // The icon lookup has its own try so that a missing package still lets the label and click
        // handler be bound. Only NameNotFoundException is caught here.
        try {
            Context context = this.context;
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ArrayList items = this.itemsList;
                    // itemsList has to be assigned before rows are bound or counted.
                    if (items == null) {
                        c_2.D("itemsList");
                        throw null;
                    }
                    applicationIcon = packageManager.getApplicationIcon(((ResolveInfo) items.get(position)).activityInfo.packageName);
                } else {
                    applicationIcon = null;
                }
            } else {
                applicationIcon = null;
            }
            viewHolder.appIcon.setImageDrawable(applicationIcon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Object result;
        try {
            // The package name is kept in packageNameHolder.l, which is what the click listener
            // receives.
            m_2 packageNameHolder = new m_2();
            ArrayList items = this.itemsList;
            if (items == null) {
                c_2.D("itemsList");
                throw null;
            }
            String packageName = ((ResolveInfo) items.get(position)).activityInfo.packageName;
            c_2.i(packageName, "itemsList[position].activityInfo.packageName");
            packageNameHolder.l = packageName;
            TextView textView = viewHolder.appName;
            Context context1 = this.context;
            if (context1 != null) {
                PackageManager packageManager2 = context1.getPackageManager();
                if (packageManager2 != null) {
                    // If the app was uninstalled after the list was built, this throws
                    // NameNotFoundException. The outer catch then reports it, and the row keeps
                    // its earlier text and listener.
                    PackageItemInfo applicationInfo = packageManager2.getApplicationInfo((String) packageNameHolder.l, 0);
                    if (applicationInfo != null) {
                        Context context2 = this.context;
                        if (context2 != null) {
                            manager = context2.getPackageManager();
                            label = manager;
                        }
                        c_2.g(label);
                        label = applicationInfo.loadLabel(manager);
                    }
                }
            }

            // When no label was loaded, String.valueOf sets the text "null".
            textView.setText(String.valueOf(label));
            viewHolder.a_3.setOnClickListener(new DialogClickListener(this, 2, packageNameHolder));
            result = f8.g_2.a;
        } catch (Throwable th) {
            result = AppUtils2.wrapFailure(th);
        }
        // Failures that have a message are reported with the adapter's prefix, but only when a
        // context is available. Failures without a message are dropped.
        Throwable error = f8.d.a(result);
        if (error != null) {
            String message = error.getMessage();
            if (message != null) {
                Context context2 = this.context;
                if (context2 != null) {
                    AdCallbackBase.report(context2, StringBuilders.concat("MusicAppsAdapter--->>>", message));
                }
            }
        }
    }

    @Override
    public final g1 e(RecyclerView recyclerView) {
        c_2.j(recyclerView, "parent");
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_music_app_info, recyclerView, false);
        c_2.i(inflate, "from(parent.context).inf…_app_info, parent, false)");
        return new MusicAppViewHolder(inflate);
    }

    @Override
    public final int a() {

        ArrayList itemsList1 = this.itemsList;
        // Counting rows also requires itemsList to be set.
        if (itemsList1 == null) {
            c_2.D("itemsList");
            throw null;
        }
        return itemsList1.size();

    }
}
