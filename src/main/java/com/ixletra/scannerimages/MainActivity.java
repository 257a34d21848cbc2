/*
 * Home screen that puts the camera, gallery and saved-files actions behind a permission check. One
 * numeric code (1, 2 or 3) is shared by onButtonClicked, showConsentDialog and startFeature. When
 * permissions are missing, the code goes to a permission-request listener, and
 * onRequestPermissionsResult hands its requestCode to startFeature. Camera and gallery results
 * come back through onActivityResult under request codes 50 and 100. Pressing back opens a dialog
 * that lists promoted apps, built from parallel arrays.
 */
package com.ixletra.scannerimages;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import app.handlers.BaseScanActivity;
import app.handlers.GridImageAdapter;
import app.handlers.ImageActionRunnable;
import app.handlers.MainClickListener;
import app.handlers.MainItemClickListener;
import app.handlers.PermissionDialogListener;
import app.handlers.PermissionRequestListener;

import app.actions.ActionListener;

public class MainActivity
  extends BaseScanActivity
{
  /**
   * Compared in onActivityResult; a camera launch must use this same value for its result to be
   * handled.
   */
  public final int cameraRequestCode = 50;
  public final int galleryRequestCode = 100;
  public Dialog consentDialog;
  public Dialog crossPromoDialog;
  /**
   * Index i of featureTitles, featureIcons and featurePackages describes one promoted app, so the
   * three arrays must keep the same length and order.
   */
  public final String[] featureTitles = { "Reduce Image size", "Mobile Number Locator", "Photo Video Maker", "Gps Route\n Finder", "Moving balls into hole", "Live period Tracker" };
  
  public final int[] featureIcons;
  public final String[] featurePackages;
  
  /**
   * Click handler for the home tiles. The first three tiles follow the same pattern, ask for
   * consent or start the feature, with codes 1, 2 and 3.
   */
  public void onButtonClicked(View v)
  {
    switch (v.getId())
    {
    case R.id.layoutCamera: 
      if (!hasPermissions(this)) {
        showConsentDialog(1);
      } else {
        startFeature(1);
      }
      break;
    case R.id.layoutGallery: 
      if (!hasPermissions(this)) {
        showConsentDialog(2);
      } else {
        startFeature(2);
      }
      break;
    case R.id.layoutSaved: 
      if (!hasPermissions(this)) {
        showConsentDialog(3);
      } else {
        startFeature(3);
      }
      break;
    case R.id.layoutRate: 
      // The share tile sends the app name and a store link built from this package's name through
      // the system chooser, with no permission check.
      Intent shareIntent = new Intent("android.intent.action.SEND");
      shareIntent.setType("text/plain");
      shareIntent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
      shareIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " \nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
      startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_text)));
      break;
    }
  }
  
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    checkNetwork(this);
    // Ask for permissions on launch; 231 matches no feature in startFeature
    if (!hasPermissions(this)) {
      showConsentDialog(231);
    }
  }
  
  /**
   * Codes 1 (camera) and 2 (gallery) post an ImageActionRunnable to the UI thread, and 3 opens
   * SavedFilesActivity. Any other value, such as 231, does nothing.
   */
  public final void startFeature(int action)
  {
    switch (action)
    {
    case 1: 
      runOnUiThread(new ImageActionRunnable(this, 1));
      break;
    case 2: 
      runOnUiThread(new ImageActionRunnable(this, 2));
      break;
    case 3: 
      Intent intent = new Intent(this, SavedFilesActivity.class);
      startActivity(intent);
      break;
    }
  }
  
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled capture is ignored.
    if (requestCode == this.cameraRequestCode) {
      if (resultCode == RESULT_OK) {
        // Index 0 runs ImageActionRunnable for a captured photo, separate from indices 1 and 2,
        // which startFeature uses.
        runOnUiThread(new ImageActionRunnable(this, 0));
      }
    }
    // Gallery results are handled only when data is not null; resultCode is not checked here.
    if ((data != null) && (requestCode == this.galleryRequestCode)) {
      // The picked image's Intent is passed on to ActionListener with action code 3.
      runOnUiThread(new ActionListener(3, this, data));
    }
  }
  
  /**
   * Each call builds a new dialog and overwrites consentDialog, so only the latest one can be
   * reached through the field.
   */
  public final void showConsentDialog(int index)
  {
    this.consentDialog = new Dialog(this, R.style.AppTheme_NoActionBar);
    this.consentDialog.setContentView(R.layout.dialog_consent);
    Button accessBtn = (Button)this.consentDialog.findViewById(R.id.accessBtn);
    // index is the feature code passed on to the listener.
    accessBtn.setOnClickListener(new PermissionRequestListener(this, index));
    this.consentDialog.show();
  }
  
  /**
   * Back does not finish the activity directly. It shows this dialog, whose buttons carry
   * MainClickListener indices 0 exit, 1 cancel and 2 rate.
   */
  public final void onBackPressed()
  {
    this.crossPromoDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
    // The left icon has to be requested before setContentView.
    this.crossPromoDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
    this.crossPromoDialog.setContentView(R.layout.cross_promo);
    this.crossPromoDialog.setTitle("Rate us before exit!");
    GridView gridView = (GridView)this.crossPromoDialog.findViewById(R.id.grid);
    
    // Titles and icons are passed as parallel arrays, giving one grid cell per index.
    GridImageAdapter adapter = new GridImageAdapter(this, this.featureTitles, this.featureIcons);
    
    gridView.setOnItemClickListener(new MainItemClickListener(this));
    gridView.setAdapter(adapter);
    
    Button exitBtn = (Button)this.crossPromoDialog.findViewById(R.id.exitBtn);
    exitBtn.setOnClickListener(new MainClickListener(this, 0));
    
    Button cancelBtn = (Button)this.crossPromoDialog.findViewById(R.id.cancelBtn);
    cancelBtn.setOnClickListener(new MainClickListener(this, 1));
    
    Button rateme = (Button)this.crossPromoDialog.findViewById(R.id.rateme);
    rateme.setOnClickListener(new MainClickListener(this, 2));
    
    this.crossPromoDialog.show();
    // The left icon is set after show(), relying on the window feature requested before
    // setContentView.
    this.crossPromoDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.mipmap.ic_launcher);
  }
  
  /**
   * featureIcons and featurePackages are final and filled here, so they must be assigned in this
   * constructor.
   */
  public MainActivity()
  {
    this.featureIcons = new int[] { R.drawable.promo_reduce, R.drawable.men_beard, R.drawable.address_tracker, R.drawable.route, R.drawable.moving_balls, R.drawable.call_recorder };
    
    this.featurePackages = new String[] { "com.example.imageresizerphoto", "com.mobilenumbertracker.locator.traffic.areafinder.stdcodes.coordinates.address", "com.example.photovideomaker", "com.example.Gpsrouteaddressfinder", "com.example.movingballs", "com.example.liveperiodtracker" };
  }
  
  public final void onResume()
  {
    super.onResume();
  }
  
  public final void onDestroy()
  {
    super.onDestroy();
  }
  
  /**
   * Permission state is rechecked with hasPermissions rather than read from grantResults. If it
   * now passes, requestCode is used as a feature code, so the startup request (231) starts
   * nothing.
   */
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (!hasPermissions(this))
    {
      // The positive button is labelled Cancel and uses listener index 1; the negative button is
      // labelled Settings and uses index 0.
      new AlertDialog.Builder(this).setTitle("Permission denied").setCancelable(false).setMessage("Without this Permission app will not work. Click Settings to go to App settings.").setPositiveButton("Cancel", new PermissionDialogListener(this, 1)).setNegativeButton("Settings", new PermissionDialogListener(this, 0)).setIcon(android.R.drawable.ic_dialog_alert).show();
    }
    else {
      startFeature(requestCode);
    }
  }
}
