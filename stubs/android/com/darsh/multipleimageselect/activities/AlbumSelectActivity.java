/*
 * Stand-in for the multiple-image-select picker (com.darsh.multipleimageselect), which no registry
 * here serves: a small working replacement with the members the app calls.
 */
package com.darsh.multipleimageselect.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.darsh.multipleimageselect.models.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the image files in the device's pictures folder. A tap returns RESULT_OK with an "images"
 * list that holds the tapped image (never more than the "limit" extra allows).
 */
public class AlbumSelectActivity extends Activity {
    private final ArrayList<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File[] found = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        ArrayList<String> names = new ArrayList<>();
        if (found != null) {
            Arrays.sort(found);
            for (File file : found) {
                if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                    files.add(file);
                    names.add(file.getName());
                }
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<Image> images = new ArrayList<>();
                if (getIntent().getIntExtra("limit", 1) > 0) {
                    images.add(new Image(files.get(position).getAbsolutePath()));
                }
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
                finish();
            }
        });
        setContentView(listView);
    }
}
