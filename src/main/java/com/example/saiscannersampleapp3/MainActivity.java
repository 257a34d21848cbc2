/*
 * Home screen that routes the user to camera capture, gallery pick or the saved-files list, each
 * gated by a permission step, and also builds a share message and an exit dialog promoting other
 * apps. A request flows in one order: onButtonClicked picks an action code, showConsentDialog asks
 * for the three permissions with that code, onRequestPermissionsResult either shows a denial
 * dialog or passes the code to performAction, and camera or gallery results come back through
 * onActivityResult, which forwards the image URI to ShowImageActivity in the "imageUri" extra.
 * When the permissions are already held, onButtonClicked calls performAction directly. Camera
 * capture writes to one fixed file, so the result step can rebuild its URI.
 */
package com.example.saiscannersampleapp3;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import app.scanner.common.BaseActivity;
import app.handlers.GridImageAdapter;

import com.ixletra.scannerimages.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends BaseActivity {

    /**
     * titles, icons and packageLinks are parallel arrays of six entries; grid position i selects
     * index i in each, so an entry added to one must be added to the others at the same place.
     */
    public String[] titles = {
            "Reduce Image size",
            "Live Mobile Number\n Tracker",
            "Photo Video Maker",
            "Gps Route\n Finder",
            "Moving balls into hole",
            "Live period Tracker"
    };
    public int[] icons = {
            R.drawable.promo_reduce,
            R.drawable.men_beard,
            R.drawable.address_tracker,
            R.drawable.route,
            R.drawable.moving_balls,
            R.drawable.call_recorder,
    };
    public String[] packageLinks = {
            "com.zinn.imageresizerphoto",
            "com.zinn.currentmobiletrackerlocation",
            "com.zinn.photovideomaker",
            "com.zinn.Gpsrouteaddressfinder",
            "com.zinn.movingballs",
            "com.zinn.liveperiodtracker",
    };


 public Dialog promoDialog;
    public ImageView bannerImage;

    @Override
    public void onBackPressed() {
        // Back does not close the activity directly; it opens this promotion dialog, and only its
        // Exit button calls finish().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            promoDialog = new Dialog(MainActivity.this,android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            promoDialog = new Dialog(MainActivity.this);

        // requestWindowFeature has to come before setContentView, while the drawable for that
        // feature is set after show() at the end of this method.
        promoDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        promoDialog.setContentView(R.layout.cross_promo);
        promoDialog.setTitle("Rate us before exit!");
        GridView grid = promoDialog.findViewById(R.id.grid);
        GridImageAdapter adapter = new GridImageAdapter(MainActivity.this,titles,icons);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dismissed before launching, so the dialog is gone when the user comes back.
                promoDialog.dismiss();
                String pkg_url;
                try {
                    // getApplicationInfo succeeds only when the promoted app is installed, in
                    // which case the market: URI is opened; a NameNotFoundException falls back to
                    // the web Play Store page for the same package.
                    pkg_url = getPackageManager().getApplicationInfo(packageLinks[i], 0).packageName;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageLinks[i]));
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    Intent gotoMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageLinks[i]));
                    startActivity(gotoMarket);
                }
            }
        });
        grid.setAdapter(adapter);
        Button exitBtn = promoDialog.findViewById(R.id.exitBtn);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Button cancelBtn = promoDialog.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promoDialog.dismiss();
            }
        });
        Button rateme = promoDialog.findViewById(R.id.rateme);
        rateme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pkg_url;
                try {
                    // Looks up this app's own package, which normally succeeds, so the market:
                    // link is the usual path and the web URL is the fallback.
                    pkg_url = getPackageManager().getApplicationInfo(getPackageName(), 0).packageName;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg_url));
                    // FLAG_ACTIVITY_NO_HISTORY keeps the launched store screen off the history
                    // once the user leaves it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    Intent gotoMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(gotoMarket);
                }
            }
        });
        promoDialog.show();
        // The left-icon feature requested earlier gets its drawable here, after the dialog is
        // shown.
        promoDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.mipmap.ic_launcher);
    }

    /**
     * Action codes 1, 2 and 3 double as permission request codes, so the same number reaches
     * performAction whether the permissions were held already or were just granted.
     */
    public void onButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutCamera:
                // If hasPermissions reports the set incomplete, the user goes through the consent
                // dialog first.
                if (!hasPermissions(this, permissions))
                    showConsentDialog(1);
                else
                    performAction(1);
                break;
            case R.id.layoutGallery:
                if (!hasPermissions(this, permissions))
                    showConsentDialog(2);
                else
                    performAction(2);

                break;

            case R.id.layoutRate:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                // Builds the Play Store link from the runtime package name rather than a fixed id.
                String shareMessage = getResources().getString(R.string.app_name) + " " + "\nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();

                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_text)));
                break;

            case R.id.layoutSaved:
                if (!hasPermissions(this, permissions))
                    showConsentDialog(3);
                else
                    performAction(3);
                break;


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bannerImage = findViewById(R.id.mQurekhaBannerad);
        boolean isConnected = isNetworkAvailable(MainActivity.this);
        if (isConnected == true)
        {
            bannerImage.setVisibility(View.VISIBLE);
        }
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.openLink(MainActivity.this, getString(R.string.qurekha_ad));
            }
        });
        // Code 231 matches no case in performAction, so this first-launch request only asks for
        // permissions; once they are granted, performAction returns without starting anything.
        if (!hasPermissions(this, permissions)) {
            showConsentDialog(231);
        }
    }

    /**
     * Handled as one set: hasPermissions checks all three, and requestPermissions asks for all
     * three at once.
     */
    public static final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The outcome rests on hasPermissions over the static list, not on grantResults; the
        // parameter named permissions shadows that field, hence the qualified name.
        if (!hasPermissions(this, MainActivity.permissions)) {


            // Not cancelable, so the user must choose: the button labelled Cancel finishes the
            // activity, and the one labelled Settings opens this app's details page in system
            // settings.
            new AlertDialog.Builder(this)
                    .setTitle("Permission denied")
                    .setCancelable(false)
                    .setMessage("Without this Permission app will not work. Click Settings to go to App settings.")
                    .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } else {

            // For example, code 2 from the gallery tile arrives here after a grant and opens the
            // picker, while code 231 from onCreate does nothing further.
            performAction(requestCode);
        }


    }

    // 1 = camera, 2 = gallery, 3 = saved files
    public final void performAction(int requestCode) {
        // Stays null only on paths that return early, so runOnUiThread below always gets a
        // runnable.
        Runnable runnable = null;
        switch (requestCode) {

            case 1:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Camera output goes to the app's own Pictures folder in external files,
                        // created if missing.
                        File folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        if(!folder.exists())
                            folder.mkdirs();
                        // The fixed name means each capture overwrites the last, and
                        // onActivityResult can rebuild the same URI without storing it.
                        String imageName = "sample_image.jpg";
                        File file = new File(folder, imageName);
                        // The camera app receives a FileProvider content URI instead of a file
                        // path; the authority, package name plus ".provider", must match the one
                        // used when the result arrives.
                        Uri fileUri = FileProvider.getUriForFile(MainActivity.this, getApplicationContext().getPackageName() + ".provider", file);
                        camera.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        startActivityForResult(camera, cameraRequestCode);
                    }
                };

                break;
            case 2:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                        photoPickerIntent.setType("image/*");
                        startActivityForResult(photoPickerIntent, galleryRequestCode);
                    }
                };
                break;


            // Saved files need no result, so that activity starts directly and the method returns
            // before runOnUiThread.
            case 3:
                Intent savedActivity = new Intent(this, SavedFilesActivity.class);

                startActivity(savedActivity);
                return;
            default:
                return;
        }
        // performAction is called from UI callbacks, so runOnUiThread runs the runnable at once.
        runOnUiThread(runnable);

    }

    /**
     * Reassigned on each showConsentDialog call; the button listener dismisses whichever dialog
     * this field holds at that moment.
     */
    public Dialog consentDialog;
    public void showConsentDialog(final int requestCode) {
        consentDialog = new Dialog(MainActivity.this,R.style.AppTheme_NoActionBar);
        consentDialog.setContentView(R.layout.dialog_consent);
        Button accessBtn = consentDialog.findViewById(R.id.accessBtn);
        accessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                consentDialog.dismiss();
                // requestCode is carried through unchanged, so onRequestPermissionsResult can
                // route it to performAction.
                ActivityCompat.requestPermissions(MainActivity.this, permissions, requestCode);

            }
        });

        consentDialog.show();
    }

    /**
     * These values tell camera results (50) from gallery results (100) in onActivityResult, so the
     * two must differ.
     */
    public int cameraRequestCode = 50;
    public int galleryRequestCode = 100;
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    // Camera results count only with RESULT_OK; the photo is already in the fixed file, so only
    // its URI is rebuilt and passed on.
    if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    File folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    String imageName = "sample_image.jpg";
                    File file = new File(folder, imageName);
                    Uri fileUri = FileProvider.getUriForFile(MainActivity.this, getApplicationContext().getPackageName() + ".provider", file);

                    Intent intent = new Intent(MainActivity.this, ShowImageActivity.class);
                    intent.putExtra("imageUri", fileUri.toString());
                    startActivity(intent);
                }
            });
        }
        // A gallery result is accepted whenever data is present, and the picked image's URI comes
        // from data.getData().
        if (data != null && requestCode == galleryRequestCode) {
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Uri imageUri = data.getData();
                        // Opening and at once closing the stream checks that the URI can be read
                        // before ShowImageActivity starts; on failure a toast appears and nothing
                        // is started.
                        InputStream imageStream = getContentResolver().openInputStream(imageUri);
                        imageStream.close();
                        Intent intent = new Intent(MainActivity.this, ShowImageActivity.class);
                        intent.putExtra("imageUri", imageUri.toString());
                        startActivity(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(MainActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
