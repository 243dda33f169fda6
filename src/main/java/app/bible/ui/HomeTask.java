/*
 * Runs one of four jobs for HomeFragment, chosen by action. Action 0 asks for the notification
 * permission through the fragment's launcher. Action 1 does the startup setup: on HMS-only devices
 * it writes fixed link and banner preferences; otherwise it subscribes to a messaging topic for
 * the time zone, logs a screen view and fetches and activates remote config. Action 2 refreshes
 * the site list UI and clears the retrieved flag, and any other action, such as the 3 that
 * ConfigLoadTask posts, redraws the menu list. Action 1 needs prefsEditor and the availability
 * flags that ConfigLoadTask action 0 sets.
 */
package app.bible.ui;

import app.sorting.IntentBundle;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;

public final class HomeTask implements Runnable {
   public final int action;
   public final HomeFragment fragment;

   public HomeTask(HomeFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   public final void run() {
      switch (this.action) {
         case 0: {
            Activity activity = this.fragment.k();
            // The launcher is skipped when the activity is missing, finishing or destroyed, so a
            // task that runs late does nothing.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
               this.fragment.notificationPermissionLauncher.a("android.permission.POST_NOTIFICATIONS");
            }
            return;
         }
         case 1: {
            f.g activity = fragment.k();
            if (activity != null) {
               SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
               TimeZone zone = TimeZone.getDefault();
               // Integer division truncates toward zero, and the zone's DST amount is then added
               // to the whole hours. For a raw offset of -18000000 ms with 3600000 ms DST savings:
               // -18000000/3600/1000 = -5, plus 1 gives -4 and the topic "mainTopic-4". A +5:30
               // zone without DST gives 19800000/3600/1000 = 5.
               int rawOffsetHours = zone.getRawOffset() / 3600 / 1000;
               int offsetHours = zone.getDSTSavings() / 3600 / 1000 + rawOffsetHours;
               // Only the HMS-present, GMS-absent case takes this path. It stores fixed values
               // (empty home link, in-app links, a 3600-second update interval) and loads the
               // banner. It then returns, skipping the messaging subscription, analytics and
               // remote config below.
               if (fragment.hmsAvailable && !fragment.gmsAvailable) {
                  HomeFragment.openLinksInApp = true;
                  HomeFragment.useInAppUTMParameters = false;
                  fragment.prefsEditor.putString("homePageLink", "");
                  fragment.prefsEditor.putString("homePageLinkText", "");
                  fragment.prefsEditor.putBoolean("homePageLinkIsVideo", false);
                  fragment.prefsEditor.putBoolean("useInAppUTMParameters", HomeFragment.useInAppUTMParameters);
                  fragment.prefsEditor.putBoolean("openLinksInApp", HomeFragment.openLinksInApp);
                  fragment.prefsEditor.putBoolean("retrieveUpatedSitesFromServer", true);
                  fragment.prefsEditor.putLong("updatedSitesFetchTimeIntervalInSeconds", 3600L);
                  fragment.prefsEditor.putBoolean("downloadJSONFileFromMirrorSite", true);
                  fragment.prefsEditor.putBoolean("displayHomeBanner", true);
                  fragment.prefsEditor.apply();
                  fragment.loadBanner();
                  return;
               }

               // Subscribe to the topic for the device's time zone offset
               FirebaseMessaging messaging;
               synchronized (FirebaseMessaging.class) {
                  messaging = FirebaseMessaging.getInstance(P2.g.c());
               }
               String topic = "mainTopic" + offsetHours;
               o3.l_2 subscribeOperation = new o3.l_2(topic, 0);
               e2.o_2 topicsTask = messaging.h_2;
               H1.k_2 mainExecutor = e2.i_2.a;
               e2.o_2 subscribeTask = new e2.o_2();
               e2.l_2 subscribeContinuation = new e2.l_2(mainExecutor, subscribeOperation, subscribeTask);
               topicsTask.b.g(subscribeContinuation);
               topicsTask.q();
               // The listener receives the messaging instance and the same hour offset used in the
               // topic name.
               subscribeTask.b(new TopicSubscribeListener(messaging, offsetHours, 0));

               // k() is checked again here; analytics and remote config run only while it is
               // non-null.
               if (fragment.k() != null) {
                  Bundle bundle = new Bundle();
                  bundle.putString("item_category", "screen");
                  bundle.putString("item_name", "Main");
                  fragment.analytics.a("view_item", bundle);

                  // Fetch and activate the remote configuration
                  r3.b_2 remoteConfig = HomeFragment.remoteConfig;
                  s3.f_2 fetchHandler = remoteConfig.g_2;
                  s3.k_2 fetchSettings = fetchHandler.g;
                  long defaultFetchInterval = s3.f_2.i;
                  // The stored minimum interval falls back to the class default when none has been
                  // saved.
                  long minimumFetchInterval = fetchSettings.a.getLong("minimum_fetch_interval_in_seconds", defaultFetchInterval);
                  HashMap map = new HashMap<>(fetchHandler.h);
                  map.put("X-Firebase-RC-Fetch-Type", "BASE/1");
                  e2.o_2 configTask = fetchHandler.e.b();
                  b1.j_2 fetchContinuation = new b1.j_2(fetchHandler, minimumFetchInterval, map);
                  e2.o_2 fetchTask = configTask.g(fetchHandler.c, fetchContinuation).l(X2.j_2.INSTANCE, new I2.A_2(25));
                  r3.a_2 activateContinuation = new r3.a_2(remoteConfig);
                  e2.o_2 activateTask = fetchTask.l(remoteConfig.c, activateContinuation);
                  // IntentBundle receives the fragment and the default preferences, and is queued
                  // on activateTask with the same executor used for the topic subscription.
                  IntentBundle completeListener = new IntentBundle(fragment, defaultSharedPreferences, 27, false);
                  e2.l_2 listenerEntry = new e2.l_2(mainExecutor, completeListener);
                  activateTask.b.g(listenerEntry);

                  // Drop the listener when the activity stops
                  FragmentManager fragmentManager = activity.m();
                  WeakHashMap lifecycleFragments = H1.z_2.r0;
                  Reference reference = (WeakReference) lifecycleFragments.get(activity);
                  H1.z_2 lifecycleFragment;
                  // The WeakHashMap keyed by activity is tried first. On a miss or a cleared
                  // reference, the manager is searched by tag. A new instance is added under that
                  // tag when none exists or the one found has F set, and the result is cached
                  // again behind a weak reference.
                  if (reference == null || (lifecycleFragment = (H1.z_2) reference.get()) == null) {
                     try {
                        lifecycleFragment = (H1.z_2) fragmentManager.A("SLifecycleFragmentImpl");
                     } catch (ClassCastException e) {
                        // A fragment under this tag that has another type is treated as a fatal
                        // state.
                        throw new IllegalStateException("Fragment with tag SLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
                                e);
                     }
                     if (lifecycleFragment == null || lifecycleFragment.F) {
                        lifecycleFragment = new H1.z_2();
                        BackStackRecord transaction = new BackStackRecord(fragmentManager);
                        transaction.f(0, lifecycleFragment, "SLifecycleFragmentImpl", 1);
                        transaction.e(true);
                     }
                     lifecycleFragments.put(activity, new WeakReference<>(lifecycleFragment));
                  }
                  e2.n_2 stopCallback;
                  synchronized (lifecycleFragment) {
                     // An existing callback stored under TaskOnStopCallback is reused, so repeated
                     // runs share one list.
                     stopCallback = e2.n_2.class.cast(((Map) lifecycleFragment.q0.b).get("TaskOnStopCallback"));
                     if (stopCallback == null) {
                        stopCallback = new e2.n_2(lifecycleFragment);
                     }
                  }
                  synchronized (stopCallback.v) {
                     // The entry is held weakly, so registering it here does not keep
                     // listenerEntry alive.
                     stopCallback.v.add(new WeakReference(listenerEntry));
                  }
                  // q() on activateTask runs only after the listener has been queued and
                  // registered with the stop callback.
                  activateTask.q();
               }
            }

            return;
         }
         case 2:
            // The retrieved flag is cleared only after updateSitesUi has returned.
            this.fragment.updateSitesUi();
            this.fragment.retrievedUpdatedSitesFromServer = false;
            return;
         default:
            // Redraws the visible rows; ConfigLoadTask posts action 3 to reach this branch after
            // it stores a new modified value.
            this.fragment.menuList.invalidateViews();
      }
   }
}
