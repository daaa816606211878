package com.bralerix.ikeyboarduirestruct.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * EditText that offers a search action on the input method's enter key and turns suggestions off.
 */
public class SearchEditText extends EditText {

    private EditorInfo editorInfo;

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Built once and reused, so hint, id and selection are those at the first connection.
        if (editorInfo == null) {
            editorInfo = new EditorInfo();
            editorInfo.imeOptions = EditorInfo.IME_ACTION_SEARCH;
            editorInfo.actionId = EditorInfo.IME_ACTION_SEARCH;
            editorInfo.fieldId = getId();
            editorInfo.fieldName = "com.bralerix.ikeyboarduirestruct.view.SearchEditText";
            editorInfo.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            editorInfo.packageName = getContext().getPackageName();
            editorInfo.hintText = getHint();
            editorInfo.initialSelStart = getSelectionStart();
            editorInfo.initialSelEnd = getSelectionEnd();
        }

        return super.onCreateInputConnection(editorInfo);
    }
}
