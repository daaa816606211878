/*
 * Supplies list rows from the activity's questions and answers lists, with the row count taken
 * from questions. Each row shows the pair at its position. A clear button appears only on the
 * first row, and only when the action bar title equals the emoji help title and Build.MANUFACTURER
 * is "samsung". That button opens the confirmation dialog through ConfirmClickListener, which uses
 * this adapter's context.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

final class HelpQAAdapter extends BaseAdapter {

    final HelpQAActivity activity;
    private TextView questionText;
    private TextView answerText;
    Context context;
    private Button helpButton;

    public HelpQAAdapter(HelpQAActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return activity.questions.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row's text.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.help_qa_row, null);
        }
        // Visibility is set on every call because a recycled row may still show the button from
        // position 0.
        helpButton = (Button) view.findViewById(R.id.clear_emoji_recent_ind);
        if (activity.getActionBar().getTitle().equals(activity.getResources().getString(R.string.string_emoji_help)) && position == 0 && Build.MANUFACTURER.equals("samsung")) {
            helpButton.setVisibility(View.VISIBLE);
            helpButton.setOnClickListener(new ConfirmClickListener(this));
        } else {
            helpButton.setVisibility(View.GONE);
        }
        questionText = (TextView) view.findViewById(R.id.question);
        answerText = (TextView) view.findViewById(R.id.answer);
        questionText.setText(activity.questions.get(position));
        // The answers list needs at least as many entries as questions, or this get throws.
        answerText.setText(activity.answers.get(position));
        return view;
    }
}
