/*
 * Fills a list with one row per category, showing its title and an icon looked up by name among
 * the app's drawable resources. getView reuses the recycled row view when one is passed in, and
 * otherwise inflates row_cats; either way it rewrites both the title and the image, so a reused
 * row never keeps another category's content.
 */
package com.kr.german.custom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kr.german.R;
import com.kr.german.custom.beans.CategoriesBean;

import java.util.List;

public class CatsAdapter extends BaseAdapter {
    private Context context;
    private List<CategoriesBean> rows;

    public CatsAdapter(Context context,List<CategoriesBean> rows) {
        this.rows = rows;
        this.context = context;
    }
    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // The row is inflated with no parent, so it only needs a new view when nothing was
            // handed in for reuse.
            convertView = inflater.inflate(R.layout.row_cats, null);
        }
        TextView title = convertView.findViewById(R.id.title);
        title.setText(rows.get(position).getTitle());
        ImageView thumb = convertView.findViewById(R.id.thumb);
        Context context = thumb.getContext();
        // The icon field is used as a resource name, not an id. getIdentifier returns 0 when no
        // drawable has that name.
        int id = context.getResources().getIdentifier(rows.get(position).getIcon(), "drawable", context.getPackageName());
        thumb.setImageResource(id);
        return convertView;
    }
}
