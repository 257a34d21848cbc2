/*
 * Result screen that shows the text passed in the "imageText" extra. It wires five buttons to the
 * same click-listener type, each told apart by an index from 0 to 4. The public fields hold the
 * views, the text and an editing flag, so those listeners can reach them through the activity.
 */
package com.ixletra.scannerimages;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.handlers.BaseScanActivity;
import app.handlers.ResultClickListener;


public class FinalResultActivity
  extends BaseScanActivity
{
  public TextView imageTextView;
  public EditText editText;
  public TextView editTitleView;
  public TextView titleView;
  public String text;
  public Boolean isEditing = false;
  
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_text_result);
    checkNetwork(this);
    this.imageTextView = ((TextView)findViewById(R.id.imageText));
    this.editText = ((EditText)findViewById(R.id.editText));
    ImageView editButton = (ImageView)findViewById(R.id.edit);
    this.titleView = ((TextView)findViewById(R.id.title));
    this.editTitleView = ((TextView)findViewById(R.id.edittitle));
    // Each button gets its own index: 0 edit, 1 copy, 2 share, 3 save and 4 back.
    editButton.setOnClickListener(new ResultClickListener(this, 0));
    ((ImageView)findViewById(R.id.copy)).setOnClickListener(new ResultClickListener(this, 1));
    ((ImageView)findViewById(R.id.share)).setOnClickListener(new ResultClickListener(this, 2));
    ((ImageView)findViewById(R.id.save)).setOnClickListener(new ResultClickListener(this, 3));
    ((ImageView)findViewById(R.id.backBtn)).setOnClickListener(new ResultClickListener(this, 4));
    
    Intent intent = getIntent();
    // Without the extra, text stays null and the text view keeps its layout contents.
    if (intent.hasExtra("imageText"))
    {
      this.text = intent.getStringExtra("imageText");
      // Concatenating with "" turns a null extra value into the string "null" rather than passing
      // null to setText.
      this.imageTextView.setText("" + this.text);
    }
  }
}
