/*
 * An EditText that, when a keyboard connects, reports itself as a search field: search action, no
 * suggestions, its id, package, hint and current selection.
 */
package com.bralerix.ikeyboarduirestruct.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class SearchEditText extends EditText {

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The text view fills the framework's editor info first; the search fields then go on top.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Replaces every imeOptions flag the super call set, leaving only the search action.
        outAttrs.imeOptions = EditorInfo.IME_ACTION_SEARCH;
        outAttrs.actionId = EditorInfo.IME_ACTION_SEARCH;
        outAttrs.fieldId = getId();
        outAttrs.fieldName = "com.bralerix.ikeyboarduirestruct.view.SearchEditText";
        // The OR keeps the input class the super call chose and only adds the no-suggestions flag.
        outAttrs.inputType |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        outAttrs.packageName = getContext().getPackageName();
        outAttrs.hintText = getHint();
        outAttrs.initialSelStart = getSelectionStart();
        outAttrs.initialSelEnd = getSelectionEnd();

        return connection;
    }
}
