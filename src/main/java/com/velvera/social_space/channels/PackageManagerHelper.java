/*
 * Answers package queries and actions for the channel handler through the activity's
 * PackageManager. Two of the queries, labels by package and app details, run on a new thread whose
 * Runnable writes into a Ref holder. The helper then joins that thread and returns the holder's
 * value, so the caller still blocks until the work ends. App details turn each requested,
 * installed package into a map of name, label and PNG icon bytes. Launch and uninstall only start
 * activities and return nothing.
 */
package com.velvera.social_space.channels;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import io.flutter.app.FlutterActivity;

import kotlin.jvm.internal.Ref;

public final class PackageManagerHelper {

    // Lets the background task reach the private buildAppDetails
    public static final LinkedList loadDetails(PackageManagerHelper helper, FlutterActivity activity, List packageNameList) {
        return helper.buildAppDetails(activity, packageNameList);
    }

    /**
     * Lists the package name of every installed package, whether or not it can be launched, in the
     * order the PackageManager returns them.
     */
    public final LinkedList<String> getInstalledPackageNames(FlutterActivity activity) {
        LinkedList<String> installedPackageNames = new LinkedList<>();
        List<PackageInfo> apps = activity.getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA);
        int size = apps.size();
        System.out.println(size);

        for (PackageInfo item : apps) {
            installedPackageNames.add(item.packageName);
        }

        return installedPackageNames;
    }

    public final HashMap<String, String> getPackagesWithLabels(FlutterActivity activity) {
        try {
            // The holder starts with an empty map, and the caller gets that map if the task throws
            // before assigning its own.
            Ref.ObjectRef map = new Ref.ObjectRef<>();
            map.element = new HashMap<>();
            Thread runner = new Thread(new PackageMapTask(this, map, activity));
            runner.start();
            // join makes the task's write to the holder visible on this thread. An interrupt while
            // waiting is rethrown through sneakyThrow.
            runner.join();
            return (HashMap) map.element;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Maps package name to display label, but only for applications that have a launch intent, so
     * a package with no launcher entry does not appear.
     */
    @TargetApi(3)
    public final HashMap<String, String> getLabelsByPackage(FlutterActivity activity) {
        HashMap<String, String> attributes = new HashMap<>();
        PackageManager pm = activity.getPackageManager();

        for (ApplicationInfo entry : pm.getInstalledApplications(PackageManager.GET_META_DATA)) {
            if (pm.getLaunchIntentForPackage(entry.packageName) != null) {
                String label = entry.loadLabel(pm).toString();
                String packageName = entry.packageName;
                attributes.put(packageName, label);
            }
        }

        return attributes;
    }

    @TargetApi(3)
    public final void launchApp(FlutterActivity activity, String packageName) {
        // getLaunchIntentForPackage returns null for a package that is not installed or has no
        // launch entry, and then nothing is started.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        }

    }

    @TargetApi(3)
    public final void uninstallApp(FlutterActivity activity, String packageName) {
        // A package: URI with the DELETE action asks the system to uninstall that package, and the
        // user still has to confirm.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent("android.intent.action.DELETE", packageURI);
        activity.startActivity(uninstallIntent);
    }

    public final LinkedList<HashMap<String, Object>> getAppsDetails(FlutterActivity activity, List<String> packageNameList) {
        try {
            Ref.ObjectRef holder = new Ref.ObjectRef<>();
            holder.element = new LinkedList<>();
            // Uses the same threaded hand-off as getPackagesWithLabels, with a preset empty list
            // as the fallback.
            Thread runner = new Thread(new PackageDetailsTask(this, holder, activity, packageNameList));
            runner.start();
            runner.join();
            return (LinkedList) holder.element;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private final LinkedList<HashMap<String, Object>> buildAppDetails(FlutterActivity activity, List<String> packageNameList) {
        LinkedList<HashMap<String, Object>> appsDetails = new LinkedList<>();
        PackageManager packageManager = activity.getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_META_DATA);
        // Indexing installed packages by name lets each requested name be checked with one map
        // lookup instead of a scan of the whole list.
        HashMap<String, PackageInfo> packagesHashMap = new HashMap<>();

        for (PackageInfo info : packages) {
            packagesHashMap.put(info.packageName, info);
        }

        System.out.println("deneme");
        int size = packageNameList.size();
        System.out.println(size);

        // Results follow request order. Names that are not installed are skipped and repeats are
        // kept, so a request for a, x, a with x absent yields two maps for a.
        for (String requestedName : packageNameList) {
            if (packagesHashMap.containsKey(requestedName)) {
                PackageInfo packageInfo = packagesHashMap.get(requestedName);
                String packageName = packageInfo.packageName;
                CharSequence label = (packageInfo.applicationInfo).loadLabel(packageManager);
                Drawable icon = (packageInfo.applicationInfo).loadIcon(packageManager);
                HashMap<String, Object> appDetails = new HashMap<>();
                appDetails.put("package_name", packageName);
                appDetails.put("label", label);
                appDetails.put("icon", this.toPngBytes(icon));
                appsDetails.add(appDetails);
            }
        }

        return appsDetails;
    }

    private final byte[] toPngBytes(Drawable drawable) {
        // Encodes as PNG at quality 100. PNG is lossless, so the quality value does not change the
        // bytes.
        return this.compressBitmap(this.drawableToBitmap(drawable), Bitmap.CompressFormat.PNG, 100);
    }

    private final Bitmap drawableToBitmap(Drawable drawable) {
        // Uses the drawable's intrinsic size. One without a size, such as a plain colour, is drawn
        // at 1 x 1, as createBitmap throws for a width or height of zero or less.
        Bitmap bmp = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Stretches the drawable over the whole bitmap before drawing, so it renders at the
        // bitmap's size.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }

    private final byte[] compressBitmap(Bitmap bitmapImage, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        bitmapImage.compress(format, quality, byteArrayOS);
        return byteArrayOS.toByteArray();
    }

    // Rethrows checked exceptions such as InterruptedException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so the original Throwable is thrown
        // unchanged. The return type only lets callers write throw.
        throw (T) thrown;
    }
}
