/*
 * Adapts the daily-wallpaper provider rows to a grid. At construction it reads every row once,
 * newest _id first, and packs each into an "id::localPath::onlinePath" string. For each cell it
 * shows the local file when that file exists, and otherwise the online URL. Either image is
 * resized to 250x300. A tap opens Full_Image_Activity with the row id, the path that was shown and
 * the matching checkLocalPath flag. Rows added or changed later appear only when a new adapter is
 * built.
 */
package com.example.ashir.screenlocker.WallPaper.OnlineWallpaper;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.ashir.screenlocker.R;
import com.example.ashir.screenlocker.WallPaper.Provider;
import com.squareup.picasso.Picasso;

import java.io.File;

public class OnlineImageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * One entry per provider row in cursor order, so the array index equals the grid position.
     */
    String[] Images;


    public OnlineImageAdapter(Context c) {

        mContext = c;
        int i=0;
        Cursor   cursor = c.getContentResolver().query(Provider.DAILY_WALLPAPER_CONTENT_URI, null,
                null, null,
                "_id DESC");
        // The array is sized from the row count before iterating, so each row fills exactly one
        // slot.
        Images=new String[cursor.getCount()];

            Log.d("count",""+cursor.getCount());
            if (cursor.moveToFirst()) {
                do{
                String i_Id = cursor.getString(cursor.getColumnIndex("_id"));
                String i_LocalPath = cursor.getString(cursor.getColumnIndex("localPath"));
                String i_OnlinePath = cursor.getString(cursor.getColumnIndex("onlinePath"));

                // Concatenation turns a null column into the text "null": a row with _id 7, no
                // localPath and online path U becomes "7::null::U".
                Images[i]=i_Id+"::"+i_LocalPath+"::"+i_OnlinePath;
                i++;

            }while (cursor.moveToNext());
            }
        cursor.close();
    }



    @Override
    public int getCount() {
        return Images.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed; taps are handled by the listeners attached in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // create a new ImageView for each item referenced by the Adapter
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.image_custom_view, null);
        ImageView imageView = (ImageView)view.findViewById(R.id.imageView);

        // After splitting, index 0 is the id, 1 the local path and 2 the online path.
        String IdLocalAndOnlinePath[]=Images[position].split("::");

        File imgFile = new  File(IdLocalAndOnlinePath[1]);
        // Until DownloadManager finishes writing the file, or for the "null" text from a row
        // without a local path, this test fails and the cell falls back to the online URL.
        if (imgFile.exists()) {
            Picasso.with(mContext)
                    .load(imgFile)
                    .resize(250,300).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(mContext, Full_Image_Activity.class);
                    i.putExtra("Image_id",IdLocalAndOnlinePath[0]);
                    // "yes" makes Full_Image_Activity decode the file and label its button for
                    // setting the wallpaper.
                    i.putExtra("checkLocalPath", "yes");
                    i.putExtra("id",IdLocalAndOnlinePath[1]);
                    mContext.startActivity(i);
                }
            });
        }
        else
        {

            Picasso.with(mContext)
                    .load(IdLocalAndOnlinePath[2])
                    .resize(250,300).into(imageView);
            Log.d("Imagepath",IdLocalAndOnlinePath[2]);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(mContext, Full_Image_Activity.class);
                    i.putExtra("Image_id",IdLocalAndOnlinePath[0]);
                    // "no" makes Full_Image_Activity load the URL and label its button "Download".
                    i.putExtra("checkLocalPath", "no");
                    i.putExtra("id",IdLocalAndOnlinePath[2]);
                    mContext.startActivity(i);
                }
            });

        }
        return view;

    }




}
