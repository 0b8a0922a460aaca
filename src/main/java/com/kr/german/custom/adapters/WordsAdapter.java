/*
 * Each row shows a word with its phonetic form and meaning, plus copy, sound and favourite
 * buttons. The list, context and dataLocation are static, so the static ViewHolder's handlers can
 * use them, and the last adapter built sets them for all holders. dataLocation "1" makes the
 * favourite button a toggle. "2" makes it remove the word from the favourites and drop the row
 * from WordsActivity.wordsList. Favourite changes go to SQLite through an open, change, close
 * sequence on a new connection. The list is then refreshed through WordsActivity.adapter.
 */
package com.kr.german.custom.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kr.german.R;
import com.kr.german.WordsActivity;
import com.kr.german.custom.SQLite;
import com.kr.german.custom.Utils;
import com.kr.german.custom.beans.WordsBean;

import java.util.List;

public class WordsAdapter extends RecyclerView.Adapter<WordsAdapter.ViewHolder> {
    static OnItemClickListener mItemClickListener;
    private static List<WordsBean> rows;
    /**
     * Until the constructor sets it, the empty value matches neither "1" nor "2", so the favourite
     * button would get no state and do nothing.
     */
    private static String dataLocation = "";
    private static Context context;

    public WordsAdapter(List<WordsBean> rows, Context context, String dataLocation) {
        this.rows = rows;
        this.context = context;
        this.dataLocation = dataLocation;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_words, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.word.setText(rows.get(position).getWord());
        holder.phonetic.setText(rows.get(position).getHowto());
        holder.meaning.setText(rows.get(position).getMeaning());
        // Both branches set the tag to the sound value, null or not. The sound handler later uses
        // a null tag to choose speech instead of a raw file.
        if (rows.get(position).getSound() == null) {
            holder.sound.setTag(rows.get(position).getSound());
            holder.sound.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sound, 0);
            holder.sound.setEnabled(true);
        } else {
            holder.sound.setTag(rows.get(position).getSound());
            holder.sound.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sound, 0);
            holder.sound.setEnabled(true);
        }
        // The copy button's tag carries the row id. The favourite handler reads it as the database
        // key.
        holder.copy.setTag(rows.get(position).getId());
        if (dataLocation.equals("1")) {
            // A missing or "0" flag counts as not a favourite.
            if (rows.get(position).getIsfav() == null || rows.get(position).getIsfav().equals("0")) {
                holder.fav.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_add, 0);
                holder.fav.setText(context.getString(R.string.add_to_fav));
                // The fav tag mirrors the shown state, and the click handler reads it to decide
                // which way to toggle.
                holder.fav.setTag("0");
            } else {
                holder.fav.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove, 0);
                holder.fav.setText(context.getString(R.string.remove_from_fav));
                holder.fav.setTag("1");
            }
        } else if (dataLocation.equals("2")) {
            // In mode "2" the fav tag is not set, because that mode's click handler never reads
            // it.
            holder.fav.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove, 0);
            holder.fav.setText(context.getString(R.string.remove_from_fav));
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView word;
        TextView phonetic;
        TextView meaning;
        TextView copy;
        TextView sound;
        TextView fav;
        protected int viewType;

        public ViewHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            // The fields are null until bind runs, so it must precede the listeners below.
            ButterKnife.bind(this, view);

            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the word as displayed, trimmed of surrounding spaces.
                    Utils.copyToClipboard(context, word.getText().toString().trim());
                    Utils.makeToast(R.string.copied_successfully, context);
                }
            });
            sound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int rawId;
                    if (sound.getTag() == null) {
                        // The text to speak is placed in WordsActivity's static field before
                        // speakOut is called, so the order of these two lines matters.
                        WordsActivity.speech = word.getText().toString().trim();
                        WordsActivity.speakOut();
                        Utils.makeStringToast(phonetic.getText().toString().trim(), context);
                    } else {
                        // The raw resource name is the tag lowercased and trimmed, e.g. "Hallo "
                        // becomes "hallo". A name with no such resource gives 0 and plays nothing.
                        rawId = context.getResources().getIdentifier(sound.getTag().toString().toLowerCase().trim(), "raw", context.getPackageName());
                        Utils.playRaw(context, rawId);
                        Utils.makeStringToast(phonetic.getText().toString().trim(), context);
                    }
                }
            });
            fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataLocation.equals("1")) {
                        if (fav.getTag().toString().equals("1")) {
                            // Each branch opens its own connection and closes it once the single
                            // change is written.
                            SQLite db = new SQLite(context);
                            db.openDataBase();
                            db.removeFromFav(copy.getTag().toString());
                            db.close();
                            fav.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_add, 0);
                            fav.setTag("0");
                            // The bean is updated as well as the view, so the row keeps its new
                            // state when it is bound again.
                            rows.get(getAdapterPosition()).setIsfav("0");
                            fav.setText(context.getString(R.string.add_to_fav));
                            Utils.makeToast(R.string.remove_from_fav_done, context);
                        } else {
                            SQLite db = new SQLite(context);
                            db.openDataBase();
                            db.addToFav(copy.getTag().toString());
                            db.close();
                            fav.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove, 0);
                            fav.setTag("1");
                            rows.get(getAdapterPosition()).setIsfav("1");
                            fav.setText(context.getString(R.string.remove_from_fav));
                            Utils.makeToast(R.string.added_to_fav, context);
                        }
                        // Rebinding all rows makes every row read the flags again from the beans.
                        WordsActivity.adapter.notifyDataSetChanged();
                    } else if (dataLocation.equals("2")) {
                        SQLite db = new SQLite(context);
                        db.openDataBase();
                        // The row id from the copy button's tag is the key removed from the
                        // favourites.
                        db.removeFromFav(copy.getTag().toString());
                        db.close();
                        // Drops the row at this holder's position from WordsActivity's list, then
                        // tells WordsActivity.adapter about the removal and about the rows after
                        // it.
                        WordsActivity.wordsList.remove(getAdapterPosition());
                        WordsActivity.adapter.notifyItemRemoved(getAdapterPosition());
                        WordsActivity.adapter.notifyItemRangeChanged(getAdapterPosition(), WordsActivity.wordsList.size());
                        WordsActivity.adapter.notifyDataSetChanged();
                        Utils.makeToast(R.string.remove_from_fav_done, context);
                    }
                }
            });
        }
    }
}
