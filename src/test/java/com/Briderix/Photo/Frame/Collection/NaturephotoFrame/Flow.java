/*
 * Helpers the Robolectric tests share: they pump the main looper until answers from other threads
 * arrive, tap and go offline, close the house interstitial, point the splash's config requests at
 * a chosen server and read the server's JSON data files. loadConfig runs the splash and waits
 * through until for the house ads; tap and closeAd then dismiss any interstitial a step brings up.
 * Posted work runs only as far as these helpers idle the looper. answering gives tests a
 * one-thread loopback server with scripted replies.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdDialogHelper;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.RetrofitProvider;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.AllFrame_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.NATURE_Splash_Activity;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Steps the tests share: waiting for answers, taps, going offline, closing the house ad, loading the config. */
public final class Flow {
    /**
     * Runs the main looper, 20 ms of its clock a step (layout passes, posts, postDelayed work), until
     * the condition holds; answers come from other threads. Fails after 15 s.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Checks the wall clock each pass and sleeps 20 ms of real time so other threads can work.
        // The looper's own clock moves 20 ms too, so delayed posts fire.
        for (long end = System.currentTimeMillis() + 15_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 15 s");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // After the condition holds, runs whatever its arrival posted for now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** No network from now on, for every screen (the connectivity service is one per process). */
    public static void offline() {
        // Null on the shared service makes every getActiveNetworkInfo see no network.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** How many dialogs are showing now. */
    public static long showingDialogs() {
        // Counts those still up among every dialog Robolectric saw shown.
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
    }

    public static void later(int seconds) {
        // Moves the looper's clock on, running delayed work that falls due, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Closes the house interstitial on screen, if one is. */
    public static void closeAd() {
        // Runs pending posts first, so an interstitial about to appear is on screen before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        // The close view marks the house interstitial; progress or no-internet dialogs are left
        // alone.
        if (ad != null && ad.isShowing() && ad.findViewById(R.id.imgClose) != null) {
            ad.findViewById(R.id.imgClose).performClick();
        }
        // Lets the click's follow-up, such as the callback's next step, run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the splash's config requests go to base (RetrofitProvider keeps its first client). */
    public static void configBase(String base) throws Exception {
        // Reflection clears the cached client so the next getDefaultRetrofit builds a fresh one.
        Field client = RetrofitProvider.class.getDeclaredField("defaultRetrofit");
        client.setAccessible(true);
        client.set(null, null);
        // With null, the cache is only cleared.
        if (base != null) {
            NATURE_Splash_Activity.baseUrl = base;
            // Builds and caches the client for base before the splash asks for it.
            RetrofitProvider.getDefaultRetrofit();
        }
    }

    /** A data file of the server stand-in. */
    public static JSONObject data(String file) throws Exception {
        // The path is relative to the working directory the tests run in.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data", file)), StandardCharsets.UTF_8));
    }

    /** Ids of the server stand-in's image items of a category (frames), or cids under a parent. */
    public static List<String> ids(String file, String key, String of) throws Exception {
        // The array key follows the file: "items" for items.json, "categories" for any other.
        JSONArray all = data(file).getJSONArray(file.equals("items.json") ? "items" : "categories");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject it = all.getJSONObject(i);
            // An item with no type counts as an image; only text items are left out.
            if (it.getString(key).equals(of) && !it.optString("type", "image").equals("text")) {
                ids.add(it.getString(file.equals("items.json") ? "id" : "cid"));
            }
        }
        return ids;
    }

    /** A tap on the row at position, as RecyclerView touch listeners see it; then closes the ad it may bring. */
    public static void tap(RecyclerView list, int position) {
        // The row must already be bound, or findViewHolderForAdapterPosition returns null.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Centre of the row in the list's coordinates, since getX and getY are relative to the
        // parent.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Same down time and a time 50 ms later: a press well short of a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        closeAd();
    }

    /** What the home screen's drawer item starts. */
    public static Intent drawer(int item) {
        AllFrame_Activity home = Robolectric.buildActivity(AllFrame_Activity.class).setup().get();
        shadowOf(home).clearNextStartedActivities(); // the permission request
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Runs the splash until the config and the house ads are in; the next ad shows at once. */
    public static NATURE_Splash_Activity loadConfig() throws Exception {
        configBase(null);
        AdDialogHelper.listeners.clear();
        NATURE_Splash_Activity splash = Robolectric.buildActivity(NATURE_Splash_Activity.class).setup().get();
        // The splash fills the listeners once its config answer arrives; until pumps the looper
        // till then.
        until(() -> !AdDialogHelper.listeners.isEmpty());
        AdManager.interstitialShowCount = 0;
        return splash;
    }

    /**
     * A loopback HTTP server whose connections get these answers (status line left out) in turn,
     * the last one from then on. A chunked answer that stops short cuts its download off midway.
     */
    public static ServerSocket answering(String... answers) throws IOException {
        // Port 0 picks a free port, reachable on loopback only; tests read the port from the
        // returned socket.
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            // i counts connections, and Math.min keeps serving the last answer. With two answers,
            // connections 0, 1, 2 and 3 get answers 0, 1, 1 and 1.
            for (int i = 0; ; i++) {
                try (Socket s = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    while (!request.readLine().isEmpty()) ;
                    // The status line is always 200, and the answer supplies headers, blank line
                    // and body. Closing the socket at the end of the try ends the response.
                    s.getOutputStream().write(("HTTP/1.1 200 OK\r\n" + answers[Math.min(i, answers.length - 1)]).getBytes());
                } catch (Exception e) {
                    // Any failure, such as the test closing the server socket, ends the thread.
                    return;
                }
            }
        });
        // Daemon, so a server left open doesn't keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        return server;
    }
}
