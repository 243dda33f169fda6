/*
 * Runs one of six unrelated jobs picked by taskType, with target, argument and extra holding that
 * job's inputs as untyped objects that each case casts back. The jobs are: handing an event to a
 * named transport backend and reporting the outcome to a callback, starting emoji metadata loading
 * on a given thread pool, processing a messaging intent, logging a personalization assignment once
 * per key, restoring the reader's saved book and chapter, and checking a remote JSON file for a
 * newer help-site date. Any taskType above 4 runs that last job. Only the four-argument event
 * constructor sets callback, and case 0 depends on it.
 */
package app.tasks;

import callbacks.ActionCallback;

import loaders.ActivityResultHelper;

import events.EventPayload;
import events.EventRecord;

import backends.TransportBackend;

import factories.TransportFactory;

import sync.ExecutorHolder;

import store.Executor;

import completion.Callback;

import messaging.Receiver;

import personalization.ExperimentAssigner;

import remoteconfig.ConfigResult;

import inject.ComponentProvider;

import analytics.Analytics;
import analytics.AnalyticsImpl;

import sorting.PersonalizationState;
import sorting.ShowErrorToast;

import ui.ChapterPosition;
import app.bible.ui.HomeFragment;
import app.bible.ui.MarkHelpUnreadTask;
import ui.ReaderFragment;
import app.bible.ui.ShowExceptionToast;
import app.bible.ui.ShowJsonErrorToast;
import ui.UpdateRunnable;

import base.HostActivity;

import util.StreamUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.emoji2.text.j_2;
import androidx.emoji2.text.l_2;
import androidx.emoji2.text.p_2;

