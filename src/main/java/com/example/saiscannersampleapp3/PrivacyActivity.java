/*
 * Entry screen that asks for privacy-policy consent on first launch and otherwise waits briefly
 * before moving on to MainActivity. A "key_first_open" flag in the "app_preferences" store picks
 * the path: the START button writes it as false and opens MainActivity at once, while later
 * launches show a loading view and run DelayTask, which after three seconds either posts a
 * DelayTaskRunnable when AdConfig.adsEnabled is set or calls openMainActivity. The screen is kept
 * on from onCreate until openMainActivity clears the flag. Ads initialization through p2 is
 * started in onCreate before the consent view is set up.
 */
package com.example.saiscannersampleapp3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.scanner.common.AdConfig;
import app.scanner.common.BaseActivity;
import app.scanner.common.DelayTaskRunnable;
import c.c.b.a.a.v.b_2;
import c.c.b.a.a.v.c_2;
import c.c.b.a.a.w.a.l2;
import c.c.b.a.a.w.a.m2;
import c.c.b.a.a.w.a.o2;
import c.c.b.a.a.w.a.p2;
import c.c.b.a.a.w.a.s;
import c.c.b.a.j.a.dv;
import c.c.b.a.j.a.l40;
import c.c.b.a.j.a.nd0;
import c.c.b.a.j.a.st;
import c.c.b.a.j.a.zd0;

import com.ixletra.scannerimages.R;

public class PrivacyActivity extends BaseActivity {

    public TextView privacyText;
    public Button startButton;
    public LinearLayout loadingLayout;

    public RelativeLayout privacyLayout;


    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the screen on while this screen is shown
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        setContentView(R.layout.activity_privacy);
        privacyText = (TextView) findViewById(R.id.myprivacytext);
        loadingLayout = findViewById(R.id.ll_loading);
        // The callback body is empty, so nothing on this screen waits for or reacts to
        // initialization finishing.
        c_2 initializationCompleteCallback = new c_2() {
            @Override
            public void a(b_2 status) {
                // Initialization complete.
            }
        };
        // Mobile ads initialization: only the first caller starts it, later ones just register their callback
        p2 settingManager = p2.b();
        // Becomes true only in the branch where neither c_3 nor d is set; that branch also sets
        // c_3 under the lock, so any later call just adds its callback to b.
        boolean startInitialization = false;
        synchronized (settingManager.a) {
            if (settingManager.c_3) {
                settingManager.b.add(initializationCompleteCallback);
            } else if (!settingManager.d) {
                settingManager.c_3 = true;
                settingManager.b.add(initializationCompleteCallback);
                startInitialization = true;
            } else {
                settingManager.a();
            }
        }
        // This second block runs after the first lock is released and holds settingManager.e
        // instead.
        if (startInitialization) {
            synchronized (settingManager.e) {
                try {
                    settingManager.e(this);
                    settingManager.f.q0(new o2(settingManager));
                    settingManager.f.H0(new l40());
                } catch (RemoteException e) {
                    zd0.h("MobileAdsSettingManager initialization failed", e);
                }
                st.c(this);
                // Both conditions must hold for the l2 path; the m2 path checks dv.b with the same
                // second condition, and if neither holds d(this) runs here on onCreate's thread.
                if ((Boolean) dv.a.e() && (Boolean) s.d.c.a(st.H7)) {
                    zd0.b("Initializing on bg thread");
                    nd0.a.execute(new l2(settingManager, this, initializationCompleteCallback));
                } else if ((Boolean) dv.b.e() && (Boolean) s.d.c.a(st.H7)) {
                    nd0.b.execute(new m2(settingManager, this, initializationCompleteCallback));
                } else {
                    zd0.b("Initializing on calling thread");
                    settingManager.d(this);
                }
            }
        }
        startButton = findViewById(R.id.getstart);

        privacyLayout = findViewById(R.id.privacyLayout);
        privacyLayout.setVisibility(View.GONE);
        privacyText.setClickable(true);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        // The URL comes from the privacy_url string resource; Html.fromHtml turns the anchor into
        // a link, and the LinkMovementMethod set above makes tapping it open the page.
        String text = "By clicking \"START\" I agree to the <a href='" + getResources().getString(R.string.privacy_url) + "'> Privacy Policy</a>";
        privacyText.setText(Html.fromHtml(text));
        boolean firstOpen = true;
        SharedPreferences preferences = getSharedPreferences("app_preferences", MODE_PRIVATE);
        // A missing key and a stored true both mean first open, since the default is true either
        // way.
        if (preferences.contains("key_first_open")) {
            firstOpen = preferences.getBoolean("key_first_open", true);
        }
        if (firstOpen) {
            privacyLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        } else {
            privacyLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            DelayTask delayTask = new DelayTask();
            // THREAD_POOL_EXECUTOR runs the task in parallel instead of queueing it behind other
            // AsyncTasks on the default serial executor.
            delayTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences preferences = getSharedPreferences("app_preferences", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("key_first_open", false);
                // apply() writes in the background, so MainActivity opens without waiting for the
                // preference to reach disk.
                editor.apply();

                privacyLayout.setVisibility(View.GONE);
                    openMainActivity();
            }

        });

    }


    public final void openMainActivity() {
        try {
            // Undoes the keep-screen-on flag from onCreate; finish() then removes this screen, so
            // back from MainActivity does not return here.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        startActivity(new Intent(PrivacyActivity.this, MainActivity.class));
        finish();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    public class DelayTask extends AsyncTask<Void, Void, String> {
        @Override
        public String doInBackground(Void... params) {
            try {
                // Holds the loading view for three seconds; an interrupt is only logged and ends
                // the wait early.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (AdConfig.adsEnabled) {
                // onPostExecute already runs on the UI thread, so the runnable runs at once; what
                // follows is left to DelayTaskRunnable, which receives this task.
                PrivacyActivity.this.runOnUiThread(new DelayTaskRunnable(this));

            } else {
                openMainActivity();
            }
        }
    }
}
