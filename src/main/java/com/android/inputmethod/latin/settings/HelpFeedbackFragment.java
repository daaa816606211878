/*
 * Shows a help screen with four entries: three question-and-answer categories and a feedback
 * entry. When the view is created, each category's questions and answers are loaded from
 * string-array resources into lists. Tapping a category starts HelpQAActivity with the category
 * title and both lists, while tapping feedback opens a mail compose screen. A single flag accepts
 * one tap and ignores the rest until the fragment pauses or the mail launch fails.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bralerix.inputmethod.analytics.EventLogger;

import java.util.ArrayList;
import java.util.Collections;

public final class HelpFeedbackFragment extends Fragment implements View.OnClickListener {
    private LinearLayout emojiHelpLayout;
    private LinearLayout emojiSecurityLayout;
    private LinearLayout emojiOtherLayout;
    private LinearLayout feedbackLayout;
    /**
     * Each category has a question list and an answer list that are filled side by side from
     * matching resource arrays.
     */
    private ArrayList<String> helpQuestions = new ArrayList<String>();
    private ArrayList<String> helpAnswers = new ArrayList<String>();
    private ArrayList<String> securityQuestions = new ArrayList<String>();
    private ArrayList<String> securityAnswers = new ArrayList<String>();
    private ArrayList<String> otherQuestions = new ArrayList<String>();
    private ArrayList<String> otherAnswers = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        View currentView = inflater.inflate(R.layout.help_feedback, container, false);
        emojiHelpLayout = (LinearLayout) currentView.findViewById(R.id.layout_emoji_help);
        emojiSecurityLayout = (LinearLayout) currentView.findViewById(R.id.layout_emoji_security);
        emojiOtherLayout = (LinearLayout) currentView.findViewById(R.id.layout_emoji_other);
        feedbackLayout = (LinearLayout) currentView.findViewById(R.id.layout_feedback);
        emojiHelpLayout.setOnClickListener(this);
        emojiSecurityLayout.setOnClickListener(this);
        emojiOtherLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        // load the questions and answers of each category
        helpQuestions.clear();
        helpAnswers.clear();
        securityQuestions.clear();
        securityAnswers.clear();
        otherQuestions.clear();
        otherAnswers.clear();
        // The clears above are needed because onCreateView can run again on the same instance and
        // addAll appends, which would otherwise repeat every entry.
        String[] eHQuestions = getResources().getStringArray(R.array.questions_emoji_help);
        String[] eHAnswers = getResources().getStringArray(R.array.answers_emoji_help);
        Collections.addAll(helpQuestions, eHQuestions);
        Collections.addAll(helpAnswers, eHAnswers);
        String[] sQuestions = getResources().getStringArray(R.array.questions_emoji_security);
        String[] sAnswers = getResources().getStringArray(R.array.answers_emoji_security);
        Collections.addAll(securityQuestions, sQuestions);
        Collections.addAll(securityAnswers, sAnswers);
        String[] eOQuestions = getResources().getStringArray(R.array.questions_emoji_other);
        String[] eOAnswers = getResources().getStringArray(R.array.answers_emoji_other);
        Collections.addAll(otherQuestions, eOQuestions);
        Collections.addAll(otherAnswers, eOAnswers);
        return currentView;
    }

    /**
     * Blocks repeated taps so that quick double taps cannot start two screens. It is reset in
     * onPause and when no mail app is found.
     */
    private boolean clickHandled = false;

    @Override
    public void onClick(View view) {
        if (!clickHandled) {
            clickHandled = true;
            switch (view.getId()) {
                case R.id.layout_emoji_help: {
                    if (helpQuestions != null && helpAnswers != null) {
                        Intent qaViewIntent = new Intent();
                        qaViewIntent.setClass(getActivity(), HelpQAActivity.class);
                        // The started activity receives the category title and both lists under
                        // these extra keys.
                        qaViewIntent.putExtra("help_category_name", getResources().getString(R.string.string_emoji_help));
                        qaViewIntent.putStringArrayListExtra("question_list",helpQuestions);
                        qaViewIntent.putStringArrayListExtra("answer_list",helpAnswers);
                        startActivity(qaViewIntent);
                        EventLogger.logEvent(view.getContext(), "AppPage", "Help & Feedback", "Emoji_Help");
                    }
                    break;
                }

                case R.id.layout_emoji_security: {
                    if (securityQuestions != null && securityAnswers != null) {
                        Intent qaViewIntent = new Intent();
                        qaViewIntent.setClass(getActivity(), HelpQAActivity.class);
                        qaViewIntent.putExtra("help_category_name", getResources().getString(R.string.string_emoji_security));
                        qaViewIntent.putStringArrayListExtra("question_list",securityQuestions);
                        qaViewIntent.putStringArrayListExtra("answer_list",securityAnswers);
                        startActivity(qaViewIntent);
                        EventLogger.logEvent(view.getContext(), "AppPage", "Help & Feedback", "Emoji_Security");
                    }
                    break;
                }

                case R.id.layout_emoji_other: {
                    if (otherQuestions != null && otherAnswers != null) {
                        Intent qaViewIntent = new Intent();
                        qaViewIntent.setClass(getActivity(), HelpQAActivity.class);
                        qaViewIntent.putExtra("help_category_name", getResources().getString(R.string.string_emoji_other));
                        qaViewIntent.putStringArrayListExtra("question_list",otherQuestions);
                        qaViewIntent.putStringArrayListExtra("answer_list",otherAnswers);
                        startActivity(qaViewIntent);
                        EventLogger.logEvent(view.getContext(), "AppPage", "Help & Feedback", "Emoji_Other");
                    }
                    break;
                }

                case R.id.layout_feedback: {
                    try {
                        // This event is logged before the launch is tried, so it is recorded even
                        // when no mail app exists.
                        EventLogger.logEvent(this.getActivity(), "AppPage", "Feedback", getResources().getString(R.string.feedback_title));
                        Intent messageIntent = new Intent(Intent.ACTION_SENDTO);
                        // ACTION_SENDTO with the URI from resources opens only apps that can send
                        // to that address, and the body starts empty.
                        messageIntent.setData(Uri.parse(getResources().getString(R.string.feedback_mail_to)));
                        messageIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedback_message_title));
                        messageIntent.putExtra(Intent.EXTRA_TEXT, "");
                        // startActivity throws when no app handles the intent, which the catch
                        // below turns into a toast.
                        startActivity(messageIntent);
                        EventLogger.logEvent(view.getContext(), "AppPage", "Help & Feedback", "Emoji_Feedback");
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "There is no E-mail Client.",Toast.LENGTH_SHORT).show();
                        // nothing was opened, so further clicks must be accepted again
                        clickHandled = false;
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Starting another screen pauses this fragment, so coming back makes the entries tappable
        // again.
        clickHandled = false;
    }
}
