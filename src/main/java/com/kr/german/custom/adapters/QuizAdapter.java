/*
 * Each row is numbered and prefixed with one of two prompt strings, chosen by comparing the
 * question number with noOfMeaningQ. The comma-separated choice string is split into four answer
 * views, and any answer already recorded for that position is highlighted again. The list and the
 * context are static, so the static ViewHolder's click handlers can read them. The constructor
 * must therefore run before any row is bound or tapped. A tap restyles the four choices and
 * records the answer through setAnswer; onBindViewHolder later reads the same map to restore the
 * styling.
 */
package com.kr.german.custom.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kr.german.QuizActivity;
import com.kr.german.R;
import com.kr.german.custom.beans.QuizBean;

import java.util.List;

import static com.kr.german.custom.Constants.noOfMeaningQ;

/**
 * Shows quiz questions with four choices. A tapped choice is stored in QuizActivity.userAnswers,
 * keyed by the row's position in the list, carried in the question tag.
 */
public class QuizAdapter extends RecyclerView.Adapter<QuizAdapter.ViewHolder> {
    static OnItemClickListener mItemClickListener;
    /**
     * The list and context are static, so creating a second adapter replaces them for every
     * existing holder too.
     */
    private static List<QuizBean> rows;
    private static Context context;

    public QuizAdapter(List<QuizBean> rows, Context context) {
        // Writes the static field through the instance.
        this.rows = rows;
        QuizAdapter.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quiz, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Questions numbered up to noOfMeaningQ get prompt q1, and later ones get q2. For example,
        // with noOfMeaningQ at 10, question 10 uses q1 and question 11 uses q2.
        if (rows.get(position).getqNumber() <= noOfMeaningQ) {
            holder.question.setText(rows.get(position).getqNumber() + ") " + context.getString(R.string.q1) + " " + rows.get(position).getQuestion());
        } else {
            holder.question.setText(rows.get(position).getqNumber() + ") " + context.getString(R.string.q2) + " " + rows.get(position).getQuestion());
        }
        // The tag is the adapter position as an Integer. The click handlers turn it into the
        // string key for userAnswers, so it must be refreshed on every bind.
        holder.question.setTag(position);
        // The choice string needs at least four comma-separated parts, or indexing throws. Parts
        // keep any surrounding spaces: "Hund, Katze,Maus,Vogel" shows " Katze" as the second
        // choice, and that spaced text is also what gets stored as the answer.
        holder.ans1.setText(rows.get(position).getChoices().split(",")[0]);
        holder.ans2.setText(rows.get(position).getChoices().split(",")[1]);
        holder.ans3.setText(rows.get(position).getChoices().split(",")[2]);
        holder.ans4.setText(rows.get(position).getChoices().split(",")[3]);
        // A recycled row marks only the choice given for its own question, if any.
        String chosen = QuizActivity.userAnswers.get(position + "");
        for (TextView ans : new TextView[]{holder.ans1, holder.ans2, holder.ans3, holder.ans4}) {
            // When nothing is stored for this position, chosen is null and equals returns false,
            // so every choice is unmarked. Two choices with identical text would both be marked.
            boolean mark = ans.getText().toString().equals(chosen);
            ans.setTextColor(context.getResources().getColor(mark ? R.color.colorAccent : R.color.colorTextSec));
            ans.setBackgroundResource(mark ? R.drawable.checked : R.drawable.unchecked);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * The entry is removed and then put again, so each question key holds only its latest answer.
     */
    private static void setAnswer(String key, String value) {
        if (QuizActivity.userAnswers.containsKey(key)) {
            QuizActivity.userAnswers.remove(key);
        }
        QuizActivity.userAnswers.put(key, value);
    }

    /**
     * The listener field is static, so setting it on one adapter sets it for all of them.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView question;
        TextView ans1, ans2, ans3, ans4;
        protected int viewType;

        public ViewHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            // The fields are null until bind runs, so it must come before the listeners below are
            // attached.
            ButterKnife.bind(this, view);

            // Each of the four listeners works the same way: mark the tapped choice with the
            // accent colour and checked background, reset the other three, then store the tapped
            // text.
            ans1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ans1.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    ans2.setTextColor(context.getResources().getColor(R.color.colorTextSec));
                    ans3.setTextColor(context.getResources().getColor(R.color.colorTextSec));
                    ans4.setTextColor(context.getResources().getColor(R.color.colorTextSec));
                    ans1.setBackgroundResource(R.drawable.checked);
                    ans2.setBackgroundResource(R.drawable.unchecked);
                    ans3.setBackgroundResource(R.drawable.unchecked);
                    ans4.setBackgroundResource(R.drawable.unchecked);
                    // The key is the position from the last bind, e.g. "3", which matches the
                    // position + "" lookup in onBindViewHolder.
                    setAnswer(question.getTag().toString(), ans1.getText().toString());
                }
            });
            ans2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ans2.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    ans1.setTextColor(context.getResources().getColor(R.color.colorTextSec));
                    ans3.setTextColor(context.getResources().getColor(R.color.colorTextSec));
                    ans4.setTextColor(context.getResources().getColor(R.color.colorTextSec));
                    ans2.setBackgroundResource(R.drawable.checked);
                    ans1.setBackgroundResource(R.drawable.unchecked);
                    ans3.setBackgroundResource(R.drawable.unchecked);
                    ans4.setBackgroundResource(R.drawable.unchecked);
                    setAnswer(question.getTag().toString(), ans2.getText().toString());
                }
            });
            ans3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ans3.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    ans2.setTextColor(context.getResources().getColor(R.color.colorTextSec));
                    ans1.setTextColor(context.getResources().getColor(R.color.colorTextSec));
                    ans4.setTextColor(context.getResources().getColor(R.color.colorTextSec));
                    ans3.setBackgroundResource(R.drawable.checked);
                    ans2.setBackgroundResource(R.drawable.unchecked);
                    ans1.setBackgroundResource(R.drawable.unchecked);
                    ans4.setBackgroundResource(R.drawable.unchecked);
                    setAnswer(question.getTag().toString(), ans3.getText().toString());
                }
            });
            ans4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ans4.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    ans2.setTextColor(context.getResources().getColor(R.color.colorTextSec));
                    ans3.setTextColor(context.getResources().getColor(R.color.colorTextSec));
                    ans1.setTextColor(context.getResources().getColor(R.color.colorTextSec));
                    ans4.setBackgroundResource(R.drawable.checked);
                    ans2.setBackgroundResource(R.drawable.unchecked);
                    ans3.setBackgroundResource(R.drawable.unchecked);
                    ans1.setBackgroundResource(R.drawable.unchecked);
                    setAnswer(question.getTag().toString(), ans4.getText().toString());
                }
            });
        }
    }
}
