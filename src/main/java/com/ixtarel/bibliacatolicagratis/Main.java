/*
 * Builds the app's main menu screen and handles the "article of the day" and "updated site"
 * features around it. b wires the menu adapter and click routing and reads notification data from
 * the launching intent. P records analytics, shows badges on menu rows and starts background
 * checks whose results are saved in SharedPreferences and shown on the UI thread. Opening the
 * article of the day chains CategoryCountTask into ArticleLinkTask, which caches the link per day.
 * remoteConfig and analytics are set in c and preferences in b, and P, a(View, Bundle) and the
 * tasks read them, so those must have run first.
 */
package com.ixtarel.bibliacatolicagratis;

import a.k.a.r;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import app.support.LinkHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main extends r {
    /**
     * Static, so every instance shares it. It starts true and is overwritten from the remote
     * config key "openLinksInApp" in P's callback, then passed to LinkHelper whenever a link is
     * opened.
     */
    static boolean openLinksInApp = true;
    LinkHelper linkHelper;
    /**
     * Written on the UI thread from the result of checkUpdatedSites, under the key
     * "helpandsupportsiteupdated".
     */
    boolean helpAndSupportUpdated;
    private SharedPreferences preferences;
    /**
     * Created and shown in openArticleOfTheDay only when a network lookup starts. Both task
     * callbacks dismiss it, so those tasks must only be started after it exists.
     */
    private ProgressDialog progressDialog;
    private FrameLayout adContainer;
    private com.google.android.gms.ads.f bannerAdView;
    /**
     * Eight-digit yyyyMMdd integer set by openArticleOfTheDay and later stored by ArticleLinkTask
     * as the day the cached link belongs to, so it must be set before startArticleTask runs.
     */
    private Integer todayDate;
    private com.google.firebase.remoteconfig.g remoteConfig;
    private FirebaseAnalytics analytics;

    /**
     * Joins every line with a trailing newline and closes the stream in all cases. An IOException
     * mid-read is only logged, so the caller gets whatever text was read before it, possibly an
     * empty string.
     */
    private String readStream(InputStream is) {
        BufferedReader reader = null;
        StringBuilder responseStrBuilder = new StringBuilder();

        reader = new BufferedReader(new InputStreamReader(is));
        try {
            String inputStr;
            while ((inputStr = reader.readLine()) != null)
                responseStrBuilder.append(inputStr).append('\n');
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return responseStrBuilder.toString();
    }

    /**
     * Blocking GET that returns the integer "count" field of a JSON object. It returns 0 on a bad
     * URL, an I/O error, any status other than 200, or JSON without that field. It must run off
     * the UI thread, as CategoryCountTask does.
     */
    private Integer fetchCategoryCount(String urlString) {
        URL url;
        String response = "";
        Integer count = 0;
        try {
            url = new URL(urlString);
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("User-Agent", "Biblia App");
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                if (urlConnection.getResponseCode() == 200) {
                    InputStream is = new BufferedInputStream(urlConnection.getInputStream());

                    response = this.readStream(is);
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        count = responseObject.getInt("count");
                    } catch (JSONException e) {
                        System.out.println("Error: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
                urlConnection.disconnect();

            } catch (IOException e) {
                System.out.println("Error: " + e.getMessage());
                e.printStackTrace();
            }

        } catch (MalformedURLException e) {
            System.out.println("Error: " + e.getMessage());
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Blocking GET that returns the "link" of the first element of a JSON array. An empty array, a
     * missing field, a non-200 status or any I/O error all leave the result as an empty string,
     * which ArticleLinkTask treats as "no link found".
     */
    private String fetchArticleLink(String urlString) {
        URL url;
        String response = "";
        String article_link = "";
        try {
            url = new URL(urlString);
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("User-Agent", "Biblia App");
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                if (urlConnection.getResponseCode() == 200) {
                    InputStream is = new BufferedInputStream(urlConnection.getInputStream());

                    response = this.readStream(is);
                    try {
                        JSONArray responseArray = new JSONArray(response);
                        article_link = responseArray.getJSONObject(0).getString("link");
                    } catch (JSONException e) {
                        System.out.println("Error: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
                urlConnection.disconnect();

            } catch (IOException e) {
                System.out.println("Error: " + e.getMessage());
                e.printStackTrace();
            }

        } catch (MalformedURLException e) {
            System.out.println("Error: " + e.getMessage());
            e.printStackTrace();
        }

        return article_link;
    }

    /**
     * The view intent is first aimed at the Chrome package. If that throws
     * ActivityNotFoundException, the same intent is sent again with no target package.
     */
    private void openUrl(String urlDestination) {
        Uri webpage = Uri.parse(urlDestination);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.chrome");
        try {
            a(intent);
        } catch (ActivityNotFoundException ex) {
            // Chrome browser presumably not installed so allow user to choose instead
            intent.setPackage(null);
            a(intent);
        }
    }

    /**
     * Runs on the calling thread and does network I/O, so P calls it only inside a background
     * runnable. It returns four booleans, one per site, that are true only when the server value
     * differs from the stored one; the new value is then stored. For example, stored "a" and
     * server "b" gives true and saves "b", and the next call with "b" gives false. Any failure
     * leaves all four false.
     */
    private JSONObject checkUpdatedSites() {
        URL url;
        String response = "";
        boolean lyricsSiteUpdated = false;
        boolean musicSiteUpdated = false;
        boolean articlesSiteUpdated = false;
        boolean helpAndSupportSiteUpdated = false;

        JSONObject resultado = new JSONObject();
        String sitioArticulos = "";
        String sitioLetras = "";
        String sitioMusica = "";
        String sitioAyudaYSoporte = "";
        try {

            url = new URL("https://app-updates.example/latestupdatedsites.json");
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("User-Agent", a(R.string.user_agent));
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                if (urlConnection.getResponseCode() == 200) {
                    InputStream is = new BufferedInputStream(urlConnection.getInputStream());

                    response = this.readStream(is);
                    try {
                        JSONObject responseObject = new JSONObject(response);

                        // All four keys are read before any comparison. If the response lacks one,
                        // getString throws, nothing is stored and every flag stays false.
                        sitioArticulos = responseObject.getString(a(R.string.articles_site_name));
                        sitioMusica = responseObject.getString(a(R.string.music_site_name));
                        sitioLetras = responseObject.getString(a(R.string.lyrics_site_name));
                        sitioAyudaYSoporte = responseObject.getString(a(R.string.help_and_support_site_name));

                        String ultimoSitioActualizadoArticulos = preferences.getString("lastUpdatedArticlesSites", "2019-10-22");
                        String ultimoSitioActualizadoMusica = preferences.getString("lastUpdatedMusicSite", "2019-10-22");
                        String ultimoSitioActualizadoLetras = preferences.getString("lastUpdatedLyricsSite", "2019-10-22");
                        String ultimoSitioActualizadoAyudaYSoporte = preferences.getString("lastUpdatedHelpAndSupportSite", "2019-10-22");
                        if (!sitioArticulos.equals(ultimoSitioActualizadoArticulos)) {
                            articlesSiteUpdated = true;
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("lastUpdatedArticlesSites", sitioArticulos);
                            editor.commit();

                        }
                        if (!sitioMusica.equals(ultimoSitioActualizadoMusica)) {
                            musicSiteUpdated = true;
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("lastUpdatedMusicSite", sitioMusica);
                            editor.commit();

                        }
                        if (!sitioLetras.equals(ultimoSitioActualizadoLetras)) {
                            lyricsSiteUpdated = true;
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("lastUpdatedLyricsSite", sitioLetras);
                            editor.commit();

                        }
                        if (!sitioAyudaYSoporte.equals(ultimoSitioActualizadoAyudaYSoporte)) {
                            helpAndSupportSiteUpdated = true;
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("lastUpdatedHelpAndSupportSite", sitioAyudaYSoporte);
                            editor.commit();
                        }

                    } catch (JSONException e) {
                        System.out.println("Error: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
                urlConnection.disconnect();

            } catch (Exception e) {
                System.out.println("Error conectando: " + e.getMessage());
                e.printStackTrace();
            }

        } catch (Exception e) {
            System.out.println("Error: " + e.getMessage());
            e.printStackTrace();
        }
        // The result object is built even after a failed request, so callers can always read all
        // four keys.
        try {
            resultado.put("musicsiteupdated", musicSiteUpdated);
            resultado.put("articlessiteupdated", articlesSiteUpdated);
            resultado.put("lyricssiteupdated", lyricsSiteUpdated);
            resultado.put("helpandsupportsiteupdated", helpAndSupportSiteUpdated);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultado;

    }

    /**
     * Uses the cached link when the saved day equals today. When online, it defers opening to the
     * task chain and returns early. When offline, it opens a fixed fallback page that is not
     * cached.
     */
    private void openArticleOfTheDay() {

        String url;
        //Abrir Articulo del Dia del Sitio Web
        int savedArticleDate = preferences.getInt("lastSavedDateArticleOfTheDay", 0);
        Date myDate = new Date();
        todayDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(myDate));
        // The int preference is compared with the unboxed Integer, so a day with no saved value
        // (default 0) never matches.
        if (savedArticleDate == todayDate) {
            url = preferences.getString("articleOfTheDay", a(R.string.article_of_the_day_category_restablecidos));
        } else {
            ConnectivityManager connMgr = (ConnectivityManager)
                    d().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                progressDialog = new ProgressDialog(d());
                progressDialog.setTitle(R.string.article_of_the_day);
                progressDialog.setMessage(a(R.string.obtaining_article_of_the_day_link));
                progressDialog.show();
                // The return skips openUrl here, because ArticleLinkTask opens the link once both
                // lookups finish.
                startArticleTask();
                return;
            } else {
                url = "http://articles-site.example/?utm_source=Dispositivo%20Android&utm_campaign=Articulo%20del%20Dia%20Android%20No%20Internet&utm_medium=Articulo%20Del%20Dia%20No%20Internet";
            }
        }
        openUrl(url);
    }

    /**
     * First step of the chain: the category's post count, used by CategoryCountTask to pick which
     * post to show today.
     */
    private void startArticleTask() {
        new CategoryCountTask().execute("http://articles-site.example/wp-json/wp/v2/categories/343?fields=count");
    }

    @Override
    public void O() {
        super.O();
    }

    /**
     * Each call logs a screen view, may show badges and may start one of two background update
     * checks, chosen by the remote config flag "retrieveUpatedSitesFromServer". It ends by
     * registering a listener that refreshes openLinksInApp.
     */
    @Override
    public void P() {
        super.P();
        final ListView listView = this.d0();
        //Establecer pantalla actual para analytics
        analytics.setCurrentScreen(d(), "Main", Main.class.getSimpleName());
        Bundle pantalla = new Bundle();
        pantalla.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        pantalla.putString(FirebaseAnalytics.Param.ITEM_NAME, "Main");
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, pantalla);
        final SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(d().getBaseContext());

        final Date dateNow = new Date();
        final Integer today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(dateNow));
        // getChildAt indexes the rows currently on screen, so index 1 is the second visible row.
        // The null check covers a list that is not yet laid out.
        View viewAtPosition = listView.getChildAt(1);
        if (viewAtPosition != null) {
            int lastSavedDate = settings.getInt("lastSavedDate", 0);
            ImageView newImageView = viewAtPosition.findViewById(R.id.imageView2);
            // Integer is compared with int by unboxing, so the badge shows on any day whose
            // yyyyMMdd value differs from the stored one.
            if (today != lastSavedDate) {
                //Display badge

                newImageView.setVisibility(View.VISIBLE);

            }
        }

        final String todayString = new SimpleDateFormat("yyyy-MM-dd").format(dateNow);
        Runnable checkUpdatedSitesRunnable;
        // Server-driven path: throttled by a remote interval in seconds instead of once per day.
        if (remoteConfig.a("retrieveUpatedSitesFromServer")) {

            long fetchInterval = remoteConfig.b("updatedSitesFetchTimeIntervalInSeconds");
            long lastFetch = settings.getLong("lastFetchedUpdatedSitesFromServerLongDate", 0);
            long now = System.currentTimeMillis();

            // For example, an interval of 3600 with a last fetch 600 seconds ago gives 600, which
            // is not greater, so no request is made. A never-stored time of 0 always passes.
            long secondsDiff = (now - lastFetch) / 1000;
            if (secondsDiff > fetchInterval) {
                checkUpdatedSitesRunnable = new Runnable() {
                    @Override
                    public void run() {

                        URL url;
                        String response = "";
                        try {
                            //Obtener ultima fecha de actualizacion del sitio de Ayuda y Soporte
                            String helpAndSupportPageJSONEndpoint = a(R.string.support_site_main_url) + a(R.string.help_and_support_page_ID_string) + ".json";
                            url = new URL(helpAndSupportPageJSONEndpoint);
                            try {
                                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                                urlConnection.setRequestProperty("User-Agent", a(R.string.user_agent));
                                urlConnection.setRequestMethod("GET");
                                urlConnection.connect();

                                if (urlConnection.getResponseCode() == 200) {
                                    InputStream is = new BufferedInputStream(urlConnection.getInputStream());

                                    response = readStream(is);
                                    try {
                                        JSONObject responseObject = new JSONObject(response);
                                        String lastUpdatedHelpAndSupportPage = responseObject.getString("modified");
                                        String lastUpdatedHelpAndSupportPageFromFile = preferences.getString("lastUpdatedHelpAndSupportSite", "2019-07-01");
                                        if (!lastUpdatedHelpAndSupportPage.equals(lastUpdatedHelpAndSupportPageFromFile)) {
                                            //Si hay que actualizar marcar insignias
                                            SharedPreferences.Editor editor = preferences.edit();
                                            editor.putString("lastUpdatedHelpAndSupportSite", lastUpdatedHelpAndSupportPage);
                                            editor.putBoolean("helpAndSupportSiteUnread", true);
                                            editor.commit();
                                            // The badge update is posted to the UI thread, and
                                            // only if d() still returns an activity, because this
                                            // code runs on a background thread.
                                            Activity activity = d();
                                            if (activity != null) {
                                                activity.runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        // Index 4 matches the position that the click
                                                        // handler in b treats as the help and support row.
                                                        View viewAtPosition = listView.getChildAt(4); //Posicion menu Ayuda y soporte
                                                        if (viewAtPosition != null) {
                                                            ImageView newImageView = viewAtPosition.findViewById(R.id.imageView2);
                                                            newImageView.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    } catch (JSONException e) {
                                        System.out.println("Error: " + e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                                urlConnection.disconnect();

                            } catch (Exception e) {
                                System.out.println("Error conectando: " + e.getMessage());
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            System.out.println("Error: " + e.getMessage());
                            e.printStackTrace();
                        }
                        // The fetch time is saved after the try blocks, so a failed request still
                        // restarts the throttle interval.
                        long now = System.currentTimeMillis();
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putLong("lastFetchedUpdatedSitesFromServerLongDate", now);
                        editor.commit();
                    }
                };
                AsyncTask.execute(checkUpdatedSitesRunnable);

            }

        } else {
            // Fallback path: runs at most once per yyyy-MM-dd day string, compared with the day
            // saved after the last check.
            String ultimaFechaActualizacionHelpAndSupportSite = settings.getString("lastSavedDateUpdatedSitesString", "2019-07-01");
            if (!ultimaFechaActualizacionHelpAndSupportSite.equals(todayString)) {
                //si cambia

                checkUpdatedSitesRunnable = new Runnable() {
                    @Override
                    public void run() {
                        final JSONObject updatedSitesJSONObject = checkUpdatedSites();
                        // Today's string is saved only when d() is non-null. If the activity is
                        // gone, the check runs again on the next call.
                        if (d() != null) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("lastSavedDateUpdatedSitesString", todayString);
                            editor.commit();

                            d().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The unread flag is set only if row 4 is currently on
                                        // screen, so the badge and the stored flag stay in step.
                                        helpAndSupportUpdated = updatedSitesJSONObject.getBoolean("helpandsupportsiteupdated");
                                        if (helpAndSupportUpdated) {
                                            //Mostrar insignia en pantalla
                                            View viewAtPosition = listView.getChildAt(4);
                                            if (viewAtPosition != null) {
                                                ImageView newImageView = viewAtPosition.findViewById(R.id.imageView2);
                                                newImageView.setVisibility(View.VISIBLE);
                                                SharedPreferences.Editor editor = preferences.edit();
                                                editor.putBoolean("helpAndSupportSiteUnread", true);
                                                editor.commit();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                    }
                };
                AsyncTask.execute(checkUpdatedSitesRunnable);
            }

        }
        //Obtener configuración de Firebase Remote Config
        remoteConfig.c().a(this.d(), new b.a.b.b.h.c_2<Boolean>() {
            @Override
            public void a(b.a.b.b.h.h<Boolean> task) {
                String msg = "Error";
                // When task.e() is false, only "Error" is logged and openLinksInApp keeps its
                // previous value.
                if (task.e()) {
                    boolean updated = task.b();
                    openLinksInApp = remoteConfig.a("openLinksInApp");
                    // Persisting the value keeps a copy in preferences in addition to the static
                    // field.
                    preferences.edit().putBoolean("openLinksInApp", openLinksInApp).apply();
                    msg = "Config params updated: " + updated;

                }
                Log.d("Remote config", msg);
            }


        });
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.main, container, false);


        return v;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        //Mostrar banner de anuncio si esta habilitado en Firebase Remote Config
        linkHelper = new LinkHelper(d());
        if (remoteConfig.a("displayHomeBanner")) {
            adContainer = z().findViewById(R.id.ad_view_container_home);
            bannerAdView = new com.google.android.gms.ads.f(k());
            bannerAdView.setAdUnitId(a(R.string.bannerHomeAdUnitID));
            adContainer.addView(bannerAdView);
            linkHelper.setupBannerAd(bannerAdView);
        }


    }

    @Override
    public void b(Bundle savedInstanceState) {

        super.b(savedInstanceState);
        d().setTitle(a(R.string.app_name));
        this.preferences = PreferenceManager.getDefaultSharedPreferences(k());
        //Definir adaptador
        a(new MainMenuAdapter(d()));

        // One instance of each screen is created here and reused for every click, so each tap of a
        // row shows the same fragment object.
        final ChapterActivity chapterScreen = new ChapterActivity();
        final ReadingFragment readingScreen = new ReadingFragment();
        final OrdinalFragment ordinalScreen = new OrdinalFragment();
        final VerseOfDayFragment verseOfDayScreen = new VerseOfDayFragment();
        final ExtraFragment extraScreen = new ExtraFragment();
        d0().setBackgroundColor(u().getColor(R.color.readingBackgroundColor));
        d0().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                a.k.a.d_2 targetScreen = null;
                final ImageView badgeImageView = view.findViewById(R.id.imageView2);
                // Positions 0 to 3 and 5 map to screens. Position 4 opens the external help page
                // instead and clears that row's badge and unread flag. Any other position does
                // nothing.
                switch (position) {
                    case 0:
                        targetScreen = chapterScreen;
                        break;
                    case 1:
                        targetScreen = verseOfDayScreen;
                        break;
                    case 2:
                        targetScreen = ordinalScreen;
                        break;
                    case 3:
                        targetScreen = readingScreen;
                        break;
                    case 4:
                        linkHelper.openUrl("http://developer-site.example/mis-desarrollos/mobile/biblia-catolica/", openLinksInApp);
                        badgeImageView.setVisibility(View.GONE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("helpAndSupportSiteUnread", false);
                        editor.commit();
                        break;

                    case 5:
                        targetScreen = extraScreen;
                        break;
                }


                // The chosen screen replaces whatever is in R.id.frame_layout, and a null name is
                // added to the back stack so the back button returns to the menu.
                if (targetScreen != null) {
                    a.k.a.n transaction = d().getSupportFragmentManager().a();
                    transaction.b(R.id.frame_layout, targetScreen);
                    transaction.a((String) null);
                    transaction.a();
                }

            }
        });
        //Obtener datos de notificaciones o articulo
        Intent intent = d().getIntent();
        Bundle extras = d().getIntent().getExtras();
        String targetAppPackage = intent.getPackage();
        if (extras != null) {
            String notificationType = extras.getString("type");
            //Log Datos del Intent
            for (String key : extras.keySet()) {

                String value = String.valueOf(d().getIntent().getExtras().get(key));
                Log.d("Main", "Key: " + key + " value: " + value);

            }

            // The extras, action, data and flags are wiped so that the same intent, read again
            // later, no longer carries a notification type.
            if (notificationType != null) {
                //Limpiar datos del intent
                Bundle newBundle = new Bundle();
                intent.replaceExtras(newBundle);
                intent.setAction("");
                intent.setData(null);
                intent.setFlags(0);
            }

            // "vdd" shows the verse screen directly. "add" hands the article of the day to
            // LinkHelper instead of this class's own openArticleOfTheDay. Other types only clear
            // the intent.
            if (notificationType != null && notificationType.equals("vdd")) {
                a.k.a.n transaction = d().getSupportFragmentManager().a();
                transaction.b(R.id.frame_layout, verseOfDayScreen);
                transaction.a((String) null);
                transaction.a();
            } else if (notificationType != null && notificationType.equals("add")) {
                linkHelper.openArticleOfTheDay(openLinksInApp);

            }
        } else if (targetAppPackage != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) { //Abrir link apropiado en base a la ultima notificacion contenida en la barra de notificaciones si es el caso
            NotificationManager mNotificationManager =
                    (NotificationManager) d().getSystemService(Context.NOTIFICATION_SERVICE);
            StatusBarNotification[] activeNotifications = mNotificationManager.getActiveNotifications();
            String lastNotificationTitle = "";
            String packageName = d().getApplicationContext().getPackageName();
            long latestDateLong = 0;
            if (activeNotifications.length > 0) {
                // Keeps the title of the notification from this app with the greatest post time.
                // For example, notifications posted at 100 and 250 give the title of the one at
                // 250. With none, the title stays empty and nothing matches.
                for (int i = 0; i < activeNotifications.length; i++) {

                    if (activeNotifications[i].getNotification().contentIntent.getCreatorPackage().equals(packageName)) {
                        long tempNotificationPostTime = activeNotifications[i].getPostTime();
                        if (tempNotificationPostTime > latestDateLong) {
                            latestDateLong = tempNotificationPostTime;

                            Bundle extrasActiveNotifications = activeNotifications[i].getNotification().extras;
                            lastNotificationTitle = extrasActiveNotifications.getString("android.title");
                        }

                    }
                }

            }
            String verseOfTheDayNotificationTitle = a(R.string.versicle_of_the_day_notification_title_text);
            String articleOfTheDayNotificationTitle = a(R.string.article_of_the_day_notification_title_text);
            // Titles are matched exactly against the two resource strings. The article case uses
            // openArticleOfTheDay with its network lookup and daily cache.
            if (lastNotificationTitle.equals(verseOfTheDayNotificationTitle)) {

                a.k.a.n transaction = d().getSupportFragmentManager().a();
                transaction.b(R.id.frame_layout, verseOfDayScreen);
                transaction.a((String) null);
                transaction.a();

            } else if (lastNotificationTitle.equals(articleOfTheDayNotificationTitle)) {
                openArticleOfTheDay();
            }
            //limpiar datos de paquete
            intent.setPackage(null);

        }

    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        remoteConfig = com.google.firebase.remoteconfig.g.e();
        analytics = FirebaseAnalytics.getInstance(k());
        com.google.firebase.remoteconfig.m.b_2 remoteConfigSettings = new com.google.firebase.remoteconfig.m.b_2();
        remoteConfigSettings.a(5);
        com.google.firebase.remoteconfig.m m1 = remoteConfigSettings.a();
        remoteConfig.a(m1);
        remoteConfig.a(R.xml.remote_config_defaults);

        //Inicializar SDK de anuncios
        com.google.android.gms.ads.j.a(d().getBaseContext(), new com.google.android.gms.ads.s.c_2() {
            @Override
            public void a(com.google.android.gms.ads.s.b_2 initializationStatus) {

            }
        });

    }

    /**
     * Runs fetchCategoryCount in the background, then turns the day count into a post offset and
     * starts ArticleLinkTask.
     */
    private class CategoryCountTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... urls) {
            return fetchCategoryCount(urls[0]);
        }

        @Override
        protected void onPostExecute(Integer count) {
            long now;
            Date myDate;
            //Generar URL de acceso al articulo
            SimpleDateFormat format = new SimpleDateFormat("dd/M/yyyy hh:mm:ss");
            long elapsedDays = 0L;
            try {
                myDate = format.parse("30/3/2017 00:00:00");
                now = System.currentTimeMillis();
                long diff = now - myDate.getTime();
                // Whole days since a fixed start moment, using integer division by the number of
                // milliseconds in a day.
                elapsedDays = diff / (24 * 60 * 60 * 1000);

            } catch (ParseException e) {
                e.printStackTrace();

            }
            long offset = elapsedDays;
            // Repeated subtraction wraps the offset into the range 0 to count-1, so posts cycle
            // daily. For example, 1000 days and 300 posts gives offset 100. A count of 0 (a failed
            // fetch) leaves the offset as the raw day count.
            if (count > 0 && offset >= count) {
                while (offset >= count) {
                    offset = offset - count;
                }
            }
            String url = "http://articles-site.example/wp-json/wp/v2/posts?categories=343&order=asc&offset=" + offset + "&per_page=1&fields=link";
            //Sin pantalla (el usuario salió) no se busca el enlace
            if (d() == null) {
                progressDialog.dismiss();
                return;
            }
            ConnectivityManager connMgr = (ConnectivityManager)
                    d().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                new ArticleLinkTask().execute(url);
            } else {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Runs fetchArticleLink in the background, then opens the result and caches it for the day
     * held in todayDate.
     */
    private class ArticleLinkTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            return fetchArticleLink(urls[0]);
        }

        @Override
        protected void onPostExecute(String articleOfTheDayURLString) {
            // Dismissed first, so the dialog closes on every outcome, including the early returns
            // below.
            progressDialog.dismiss();
            //Sin pantalla (el usuario salió) no hay desde dónde abrir el enlace
            if (d() == null) {
                return;
            }
            //Sin enlace se abre la categoría, y se vuelve a buscar la próxima vez
            if (articleOfTheDayURLString.isEmpty()) {
                openUrl(a(R.string.article_of_the_day_category_restablecidos));
                return;
            }
            //Añadir query GA
            articleOfTheDayURLString += "?utm_source=Dispositivo%20Android&utm_campaign=Articulo%20del%20Dia%20Android&utm_medium=Articulo%20Del%20Dia";
            SharedPreferences.Editor editor = preferences.edit();
            // Saving todayDate with the link makes openArticleOfTheDay reuse this link, without
            // network access, for the rest of the day.
            editor.putInt("lastSavedDateArticleOfTheDay", todayDate);
            editor.putString("articleOfTheDay", articleOfTheDayURLString);
            editor.commit();
            openUrl(articleOfTheDayURLString);

        }
    }


}
