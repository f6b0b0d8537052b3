/*
 * Shows the pictures of one folder under external storage as a grid of square thumbnails, each a
 * third of the screen width, and on a tap starts a screen chosen by class name with the picture's
 * name and position. newInstance stores the folder and the target class name in the arguments.
 * onResume reads them back, lists the folder, fills the grid and wires the click. The tapped
 * position indexes the same list that fed the adapter, so name and position refer to the same
 * file.
 */
package com;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.zenroro.statusdownloader.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The page of both pagers: a grid of the pictures in a folder of external storage, kept and
 * ordered as its show screen keeps them, so that a tapped index is that screen's slide position.
 */
public class ImagesFragment extends Fragment {

    /**
     * The folder is appended as a string to the storage path, so it must start with "/". The class
     * travels as its name because Intent.setClassName takes a string.
     */
    public static ImagesFragment newInstance(String folder, Class<?> showActivity) {
        Bundle args = new Bundle();
        args.putString("folder", folder);
        args.putString("show", showActivity.getName());
        ImagesFragment fragment = new ImagesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_images, container, false);
    }

    /** Lists the folder anew each time the page shows, so saved or deleted pictures are seen. */
    @Override
    public void onResume() {
        super.onResume();
        final ArrayList<File> images = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, which leaves the grid
        // empty. Its order is whatever the file system gives, unsorted. Only lower-case suffixes
        // pass, so "E.JPG" and "d.txt" are skipped.
        File[] files = new File(Environment.getExternalStorageDirectory() + getArguments().getString("folder")).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".gif")) {
                    images.add(file);
                }
            }
        }
        // On a 1080-pixel-wide screen, each cell and each decoded thumbnail is 360 by 360.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        // The layout's root view must itself be a GridView, or this cast fails.
        GridView grid = (GridView) getView();
        grid.setAdapter(new ArrayAdapter<File>(getContext(), 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells keep their layout params, so only new ones get them. Picasso
                // resizes and crops each picture to the cell, so full-size pictures are not
                // decoded into it.
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(getContext());
                    image.setLayoutParams(new GridView.LayoutParams(size, size));
                }
                Picasso.with(getContext()).load(getItem(position)).resize(size, size).centerCrop().into(image);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // images is the list captured at this resume, so the position matches what the
                // grid shows.
                startActivity(new Intent().setClassName(getContext(), getArguments().getString("show"))
                        .putExtra("fileName", images.get(position).getName())
                        .putExtra("filePosition", position));
            }
        });
    }
}
