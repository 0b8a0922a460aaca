/*
 * Lets the user type a search term and opens WordsActivity with it packed into a CategoriesBean.
 * The constructor picks the heading from the type. A click on the search button trims the input
 * and shows a toast when the result is empty. Otherwise it fills the bean with a title, data
 * location "3", the keyword, the type and catId, starts the activity and closes the dialog. For
 * types 2 and 3 the context must be a WordsActivity, because it is cast and finished.
 */
package com.kr.german.custom.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.kr.german.R;
import com.kr.german.WordsActivity;
import com.kr.german.custom.Utils;
import com.kr.german.custom.beans.CategoriesBean;

import static com.kr.german.custom.Constants.CATBEAN;

/**
 * Collects a search keyword and opens WordsActivity with it. The type chooses the scope: 1
 * searches everything, 2 searches the category catId, titled catTitle, and 3 searches favourites.
 */
public class SearchDialog extends Dialog implements View.OnClickListener {

    private EditText keyword;
    private Button search;
    private TextView title;
    private int type;
    private String catTitle;
    private String catId;
    private Context context;

    public SearchDialog(Context context, int type, String catTitle, String catId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_search);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.type = type;
        this.catTitle = catTitle;
        this.catId = catId;
        keyword = findViewById(R.id.searchEdtKeyword);
        search = findViewById(R.id.searchBtnSearch);
        title = findViewById(R.id.searchTvTitle);
        // A type other than 1, 2 or 3 leaves the heading as the layout defines it.
        if (type == 1)
            title.setText(context.getString(R.string.search_all));
        else if (type == 2)
            title.setText(catTitle);
        else if (type == 3)
            title.setText(context.getString(R.string.search_in_fav));
        search.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == search) {
            // Trimming first means input of only spaces, such as "   ", becomes length 0 and gets
            // the error toast instead of a search.
            String s = keyword.getText().toString().trim();
            if (s.length() >= 1) {
                CategoriesBean cat = new CategoriesBean();
                cat.setTitle(context.getString(R.string.search));
                cat.setDataLocation("3");
                cat.setSearchKeyword(s);
                cat.setSearchType(type);
                // catId is copied for every type, so types 1 and 3 pass whatever value the caller
                // gave.
                cat.setId(catId);
                Intent intent = new Intent(context, WordsActivity.class);
                intent.putExtra(CATBEAN, cat);
                context.startActivity(intent);
                // The dialog is closed before the current list is finished, so it does not outlive
                // its host activity.
                dismiss();
                // searches started from a words list replace that list
                if (type == 2 || type == 3)
                    ((WordsActivity) context).finish();
            }
            else
                Utils.makeToast(R.string.error_search, context);
        }
    }
}
