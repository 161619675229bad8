/*
 * Builds the app detail maps for the requested names on a worker thread and stores the list in the
 * shared holder, where getAppsDetails reads it after join.
 */
package com.velvera.social_space.channels;

import java.util.List;

import io.flutter.app.FlutterActivity;

import kotlin.jvm.internal.Ref;

final class PackageDetailsTask implements Runnable {
    final PackageManagerHelper helper;
    final Ref.ObjectRef holder;
    final FlutterActivity activity;
    final List packageNames;

    @Override
    public final void run() {
        // Replaces the preset empty list. If loading throws, the holder keeps that empty list.
        this.holder.element = PackageManagerHelper.loadDetails(this.helper, this.activity, this.packageNames);
    }

    PackageDetailsTask(PackageManagerHelper helper, Ref.ObjectRef holder, FlutterActivity activity, List packageNames) {
        this.helper = helper;
        this.holder = holder;
        this.activity = activity;
        this.packageNames = packageNames;
    }
}