import com.google.android.gms.internal.measurement.H1_2;
import com.google.android.gms.internal.measurement.b2_2;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackgroundTask implements Runnable {
    // Selects which of the tasks below run() performs.
    public final int taskType;
    /**
     * Main object the chosen case works on; its real type depends on taskType.
     */
    public final Object target;
    /**
     * Second input, cast per case: an event record, callback, intent, config key, host activity or
     * date string.
     */
    public final Object argument;
    /**
     * Third input, cast per case: a payload, thread pool, completion callback, config result,
     * update runnable or host activity.
     */
    public final Object extra;
    // Told by case 0 whether the event was scheduled.
    public ActionCallback callback;

    /**
     * Builds a case 0 task, and is the only constructor that fills callback.
     */
    public BackgroundTask(EventScheduler scheduler, EventRecord record, ActionCallback callback, EventPayload payload) {
        taskType = 0;
        this.target = scheduler;
        this.argument = record;
        this.extra = payload;
        this.callback = callback;
    }

    /**
     * Generic constructor for the other cases; it leaves callback null, which case 0 would
     * dereference.
     */
    public BackgroundTask(Object target, Object argument, Object extra, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                {
                    EventRecord record = (EventRecord) this.argument;
                    String backendName = record.backendName;
                    EventPayload payload = (EventPayload) this.extra;
                    EventScheduler scheduler = (EventScheduler) this.target;
                    Logger logger = EventScheduler.LOGGER;
                    try {
                        // The backend is looked up by the record's name on every run; an unknown
                        // name logs a warning and tells the callback, and the event is then
                        // dropped without being scheduled.
                        TransportBackend backend = scheduler.registry.get(backendName);
                        if (backend == null) {
                            String message = "Transport backend '" + backendName + "' is not registered";
                            logger.warning(message);
                            // The exception is handed to the callback, not thrown.
                            callback.onSchedule(new IllegalArgumentException(message));
                        } else {
                            // The backend wraps the payload, and the wrapped payload, not the
                            // original, is what the queued ScheduleTask carries.
                            EventPayload decorated = ((TransportFactory) backend).create(payload);
                            ExecutorHolder executor = scheduler.executor;
                            ScheduleTask task = new ScheduleTask(scheduler, record, decorated, 0);
                            ((Executor) executor).execute(task);
                            // The callback gets null as soon as the task is queued on the
                            // scheduler's executor, not when that task finishes.
                            callback.onSchedule(null);
                        }
                    } catch (Exception e) {
                        // Any failure while looking up, decorating or queueing is logged and
                        // handed to the callback; run() never throws from this case.
                        logger.warning("Error scheduling event " + e.getMessage());
                        callback.onSchedule(e);
                    }
                    return;
                }
            case 1:
                {
                    ActivityResultHelper loader = (ActivityResultHelper) this.target;
                    b2_2 callback = (b2_2) this.argument;
                    ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.extra;
                    try {
                        // The font config is looked up from the loader's context; null means no
                        // provider, and it is turned into an exception so the catch below handles
                        // it like any other failure.
                        androidx.emoji2.text.h config = H1_2.h((Context) loader.context);
                        if (config == null) {
                            throw new RuntimeException("EmojiCompat font provider not available on this device.");
                        }
                        p_2 metadataLoader = (p_2) config.b;
                        // The executor is stored under the metadata loader's lock, and this
                        // happens before the load is started on the next statement.
                        synchronized (metadataLoader.x) {
                            metadataLoader.z = threadPoolExecutor;
                        }
                        ((j_2) config.b).e(new l_2(callback, threadPoolExecutor));
                    } catch (Throwable th) {
                        // On any failure, including a missing provider, the throwable goes to the
                        // callback object and the thread pool is shut down.
                        callback.q(th);
                        threadPoolExecutor.shutdown();
                    }
                    return;
                }
            case 2:
                {
                    Intent intent = (Intent) this.argument;
                    Callback callback = (Callback) this.extra;
                    Receiver receiver = (Receiver) this.target;
                    // The finally block completes the callback with null even when processIntent
                    // throws, and that exception still propagates out of run().
                    try {
                        receiver.processIntent(intent);
                    } finally {
                        callback.complete(null);
                    }
                    return;
                }
            case 3:
                {
                    ExperimentAssigner assigner = (ExperimentAssigner) this.target;
                    String key = (String) this.argument;
                    ConfigResult result = (ConfigResult) this.extra;
                    PersonalizationState state = assigner.state;
                    Analytics analyticsConnector = (Analytics) ((ComponentProvider) state.analyticsProvider).get();
                    // Nothing is logged if analytics is unavailable, metadata or configs are
                    // empty, the key has no metadata entry, or its choiceId is empty.
                    if (analyticsConnector != null) {
                        JSONObject metadata = result.personalizationMetadata;
                        if (metadata.length() >= 1) {
                            JSONObject configs = result.configs;
                            if (configs.length() >= 1) {
                                JSONObject arm = metadata.optJSONObject(key);
                                if (arm != null) {
                                    String choiceId = arm.optString("choiceId");
                                    if (!choiceId.isEmpty()) {
                                        Map armCache = (Map) state.armCache;
                                        // Each choice is logged only once per key.
                                        synchronized (armCache) {
                                            // A choice equal to the cached one for this key was
                                            // already logged, so the method returns; otherwise the
                                            // cache is updated inside the lock before logging, so
                                            // two threads with the same choice log it only once.
                                            if (choiceId.equals(((Map) state.armCache).get(key))) {
                                                return;
                                            }
                                            ((Map) state.armCache).put(key, choiceId);
                                        }
                                        Bundle bundle = new Bundle();
                                        bundle.putString("arm_key", key);
                                        bundle.putString("arm_value", configs.optString(key));
                                        bundle.putString("personalization_id", arm.optString("personalizationId"));
                                        // A missing armIndex is reported as -1.
                                        bundle.putInt("arm_index", arm.optInt("armIndex", -1));
                                        bundle.putString("group", arm.optString("group"));
                                        AnalyticsImpl analytics = (AnalyticsImpl) analyticsConnector;
                                        // Two events go out: the full assignment details first,
                                        // then one carrying only the choice id.
                                        analytics.logEvent("fp", bundle, "personalization_assignment");
                                        Bundle bundle2 = new Bundle();
                                        bundle2.putString("_fpid", choiceId);
                                        analytics.logEvent("fp", bundle2, "_fpc");
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            case 4:
                {
                    ReaderFragment reader = (ReaderFragment) this.target;
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(((HostActivity) this.argument)
                            .getApplicationContext());
                    // Book 0 and chapter 1 apply when nothing is saved; a negative saved book
                    // resets both, so book -1 with chapter 7 becomes book 0, chapter 1.
                    reader.book = preferences.getInt("book", 0);
                    reader.chapter = preferences.getInt("chapter", 1);
                    if (reader.book < 0) {
                        reader.book = 0;
                        reader.chapter = 1;
                    }
                    // positionUnchanged ends true only when the restored book and chapter both
                    // equal the position currently shown.
                    reader.positionUnchanged = true;
                    ChapterPosition position = reader.shownPosition;
                    if (reader.book != position.book || reader.chapter != position.chapter) {
                        reader.positionUnchanged = false;
                    }
                    // The update runnable is posted to the reader's handler only after book,
                    // chapter and the flag are set.
                    reader.handler.post((UpdateRunnable) this.extra);
                    return;
                }
            default:
                {
                    HomeFragment homeFragment = (HomeFragment) this.target;
                    // Stays false unless a fetched date differs from the stored one; any network,
                    // status or parse failure leaves it false.
                    boolean siteUpdated = false;
                    try {
                        URL url = new URL("https://updates.example/latestupdatedsites.json");
                        try {
                            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                            // The User-Agent value and, below, the JSON field name both come from
                            // string resources.
                            httpURLConnection.setRequestProperty("User-Agent", homeFragment.getString(2131886382));
                            httpURLConnection.setRequestMethod("GET");
                            httpURLConnection.connect();
                            // Any status other than 200 skips parsing and posts a runnable to the
                            // host activity's UI thread instead.
                            if (httpURLConnection.getResponseCode() == 200) {
                                BufferedInputStream stream = new BufferedInputStream(httpURLConnection.getInputStream());
                                homeFragment.bannerBinder.getClass();
                                String response = StreamUtils.readFully(stream);
                                try {
                                    String lastUpdated = new JSONObject(response).getString(homeFragment.getString(2131886193));
                                    // When the fetched date differs from the stored one, or from
                                    // the default used when none is stored, the new value is
                                    // saved, so the next run compares against it.
                                    if (!lastUpdated.equals(HomeFragment.sharedPref.getString("lastUpdatedHelpAndSupportSite", "2019-07-01"))) {
                                        siteUpdated = true;
                                        homeFragment.prefsEditor.putString("lastUpdatedHelpAndSupportSite", lastUpdated);
                                        homeFragment.prefsEditor.apply();
                                    }
                                } catch (JSONException e) {
                                    System.out.println("Error: " + e.getMessage());
                                    e.printStackTrace();
                                    // UI feedback is posted with runOnUiThread and skipped
                                    // whenever the fragment has no host activity.
                                    Activity activity = homeFragment.getHostActivity();
                                    if (activity != null) {
                                        activity.runOnUiThread(new ShowErrorToast(activity, 20, e));
                                    }
                                }
                            } else {
                                HostActivity hostActivity = homeFragment.getHostActivity();
                                if (hostActivity != null) {
                                    hostActivity.runOnUiThread(new androidx.activity.d(hostActivity, 1));
                                }
                            }
                        } catch (Exception e) {
                            System.out.println("Error conectando: " + e.getMessage());
                            e.printStackTrace();
                            HostActivity hostActivity = homeFragment.getHostActivity();
                            if (hostActivity != null) {
                                hostActivity.runOnUiThread(new ShowExceptionToast(hostActivity, e, 2));
                            }
                        }
                    } catch (Exception e) {
                        System.out.println("Error: " + e.getMessage());
                        e.printStackTrace();
                        HostActivity hostActivity = homeFragment.getHostActivity();
                        if (hostActivity != null) {
                            hostActivity.runOnUiThread(new ShowExceptionToast(hostActivity, e, 3));
                        }
                    }
                    // The result carries only the flag; put is wrapped because JSONObject.put
                    // declares JSONException.
                    JSONObject result = new JSONObject();
                    try {
                        result.put("helpandsupportsiteupdated", siteUpdated);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        HostActivity hostActivity = homeFragment.getHostActivity();
                        if (hostActivity != null) {
                            hostActivity.runOnUiThread(new ShowJsonErrorToast(hostActivity, e, 2));
                        }
                    }
                    // Without a host activity, neither the date string is saved nor the follow-up
                    // task posted.
                    Activity activity = homeFragment.getHostActivity();
                    if (activity != null) {
                        SharedPreferences.Editor editor = HomeFragment.sharedPref.edit();
                        // Here argument holds the date string to store, and extra holds the host
                        // activity passed to the follow-up task.
                        editor.putString("lastSavedDateUpdatedSitesString", (String) this.argument);
                        editor.apply();
                        // The follow-up task gets the result flag and the editor after apply() has
                        // already run.
                        activity.runOnUiThread(new MarkHelpUnreadTask(homeFragment, result, editor, (HostActivity) this.extra));
                    }
                    return;
                }
        }
    }
}
