/*
 * Static helpers for activity dialogs and connectivity checks. An offline dialog is tied to a
 * connectivity receiver held in one static field, which MyAppControl registers on each activity
 * resume and unregisters on pause. Two full-screen progress dialogs live in separate static
 * fields, and each show method dismisses its earlier dialog before making a new one.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.MyAppControl;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class AdDialogHelper {
    public interface DialogCallback {
        void onDialogShown(AlertDialog dialog);
    }

    public static Dialog progressDialog;

    public DialogCallback callback;




    /**
     * Receiver from the most recent showNoInternetDialog call; unregisterNetworkReceiver acts on
     * this reference.
     */
    public static BroadcastReceiver networkReceiver;

    public static void showNoInternetDialog(Activity activity) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View v = activity.getLayoutInflater().inflate(R.layout.dialog_nointernet, null);
            builder.setView(v);
            final AlertDialog dialog = builder.create();
            // Not cancelable, so back cannot hide it; only the receiver dismisses it, once a
            // network is connected.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // The dialog is not shown here; each broadcast shows it when offline and hides it when
            // online, and the isShowing guards stop repeated broadcasts from stacking calls.
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (isNetworkConnected()) {
                        if (dialog.isShowing()) dialog.dismiss();
                    } else {
                        if (!dialog.isShowing()) dialog.show();
                    }
                }
            };

            // CONNECTIVITY_ACTION is a sticky broadcast, so registering usually delivers the
            // current state at once and the dialog appears without waiting for a change.
            activity.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void unregisterNetworkReceiver(Activity activity) {
        try {
            // Null until the first showNoInternetDialog; an exception such as unregistering a
            // receiver not registered to this activity is logged and ignored.
            if (networkReceiver != null) {
                activity.unregisterReceiver(networkReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Shows a cancelable dialog with a transparent window around the given layout, then hands it
     * to callback to find views and wire buttons; callback must be non-null.
     */
    public static void showDialogLayout(Activity activity, int layoutResId, DialogCallback callback) {
        AdDialogHelper helper = new AdDialogHelper();
        helper.callback = callback;

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View v = activity.getLayoutInflater().inflate(layoutResId, null);
            builder.setView(v);

            final AlertDialog dialog = builder.create();

            dialog.setCancelable(true);
            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


            dialog.show();

            callback.onDialogShown(dialog);


    }


    /**
     * Uses the application instance, so it needs no activity; a null instance or manager lands in
     * the NullPointerException catch and reports offline.
     */
    @SuppressLint("WrongConstant")
    public static boolean isNetworkConnected() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    MyAppControl.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike isNetworkConnected, a network that is still connecting counts as available, and a
     * null manager is not caught.
     */
    public static boolean isNetworkConnecting(Activity activity) {
        @SuppressLint("WrongConstant") ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public static void dismissAdProgressDialog() {
        if (adProgressDialog != null && adProgressDialog.isShowing()) adProgressDialog.dismiss();
    }


    /**
     * Dismisses any earlier progress dialog first; the custom layout and full-screen size are set
     * in onCreate, which runs on the first show.
     */
    public static void showProgressDialog(Activity activity) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(activity, R.style.ProgressDialog){
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_progressview);
                getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        };

        progressDialog.setCancelable(true);
        progressDialog.show();


    }

    public static Dialog adProgressDialog;
    /**
     * Same pattern as showProgressDialog but with the ad loading layout and its own field, so both
     * dialogs can be up at once.
     */
    public static void showAdProgressDialog(Activity activity) {
        dismissAdProgressDialog();
        adProgressDialog = new ProgressDialog(activity, R.style.ProgressDialog){
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.layout_progress_dialog_ad);
                getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        };

        adProgressDialog.setCancelable(true);
        adProgressDialog.show();


    }


    public static ArrayList<CustomApp> listeners = new ArrayList<>();
    public static String lastKey = "";





}
