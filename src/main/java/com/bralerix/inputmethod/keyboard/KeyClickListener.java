/*
 * Handles a tap on a candidate letter view, using the Character stored as its tag under
 * tag_candidate_letter. If that character is one of CharConstants.directCommitChars, it is
 * committed straight to the composer's connection. Otherwise it is appended to the host's
 * composer, the shown text is refreshed and the listener is told.
 */
package com.bralerix.inputmethod.keyboard;

import android.view.View;

import com.android.inputmethod.latin.CharConstants;
import com.synovik.ikeyboard.R;

final class KeyClickListener implements android.view.View.OnClickListener
{

    final T9Host host;
    
    KeyClickListener(T9Host t9Host)
    {
        this.host = t9Host;
    }

    @Override
    public final void onClick(View view)
    {
    	boolean committed = false;
        // The tag must be a Character, or the cast or the unboxing throws.
        char c = ((Character)view.getTag(R.id.tag_candidate_letter)).charValue();
        for (int i = 0; i < CharConstants.directCommitChars.length; i++)
        {
            if (c != CharConstants.directCommitChars[i])
            {
                continue;
            }
            String content = "" + CharConstants.directCommitChars[i];
            host.composer.connection.commitText(content, 1);
            committed = true;
            break;
        }
        
        if (!committed)
        {
        	// The order matters: append first, so that updateText and onTextChanged see the new
        	// character.
        	host.composer.append(c);
			host.updateText(host.composer.getText());
			host.composer.listener.onTextChanged();
        }
    }

}
