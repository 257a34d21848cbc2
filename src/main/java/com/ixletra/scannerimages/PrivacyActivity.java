/*
 * Launch screen that shows either a privacy-consent panel or, on later opens, a loading panel
 * while a background splash task runs. The choice comes from the "key_first_open" flag in the
 * "app_preferences" shared preferences, and a missing key counts as a first open. The start button
 * listener and the splash task both receive this activity. openMainActivity is the exit: it clears
 * keep-screen-on, opens MainActivity and finishes this screen.
 */
package com.ixletra.scannerimages;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.handlers.BaseScanActivity;
import app.handlers.ButtonClickListener;
import app.handlers.SplashDelayTask;


public class PrivacyActivity
  extends BaseScanActivity
{
  public RelativeLayout privacyLayout;
  public LinearLayout loadingLayout;
  public TextView privacyText;
  public Button startButton;

  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // A failure to set the window flag is only logged, so the screen still loads.
    try
    {
      // openMainActivity clears it again before leaving.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    setContentView(R.layout.activity_privacy);
    
    this.privacyText = ((TextView)findViewById(R.id.myprivacytext));
    this.loadingLayout = ((LinearLayout)findViewById(R.id.ll_loading));
    
    this.startButton = ((Button)findViewById(R.id.getstart));
    this.privacyLayout = ((RelativeLayout)findViewById(R.id.privacyLayout));
    
    // The first-open check below picks which layout shows.
    this.privacyLayout.setVisibility(View.GONE);
    
    // LinkMovementMethod makes the anchor inside the HTML text open its link when tapped.
    this.privacyText.setClickable(true);
    this.privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    
    // The URL comes from the privacy_url string resource and is placed in an anchor tag, which
    // Html.fromHtml turns into a link span.
    String text = "By clicking \"START\" I agree to the <a href='" + getResources().getString(R.string.privacy_url) + "'> Privacy Policy</a>";
    checkNetwork(this);
    this.privacyText.setText(Html.fromHtml(text));
    
    // Show the consent screen only on first open, otherwise go on after the splash task
    SharedPreferences prefs = getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    // A missing key means first open, and getBoolean's default of true gives the same fallback.
    boolean isFirstOpen = true;
    if (prefs.contains("key_first_open")) {
      isFirstOpen = prefs.getBoolean("key_first_open", true);
    }
    if (isFirstOpen)
    {
      this.privacyLayout.setVisibility(View.VISIBLE);
      this.loadingLayout.setVisibility(View.GONE);
    }
    else
    {
      this.privacyLayout.setVisibility(View.GONE);
      this.loadingLayout.setVisibility(View.VISIBLE);
      // Runs on the thread-pool executor, so it does not wait behind other AsyncTasks on the
      // serial default executor.
      new SplashDelayTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
    // Listener index 0 is attached even when the consent panel is hidden.
    this.startButton.setOnClickListener(new ButtonClickListener(this, 0));
  }
  
  public final boolean onOptionsItemSelected(MenuItem item)
  {
    return super.onOptionsItemSelected(item);
  }
  
  /**
   * Static so callers holding only the activity can leave the screen. finish() removes this
   * screen, so back from MainActivity does not return here.
   */
  public static void openMainActivity(PrivacyActivity activity)
  {
    try
    {
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    Intent mainActivity = new Intent(activity, MainActivity.class);
    activity.startActivity(mainActivity);
    activity.finish();
  }
}
