/*
 * On start, shows the host's app-open ad either at once or through a window-focus listener on the
 * current activity's content view; the other lifecycle callbacks do nothing. Which path runs
 * depends on the host's currentActivity at that moment.
 */
package com.quatera.lib.controller;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.atomic.AtomicReference;

import ads.AppOpenAdHost;
import ads.OneShotFocusListener;

public final class AdOpenAppController$initialize$1 implements DefaultLifecycleObserver {
   public final AppOpenAdHost host;

   public AdOpenAppController$initialize$1(AppOpenAdHost host) {
      this.host = host;
   }

   @Override
   public void onCreate(LifecycleOwner owner) {
   }

   @Override
   public void onDestroy(LifecycleOwner owner) {
   }

   @Override
   public void onPause(LifecycleOwner owner) {
   }

   @Override
   public void onResume(LifecycleOwner owner) {
   }

   @Override
   public void onStart(LifecycleOwner owner) {
      AppOpenAdHost host = this.host;
      Activity activity = host.currentActivity;
      View content;
      ViewTreeObserver observer;
      // With no current activity or content view, observer stays null, so the ad is shown directly
      // below.
      if (activity != null && (content = activity.findViewById(android.R.id.content)) != null) {
         observer = content.getViewTreeObserver();
      } else {
         observer = null;
      }

      // On API 29+ wait until the window has focus before showing the ad.
      if (Build.VERSION.SDK_INT >= 29 && observer != null) {
         // The listener gets the holder before it holds anything, and is stored there afterwards,
         // so the listener can reach itself through it.
         AtomicReference reference = new AtomicReference();
         OneShotFocusListener listener = new OneShotFocusListener(host, reference);
         reference.set(listener);
         observer.addOnWindowFocusChangeListener((ViewTreeObserver.OnWindowFocusChangeListener) reference.get());
      } else {
         // Below API 29, or with no observer, the ad is shown immediately.
         host.showAd();
      }

   }

   @Override
   public void onStop(LifecycleOwner owner) {
   }
}
