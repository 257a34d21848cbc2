/*
 * Lists the .txt and .pdf files in a folder named after the app inside the public Documents
 * directory and shows their names in a RecyclerView through FileListAdapter. The scan runs once in
 * onCreate: names are collected, reversed and handed to the adapter, and the back icon performs
 * the normal back action.
 */
package com.example.saiscannersampleapp3;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.scanner.common.BaseActivity;
import app.handlers.FileListAdapter;

import com.ixletra.scannerimages.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SavedFilesActivity extends BaseActivity {
   public ArrayList<String> savedFiles = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanned_files);

        savedFiles = new ArrayList<>();

        // Get files from the app folder to add to the array list
        String rootPath = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS));
        // For example, with app_name "Scanner" the folder read is Documents/Scanner, so renaming
        // the string resource changes which folder is listed.
        String folderName = "/" + getResources().getString(R.string.app_name);
        String pdfPath = rootPath + folderName;

        File pdfFolder = new File(pdfPath);

        if (pdfFolder.isDirectory()){
            File[] listFile = pdfFolder.listFiles();
            // listFiles returns null when the directory cannot be read, and that is treated as
            // zero files.
            int fileCount = listFile == null ? 0 : listFile.length;

            // if the app folder has files, add the .txt and .pdf ones to the array list
            if (fileCount > 0) {

                for (int i = 0; i < listFile.length; i++) {
                    String fileName =  listFile[i].getName();

                    if(fileName.contains(".")){
                        // Only the text after the last dot counts, and the match is
                        // case-sensitive: "report.v2.pdf" is kept, while "scan.PDF" and "notes"
                        // are not.
                        int pos = fileName.lastIndexOf(".");
                        String extension = fileName.substring(pos);
                        if(extension.equals(".txt") || extension.equals(".pdf")){
                            savedFiles.add(listFile[i].getName());
                        }
                    }
                }

                // Reverses the order in which listFiles returned the names; no sorting is applied.
                Collections.reverse(savedFiles);
            }
        }

        // savedFiles is assigned above, so the adapter is installed even when the folder is
        // missing or empty, giving an empty list.
        if (savedFiles != null){
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new FileListAdapter(this, savedFiles));
        }

        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the system back action, since this activity's override only calls super.
                onBackPressed();
            }
        });
        // Check internet connection
        ImageView imageView = findViewById(R.id.mQurekhaBannerad);
        boolean isConnected = isNetworkAvailable(SavedFilesActivity.this);
        if (isConnected == true)
        {
            imageView.setVisibility(View.VISIBLE);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.openLink(SavedFilesActivity.this, getString(R.string.qurekha_ad));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
