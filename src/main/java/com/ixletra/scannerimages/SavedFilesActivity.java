/*
 * Lists the saved .txt and .pdf files from a folder named after the app inside the public
 * Documents directory. Names are gathered in onCreate, reversed and handed to FileListAdapter in a
 * vertical RecyclerView. The back button gets ButtonClickListener index 1.
 */
package com.ixletra.scannerimages;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.BaseScanActivity;
import app.handlers.ButtonClickListener;
import app.handlers.FileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SavedFilesActivity
  extends BaseScanActivity
{
  public ArrayList fileNames = null;
  
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scanned_files);
    checkNetwork(this);
    this.fileNames = new ArrayList();
    // The folder resolves to <Documents>/<app_name>. A missing or non-directory path leaves the
    // list empty.
    String targetPath = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS));
    String folder = "/" + getResources().getString(R.string.app_name);
    final File directory = new File(targetPath + folder);
    File[] files;
    int length;
    if (directory.isDirectory())
    {
      files = directory.listFiles();
      // listFiles returns null on an I/O error or denied access, so null counts as zero files.
      length = files == null ? 0 : files.length;
      if (length > 0)
      {
        // Collect the saved .txt and .pdf files, in reverse listing order
        for (int i = 0; i < files.length; i++)
        {
          String name = files[i].getName();
          String ext;
          if (name.contains("."))
          {
            // The extension is taken from the last dot, so "scan.v2.pdf" gives ".pdf", while
            // "notes.txt.bak" gives ".bak" and is skipped. The match is case-sensitive, so ".PDF"
            // is left out.
            ext = name.substring(name.lastIndexOf("."));
            if ((ext.equals(".txt")) || (ext.equals(".pdf"))) {
              this.fileNames.add(files[i].getName());
            }
          }
        }
        // This only flips the listing order; listFiles guarantees no order, so the result is not a
        // date sort.
        Collections.reverse(this.fileNames);
      }
    }
    // fileNames was just assigned a new list, so the adapter is set even when the list is empty.
    if (this.fileNames != null)
    {
      RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      FileListAdapter adapter = new FileListAdapter(this, this.fileNames);
      
      recyclerView.setAdapter(adapter);
    }
    ((ImageView)findViewById(R.id.backBtn)).setOnClickListener(new ButtonClickListener(this, 1));
  }
  
  public final void onBackPressed()
  {
    super.onBackPressed();
  }
}
