/*
 * Shows recognised text passed in the "imageText" extra and lets the user switch to an editable
 * copy, then copy, share or save it. The flag field ties the handlers together: once the edit icon
 * is tapped it becomes true, and from then on copy and share read from the edit box instead of the
 * read-only view. Saving goes to ResultSaveClickListener, which gets this activity, and the back
 * icon opens ShowImageActivity afresh. A promotional banner is made visible only when
 * isNetworkAvailable reports a connection.
 */
package com.example.saiscannersampleapp3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.scanner.common.BaseActivity;
import app.scanner.common.ResultSaveClickListener;

import com.ixletra.scannerimages.R;

public class FinalResultActivity extends BaseActivity {
    public TextView imageTextView, titleView, editTitleView;
    public EditText editTextView, titleEdit;
    public String extractedText ,pendingText;
    /**
     * Starts false and is only ever set to true, by the edit icon, so after the first tap copy and
     * share always use editTextView's content.
     */
    public Boolean flag = false;

    public Button saveButton;
    public Button copyButton;
  public RadioGroup radioGroup;
    public RadioButton radioOption;
    public TextView subtitleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_result);

        imageTextView = (TextView)findViewById(R.id.imageText);
        editTextView = (EditText)findViewById(R.id.editText);
        ImageView editIcon = (ImageView)findViewById(R.id.edit);
        ImageView copy = (ImageView)findViewById(R.id.copy);
        ImageView share = (ImageView)findViewById(R.id.share);
        ImageView save = (ImageView)findViewById(R.id.save);
        ImageView backBtn = (ImageView)findViewById(R.id.backBtn);
      titleView = (TextView)findViewById(R.id.title);
        editTitleView = (TextView)findViewById(R.id.edittitle);
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextView.setTextIsSelectable(true);
                // Seeds the edit box with the text on display, so editing starts from the
                // recognised text rather than an empty field.
                editTextView.setText(imageTextView.getText().toString());
                imageTextView.setTextIsSelectable(true);
                editTextView.setVisibility(View.VISIBLE);
                imageTextView.setVisibility(View.GONE);
                editTitleView.setVisibility(View.VISIBLE);
               titleView.setVisibility(View.GONE);
                // Set after the copy above, so that copy and share only switch to the edit box
                // once it holds the text.
                flag = true;
            }
        });

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Picks the source by mode; for example, after tapping edit and changing a word,
                // the changed text is what reaches the clipboard.
                if (flag==true){
                 String copyText = editTextView.getText().toString();
                ClipData clip = ClipData.newPlainText("label", copyText);
                clipboard.setPrimaryClip(clip);
                }else {
                    String copyText = imageTextView.getText().toString();
                    ClipData clip = ClipData.newPlainText("label", copyText);
                    clipboard.setPrimaryClip(clip);
                }


               Toast.makeText(FinalResultActivity.this, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same source choice as copy; the two branches differ only in which view supplies
                // the body.
                if (flag==true){
                String shareBody = editTextView.getText().toString();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The subject is sent as an empty string, so receiving apps get only the text
                // body.
                String shareSub = "";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // createChooser shows the picker titled "Share using" each time instead of going
                // straight to a default app.
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
                }else {
                   String shareBody = imageTextView.getText().toString();
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareSub = "";
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "Share using"));
                }
            }
        });
        save.setOnClickListener(new ResultSaveClickListener(this));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This intent carries no "imageUri" extra, so ShowImageActivity sets up only its
                // banner; finish() then drops this screen from the back stack.
                Intent intent = new Intent(FinalResultActivity.this, ShowImageActivity.class);
                startActivity(intent);
                finish();
            }
        });
        Intent intent = getIntent();
        // Without the extra, extractedText stays null and the view keeps its layout text.
        if (intent.hasExtra("imageText")) {
            extractedText = intent.getStringExtra("imageText");
            imageTextView.setText(""+extractedText);
        }

        ImageView imageView = findViewById(R.id.mQurekhaBannerad);
        boolean isConnected = isNetworkAvailable(FinalResultActivity.this);
        // When offline, the banner keeps whatever visibility the layout gives it; its click
        // listener is attached either way.
        if (isConnected == true)
        {
            imageView.setVisibility(View.VISIBLE);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.openLink(FinalResultActivity.this, getString(R.string.qurekha_ad));
            }
        });
    }
}
