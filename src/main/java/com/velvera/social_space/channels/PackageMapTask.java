/*
 * Builds the package-to-label map on a worker thread and leaves it in the shared holder, where
 * getPackagesWithLabels reads it after join.
 */
package com.velvera.social_space.channels;

import io.flutter.app.FlutterActivity;

import kotlin.jvm.internal.Ref;

final class PackageMapTask implements Runnable {
    final PackageManagerHelper helper;
    final Ref.ObjectRef holder;
    final FlutterActivity activity;

    @Override
    public final void run() {
        // Overwrites the preset empty map; if the lookup throws, that empty map stays.
        holder.element = helper.getLabelsByPackage(activity);
    }

    PackageMapTask(PackageManagerHelper helper, Ref.ObjectRef holder, FlutterActivity activity) {
        this.helper = helper;
        this.holder = holder;
        this.activity = activity;
    }
}
