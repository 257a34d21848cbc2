package app.handlers;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.actions.TextAction;

import com.ixletra.scannerimages.BaseApplication;

/**
 * Base for the scanner screens. It picks the permission set by API level, mirrors foreground state
 * into BaseApplication.inForeground and owns the shared progress dialog.
 */
public abstract class BaseScanActivity extends AppCompatActivity {
    /**
     * Permissions for API 33 (Tiramisu) and later, where READ_MEDIA_IMAGES takes the place of the
     * storage permissions.
     */
    public static final String[] mediaPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES
    };
    /**
     * Permissions for devices below API 33.
     */
    public static final String[] legacyPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public long delayMillis;
    public ProgressDialog progressDialog;
    /**
     * The save dialog's state (ResultClickListener.showSaveDialog): the text to save and the
     * dialog's views.
     */
    public String saveText;
    public EditText fileNameInput;
    public Button cancelButton;
    public Button saveBtn;
    public TextView typeView;
    public RadioGroup radioGroup;
    public RadioButton format;

    /**
     * Tries the market scheme first. If starting that throws, for example when no app handles it,
     * it falls back to the web listing. The fallback call is not guarded.
     */
    public final void openInPlayStore(String packageName) {
        try {
            String url = "market://details?id=" + packageName;
            Intent myIntent = new Intent("android.intent.action.VIEW");
            myIntent.setData(Uri.parse(url));
            startActivity(myIntent);
        } catch (Exception e) {
            String url = "https://play.google.com/store/apps/details?id=" + packageName;
            Intent myIntent = new Intent("android.intent.action.VIEW");
            myIntent.setData(Uri.parse(url));
            startActivity(myIntent);
        }
    }

    @Override
    public final void onPause() {
        // Cleared before super, so the flag already reads false while pausing.
        BaseApplication.inForeground = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set after super, so it only turns true once the activity is resumed.
        BaseApplication.inForeground = true;
    }

    /**
     * True only when every permission for this API level is granted.
     */
    public static boolean hasPermissions(Context context) {
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? mediaPermissions : legacyPermissions;
        return hasPermissions(context, permissions);
    }

    /**
     * True only when every one of permissions is granted. A null context returns true without any
     * check.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (context != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void checkNetwork(Context context) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            info.isConnectedOrConnecting();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to the closing
        // window.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // The Up button finishes the activity and returns true even if finish throws. All other
        // items return false.
        if (item.getItemId() == android.R.id.home) {
            try {
                finish();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The save dialog's PDF choice, once its delay has passed: the progress dialog is closed, then
     * the text in saveText is exported as saveFileName.pdf with TextAction 7 as postTask.
     */
    public void onFileSaved(String saveFileName) {
        dismissProgressDialog();
        TextAction postTask = new TextAction(7, this);
        new PdfExportTask(this, this.saveText, saveFileName, postTask).execute(new Void[0]);
    }

    /**
     * Does nothing when there is no dialog or it is hidden. Exceptions from dismiss are printed
     * and swallowed.
     */
    public final void dismissProgressDialog() {
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
