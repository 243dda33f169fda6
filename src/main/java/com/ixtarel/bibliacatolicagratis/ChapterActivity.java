/*
 * Shows one chapter as read-only formatted text, with previous, next and book-selection menu
 * actions, a banner sized to the screen width, and an interstitial shown at most once every fourth
 * time the selector is opened. The book and chapter positions live in the default
 * SharedPreferences under "book" and "chapter". Q reads them, loads the rows into verseText and
 * sets the title to the book name plus the chapter number. nextChapter and previousChapter store
 * the new chapter, reload, and rewrite only the title's number. b(Bundle) assigns the views, db
 * and preferencesEditor that loadChapter uses, and c(Bundle) creates the analytics that P uses, so
 * both must run before Q and P.
 */
package com.ixtarel.bibliacatolicagratis;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.support.LinkHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ChapterActivity extends a.k.a.d_2 {
    private FrameLayout adContainer;
    private com.google.android.gms.ads.f bannerAd;
    /**
     * Zero-based: every database call and the "book" preference pass or read bookIndex, and the
     * queries receive bookIndex + 1.
     */
    private int bookIndex;
    private int chapterCount;
    /**
     * Counts showBookSelector calls since the interstitial was last shown; it is reset to 0 only
     * when one is shown.
     */
    private int adCounter;
    /**
     * One-based; previousChapter and nextChapter keep it between 1 and chapterCount.
     */
    private int chapterIndex;
    private Context context;
    private com.google.android.gms.ads.i interstitialAd;
    private ScrollView scrollView;
    private EditText verseText;
    /**
     * Static, so all instances share one helper, and each b(Bundle) call replaces it with a new
     * one.
     */
    private static BibleDatabaseHelper db;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    private FirebaseAnalytics analytics;

    /**
     * Converts the screen width from pixels to dp and passes it with context to e_2.a;
     * loadBannerAd applies the result as the banner size.
     */
    private com.google.android.gms.ads.e_2 computeAdSize() {
        Display display = d().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        // For example, 1080 px at density 3.0 gives 360 dp; the cast truncates any fraction.
        int widthDp = (int) (widthPixels / outMetrics.density);
        return com.google.android.gms.ads.e_2.a(context, widthDp);
    }

    private void loadBannerAd() {
        com.google.android.gms.ads.d_2 adRequest = new com.google.android.gms.ads.d_2.a_2().a();
        com.google.android.gms.ads.e_2 adSize = computeAdSize();
        bannerAd.setAdSize(adSize);
        // This listener only logs the banner's events and never retries a failed load.
        bannerAd.setAdListener(new com.google.android.gms.ads.b_2() {
            String tag = "Adaptative Ad";
            public void I() {
                Log.v(tag, "Ad clicked");
            }
            public void a() {
                Log.v(tag, "Ad closed");
            }
            public void a(int i) {
                Log.v(tag, "Ad failed to load with error code " + i);
            }
            public void c() {
                Log.v(tag, "Ad left app");
            }
            public void d() {
                Log.v(tag, "Ad Loaded");
            }
            public void e() {
                Log.v(tag, "Ad opened");
            }
        });
        bannerAd.loadAd(adRequest);
    }

    private void loadInterstitialAd() {
        com.google.android.gms.ads.d_2 adRequest = new com.google.android.gms.ads.d_2.a_2().a();
        interstitialAd.a(adRequest);
    }


    private void showBookSelector() {
        adCounter += 1;

        // Show the interstitial on every fourth selection, once one is loaded
        if (adCounter >= 4) {
            if (interstitialAd.b()) {
                interstitialAd.c();
                adCounter = 0;
            }
        }

        BibleSelectFragment bibleSelectFragment = new BibleSelectFragment();
        a.k.a.n fragmentTransaction = d().getSupportFragmentManager().a();
        fragmentTransaction.b(R.id.frame_layout, bibleSelectFragment);
        fragmentTransaction.a((String) null);
        fragmentTransaction.a();
    }

    /**
     * Reports the screen to analytics and logs a VIEW_ITEM event with category "screen"; analytics
     * is null until c(Bundle) has run.
     */
    public void P() {
        super.P();
        analytics.setCurrentScreen(d(), "ChapterActivity", ChapterActivity.class.getSimpleName());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "ChapterActivity");
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    public void Q() {
        super.Q();
        // The defaults 0 and 1 select the first book and its first chapter when nothing has been
        // stored.
        this.bookIndex = preferences.getInt("book", 0);
        this.chapterIndex = preferences.getInt("chapter", 1);
        loadChapter();
        // The title is the book name plus a space and the chapter; updateTitle later depends on
        // that final space.
        String bookName = db.a(bookIndex + 1);
        d().setTitle(bookName + " " + chapterIndex);

        // The chapter count is read only after loadChapter and is used only as nextChapter's upper
        // bound.
        this.chapterCount = db.b(bookIndex + 1);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chapter, container, false);
    }

    public void a(android.view.Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.chapter_actions, menu);
        super.a(menu, inflater);
    }

    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        // preferences must be set before anything else here, because preferencesEditor and Q both
        // read it.
        preferences = PreferenceManager.getDefaultSharedPreferences(k());

        f(true);
        scrollView = z().findViewById(R.id.scrollView1);
        verseText = z().findViewById(R.id.editText1);
        // Removing the key listener makes the EditText uneditable while its text can still be
        // selected.
        verseText.setKeyListener(null);
        context = d().getBaseContext();
        adContainer = z().findViewById(R.id.ad_view_container);
        bannerAd = new com.google.android.gms.ads.f(context);
        bannerAd.setAdUnitId(a(R.string.bannerAdUnitID));
        adContainer.addView(bannerAd);
        loadBannerAd();
        interstitialAd = new com.google.android.gms.ads.i(context);
        interstitialAd.a(a(R.string.interstitialAdUnitID));
        // Every failure code, known or not, logs and schedules another load after delayMillis
        // (60000 ms, one minute), and closing an ad schedules one the same way, so a new
        // interstitial is always being requested.
        interstitialAd.a(new com.google.android.gms.ads.b_2() {
            int delayMillis = 60000;
            @Override
            public void d() {
                Log.v("Interstitial Ad", "Ad loaded.");
            }

            @Override
            public void a(int i) {
                switch (i) {
                    case 0: // ERROR_CODE_INTERNAL_ERROR
                        Log.v("Interstitial Ad", "Requesting new interstitial due to AdRequest.ERROR_CODE_INTERNAL_ERROR");
                        // A Handler built with no arguments posts to the looper of the thread
                        // running this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadInterstitialAd();
                            }
                        }, delayMillis);
                        break;
                    case 1: // ERROR_CODE_INVALID_REQUEST
                        Log.v("Interstitial Ad", "Requesting new interstitial due to AdRequest.ERROR_CODE_INVALID_REQUEST");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadInterstitialAd();
                            }
                        }, delayMillis);
                        break;
                    case 2: // ERROR_CODE_NETWORK_ERROR
                        Log.v("Interstitial Ad", "Requesting new interstitial due to AdRequest.ERROR_CODE_NETWORK_ERROR");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadInterstitialAd();
                            }
                        }, delayMillis);
                        break;
                    case 3: // ERROR_CODE_NO_FILL
                        Log.v("Interstitial Ad", "Requesting new interstitial due to AdRequest.ERROR_CODE_NO_FILL");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadInterstitialAd();
                            }
                        }, delayMillis);
                        break;
                    default:
                        Log.v("Interstitial Ad", "Ad failed to load with error code " + i);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadInterstitialAd();
                            }
                        }, delayMillis);
                        break;
                }
            }

            @Override
            public void a() {
                Log.v("Interstitial Ad", "Ad closed, will request new interstitial within " + delayMillis + " miliseconds");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("Interstitial Ad", "Requesting new interstitial.");
                        loadInterstitialAd();
                    }
                }, delayMillis);
            }
        });
        // The first interstitial is requested right away; later ones come only from the listener's
        // delayed retries.
        loadInterstitialAd();
        db = new BibleDatabaseHelper(d().getApplicationContext());
        preferencesEditor = preferences.edit();
        try {
            // Runs before any loadChapter query; an SQLException from it is not handled here and
            // leaves b(Bundle).
            db.d();
        } catch (SQLException e) {
            throw e;
        }
        // The stored "fontSize", or the defaultFontSize resource when absent, is applied in scaled
        // pixels.
        int fontSize = PreferenceManager.getDefaultSharedPreferences(context).getInt("fontSize", context.getResources().getInteger(R.integer.defaultFontSize));
        verseText.setTextSize(fontSize);
    }

    protected void loadChapter() {
        // Clearing first is needed because appendRows only appends; without it chapters would
        // stack up.
        verseText.setText("");
        verseText.invalidate();
        appendRows(verseText, db.a(bookIndex + 1, chapterIndex));
        verseText.setSelection(0);
        // Scrolling to the top lets each new chapter start at its first row instead of the old
        // scroll position.
        scrollView.scrollTo(0, 0);
        // Books before newTestamentIndex keep their index, and later ones are stored one higher;
        // for example, if newTestamentIndex were 10, bookIndex 9 is stored as 9 and bookIndex 10
        // as 11.
        preferencesEditor.putInt("tmpSelectedBookNumber", bookIndex < u().getInteger(R.integer.newTestamentIndex) ? bookIndex : bookIndex + 1);
        preferencesEditor.commit();
    }

    /** Appends the chapter's rows to the text, then closes the cursor. */
    static void appendRows(TextView verseText, Cursor cursor) {
        String verseHtml;
        while (cursor.moveToNext()) {
            // Column 2 is zero for a verse, shown as its bold column 0 followed by the text in
            // column 1, and any other value makes column 1 a heading.
            if (cursor.getInt(2) == 0)
                verseHtml = "<b>" + cursor.getString(0) + "</b> " + cursor.getString(1) + "<br>";
            else
                verseHtml = "<h2 style=\"margin-top:15px\">" + cursor.getString(1) + "</h2>";
            // Each row is converted by Html.fromHtml and appended, so the order of the rows is the
            // order the cursor returns.
            verseText.append(Html.fromHtml(verseHtml));
        }
        cursor.close();
    }

    /**
     * Handles the three menu actions and returns true for each; other items go to the superclass.
     */
    public boolean b(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
        case R.id.action_previous:
            previousChapter();
            return true;
        case R.id.action_next:
            nextChapter();
            return true;
        case R.id.action_select_bible:
            showBookSelector();
            return true;
        default:
            return super.b(menuItem);
        }
    }

    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // analytics is created here and used by P.
        analytics = FirebaseAnalytics.getInstance(k());
        new LinkHelper(d());
    }

    protected void nextChapter() {
        // At the last chapter the call does nothing, so the book never changes from here.
        if (this.chapterIndex < this.chapterCount) {
            this.chapterIndex += 1;
            preferencesEditor.putInt("chapter", this.chapterIndex);
            preferencesEditor.commit();
            loadChapter();
            updateTitle();
        }
    }

    protected void previousChapter() {
        // Chapters start at 1, so at chapter 1 the call does nothing.
        if (this.chapterIndex > 1) {
            this.chapterIndex -= 1;
            preferencesEditor.putInt("chapter", this.chapterIndex);
            preferencesEditor.commit();
            loadChapter();
            updateTitle();
        }
    }

    protected void updateTitle() {
        String title = d().getTitle().toString();
        // Keeps the text before the last space and replaces the number; for example, "1 Samuel 3"
        // becomes "1 Samuel 4". It needs the space that Q puts in the title.
        d().setTitle(title.substring(0, title.lastIndexOf(" ")) + " " + this.chapterIndex);
    }
}
