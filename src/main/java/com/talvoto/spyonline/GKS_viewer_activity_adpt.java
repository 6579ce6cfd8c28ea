/*
 * Fills each row with a contact drawn at random from a "name:number" list, showing one row for
 * every five contacts. getView records the draw for each row position in picked, so a row drawn
 * again after scrolling keeps its contact. On a row's first draw it also appends that contact's
 * number to the static number_random_activity list, which the screen's tap handler reads by row
 * position.
 */
package com.talvoto.spyonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class GKS_viewer_activity_adpt extends BaseAdapter {
    Context context;
    private String[] txt_name;
    private String[] txt_no;
    public static int pos;
    public static ArrayList<String> number_random_activity=new ArrayList<>();
    ArrayList<String> cn;
    ArrayList<Integer> picked=new ArrayList<>();     // the contact of each row drawn so far

    LayoutInflater inflater = null;

    GKS_viewer_activity_adpt(Context c, ArrayList<String> contact) {
        context = c;
        cn=contact;
        number_random_activity.clear();     // a new visit: the numbers of its own rows only
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gks_text, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Random r=new Random();
        // A new draw is made on every call, then replaced by the stored one when the row was
        // already seen; for row 0 drawn again, pos becomes picked.get(0). Draws are independent,
        // so one contact can fill several rows.
        pos = r.nextInt(cn.size());
        boolean first = position >= picked.size();     // a row drawn again keeps the contact it picked first
        if (first) picked.add(pos); else pos = picked.get(position);

        viewHolder.text_name.setText(cn.get(pos).substring(0,cn.get(pos).lastIndexOf(":"))); // storing name
        // Keeps the colon: "Bob:555" gives ":555", which is stored as is and shown as "555".
        String str=cn.get(pos).substring(cn.get(pos).lastIndexOf(":"));
        if (first) number_random_activity.add(str);
        viewHolder.txt_no.setText(str.replaceAll(":", ""));

        return convertView;
    }

    @Override
    public int getCount() {
        // Integer division: 23 contacts give 4 rows and fewer than 5 give none. So getView, and
        // nextInt with its positive bound, only runs on a list of at least five.
        return cn.size() / 5;
    }


    @Override
    public Object getItem(int position) {
        // Returns the entry at the row index, not the randomly drawn contact shown in that row.
        return cn.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    static class ViewHolder
    {
        TextView text_name;
        TextView txt_no;


        ViewHolder(View v) {
            text_name = (TextView) v.findViewById(R.id.txt_name);
            txt_no = (TextView) v.findViewById(R.id.txt_no);
        }
    }
}
