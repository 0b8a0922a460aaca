/*
 * Shows a quiz result in a title-less, full-width dialog and closes the quiz screen when the
 * dialog goes away. The constructor builds the text from two string resources and the counts, so 7
 * correct of 10 reads as the you_answered text, 7, the of_total text, then 10. Tapping the finish
 * button calls dismiss, which also finishes the hosting activity.
 */
package com.kr.german.custom.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.kr.german.QuizActivity;
import com.kr.german.R;

public class FinishExamDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView result;
    private Button finish;
    public FinishExamDialog(Context context, int correctAnswers, int totalQuestions) {
        super(context);
        // The title feature has to be requested before setContentView, or Android throws when the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_finish_exam);
        this.context = context;

        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        String resultText = this.context.getResources().getString(R.string.you_answered) + " " + correctAnswers + " " + this.context.getResources().getString(R.string.of_total) + " " + totalQuestions;
        result = findViewById(R.id.quizDialogTvResult);
        result.setText(resultText);
        finish = findViewById(R.id.quizDialogBtnFinish);
        finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == finish) {
            dismiss();
        }
    }

    /**
     * Every path that closes the dialog through dismiss also ends the activity, and the cast
     * throws ClassCastException unless the context is a QuizActivity.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ((QuizActivity)context).finish();
    }
}
