/*
 * Shows each image file as a row with its picture, a name made from the file name, and the file's
 * last modified date. It takes parallel arrays of absolute paths and file names, where index i of
 * both is the same file. Each row is decoded and formatted again every time it is drawn.
 */
package com.talvoto.spyonline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class GKS_viewer_pic_adpt extends BaseAdapter {
    Context context;
    private String[] filepath;
    private String[] filename;

    LayoutInflater inflater = null;

    GKS_viewer_pic_adpt(Context c,String []fpath,String []fname) {
        context = c;
        filepath=fpath;
        filename=fname;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ViewHolder viewHolder;

        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gks_my_view_text, parent, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Decodes the full-size file on every bind. A file that cannot be decoded gives null,
        // which leaves the image view empty.
        Bitmap bmp = BitmapFactory.decodeFile(filepath[position]);

        viewHolder.img.setImageBitmap(bmp);
        String str=filename[position];
        // Drops digits, dots and underscores here, then "jpg" below, so "Ann_12.jpg" shows as
        // "Ann".
        String ss=str.replaceAll("[\\d.]|[\\_.]|[\\..]", "");
        //Get the file's last modified date.
        File specificFile = new File(filepath[position]);
        // lastModified returns 0 for a missing file, which formats as the 1970 epoch date in the
        // device's time zone.
        Date lastModDate = new Date(specificFile.lastModified());
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");  //formatting date as dd/MM/yyyy
        viewHolder.txt_date.setText(sdf.format(lastModDate));

        viewHolder.text.setText(ss.replace("jpg", ""));
        return convertView;
    }

    @Override
    public int getCount() {
        // A null path array, which the screens leave when the folder cannot be listed, counts as
        // zero rows, so getView is never called with it.
        return filepath == null ? 0 : filepath.length;
    }


    @Override
    public Object getItem(int position) {
        return filepath[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    static class ViewHolder
    {
        TextView text;
        ImageView img;
        TextView txt_date;


        ViewHolder(View v) {
            text = (TextView) v.findViewById(R.id.textview1);
            img = (ImageView)v.findViewById(R.id.img_profile);
            txt_date=(TextView)v.findViewById(R.id.txt_date);

        }
    }
}
