package com.bralerix.inputmethod.utilitypanel;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.inputmethod.latin.LatinIME;
import com.synovik.ikeyboard.R;

/**
 * Utility panel shown in a popup. Its arrow, select and clipboard buttons act on the current input
 * connection through synthetic key events and context menu actions. setLatinIme must be called
 * before any click or refreshSelection, because both dereference latinIme.
 */
public class UtilPanelView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

	private LatinIME latinIme;
	PopupWindow popupWindow;

    private boolean selectionMode = false;
    private int cursorPosition;
    
    private Resources resources = getResources();

    private Context context;
    
    private ImageButton upButton;
    private ImageButton rightButton;
    private ImageButton leftButton;
    private ImageButton downButton;
    private ImageButton selectButton;
    private ImageButton selectAllButton;
    
    private Button cutButton;
    private Button copyButton;
    private Button pasteButton;
    private Button deleteButton;
    
    private TextView titleText;
    private TextView infoText;
    private ImageView iconView;
    private View dismissView;
    
	public UtilPanelView(Context context) {
        this(context, null);
	}
	
	public UtilPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(context, R.layout.utilitypanel_main, this);
 
        upButton = (ImageButton) findViewById(R.id.panel_up);
        upButton.setOnClickListener(this);
        
        rightButton = (ImageButton) findViewById(R.id.panel_right);
        rightButton.setOnClickListener(this);
        
        leftButton = (ImageButton) findViewById(R.id.panel_left);
        leftButton.setOnClickListener(this);
        
        downButton = (ImageButton) findViewById(R.id.panel_down);
        downButton.setOnClickListener(this);
        // A long press on an arrow moves the cursor as well (see onLongClick).
        upButton.setOnLongClickListener(this);
        rightButton.setOnLongClickListener(this);
        leftButton.setOnLongClickListener(this);
        downButton.setOnLongClickListener(this);
        
        selectButton = (ImageButton) findViewById(R.id.panel_select);
        selectButton.setOnClickListener(this);
        
        selectAllButton = (ImageButton) findViewById(R.id.panel_select_all);
        selectAllButton.setOnClickListener(this);
       
        cutButton = (Button) findViewById(R.id.panel_cut);
        cutButton.setOnClickListener(this);
        
        copyButton = (Button) findViewById(R.id.panel_copy);
        copyButton.setOnClickListener(this);
        
        pasteButton = (Button) findViewById(R.id.panel_paste);
        pasteButton.setOnClickListener(this);
        
        deleteButton = (Button) findViewById(R.id.panel_delete);
        deleteButton.setOnClickListener(this);
        
        titleText = (TextView) findViewById(R.id.panel_title);
        
        infoText = (TextView) findViewById(R.id.panel_info);
        
        iconView = (ImageView) findViewById(R.id.panel_icon);
        
        dismissView = findViewById(R.id.panel_dismiss);
        dismissView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
		            popupWindow.dismiss();
		        }
			}
        });
	}
	
	/**
	 * With no input connection the panel has nothing to act on, so the popup is closed instead of
	 * sending the key. Only ACTION_DOWN events are sent for movement keys, with no matching
	 * ACTION_UP.
	 */
	private void sendKey(KeyEvent keyEvent) {
        if (latinIme.getCurrentInputConnection() != null) {
            latinIme.getCurrentInputConnection().sendKeyEvent(keyEvent);
        } else {
        	if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
    
    private void sendUpKey() {
        sendKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
    }
    
    private void sendDownKey() {
    	sendKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
    }
    
    private void moveCursorLeft() {
        // Only move when there is text before the cursor, or in selection mode.
        CharSequence before = latinIme.getCurrentInputConnection().getTextBeforeCursor(1, 0);
        if (before == null) {
        	return;
        }
        // The empty check keeps the key from being sent at the start of text. In selection mode
        // the key is sent regardless.
        if (before.length() != 0 || selectionMode) {
            sendKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        }
    }
    
    private void moveCursorRight() {
        // This mirrors moveCursorLeft. Null text aborts the move, and at the end of text nothing
        // is sent unless selection mode is on.
        if (latinIme.getCurrentInputConnection().getTextAfterCursor(1, 0) == null) {
        	return;
        }
        if (latinIme.getCurrentInputConnection().getTextAfterCursor(1, 0).length() != 0 || selectionMode){
            sendKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
    }

    private void collapseSelection() {
        // Nothing to collapse outside selection mode
        if (selectionMode == false) {
        	return;
        }
        // The flag and button art are reset before the connection check, so the panel leaves
        // selection mode even when the popup is dismissed.
        exitSelectionMode();
        // Put the cursor back where selection started and release the shift
        // key that was pressed when selection mode was entered.
        if (latinIme.getCurrentInputConnection() == null) {
	    	if (popupWindow != null && popupWindow.isShowing()) {
	            popupWindow.dismiss();
	        }
	        return;
	    }
        latinIme.getCurrentInputConnection().setSelection(cursorPosition, cursorPosition);
        sendKey(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));
        }
    
    private void toggleSelectionMode() {
    	if (latinIme.getCurrentInputConnection() == null) {
	    	if (popupWindow != null && popupWindow.isShowing()) {
	            popupWindow.dismiss();
	        }
	        return;
	    }
    	// If we are in selection mode and we are unselecting the text then we
    	// must let go of the shift key and also reset the cursor to its
    	// position from before selection mode was enabled
    	if (!selectionMode) {
    		// Integer.MAX_VALUE asks for all text before the cursor. With "hello" typed and the
    		// cursor after "hel", this yields "hel" and cursorPosition becomes 3.
    		CharSequence before = latinIme.getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
    		// Null means the text could not be read, so selection mode is not entered and no shift
    		// is sent.
    		if (before == null) {
    			return;
    		}
    		
    		// a TextView's cursor position is determined by how many characters
    		// are stored as the text before the cursor, so the length will give
    		// us the exact location of the cursor in the text start to finish.
    		cursorPosition = before.length();
    		selectionMode = true;
    		
    		// These five buttons swap to their extend art and active background. exitSelectionMode
    		// restores the same five, so both lists must stay in step.
    		selectButton.setImageResource(R.drawable.art_selectoff);
    		leftButton.setImageResource(R.drawable.art_leftextend);
    		upButton.setImageResource(R.drawable.art_upextend);
    		rightButton.setImageResource(R.drawable.art_rightextend);
    		downButton.setImageResource(R.drawable.art_downextend);
    		
    		selectButton.setBackgroundResource(R.drawable.panel_selection_active);
    		leftButton.setBackgroundResource(R.drawable.panel_selection_active);
    		upButton.setBackgroundResource(R.drawable.panel_selection_active);
    		rightButton.setBackgroundResource(R.drawable.panel_selection_active);
    		downButton.setBackgroundResource(R.drawable.panel_selection_active);
    		
    		titleText.setTextColor(resources.getColor(R.color.panel_selection_active));
    		iconView.setImageResource(R.drawable.art_selected);
    		
    		// Hold the shift key down so that cursor moves extend the selection
    		sendKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT)); 
    		
    	} else {
    		// Toggling off goes through collapseSelection, which moves the cursor back to
    		// cursorPosition and releases shift.
    		collapseSelection();
    	}
    }
    
    private void exitSelectionMode() {
    	selectionMode = false;
    	
    	selectButton.setImageResource(R.drawable.art_selecton);
    	leftButton.setImageResource(R.drawable.art_left);
    	upButton.setImageResource(R.drawable.art_up);
    	rightButton.setImageResource(R.drawable.art_right);
    	downButton.setImageResource(R.drawable.art_down);
    	
    	selectButton.setBackgroundResource(R.drawable.panel_selection_representative);
    	leftButton.setBackgroundResource(R.drawable.panel_selection_representative);
    	upButton.setBackgroundResource(R.drawable.panel_selection_representative);
    	rightButton.setBackgroundResource(R.drawable.panel_selection_representative);
    	downButton.setBackgroundResource(R.drawable.panel_selection_representative);
    	
    	titleText.setTextColor(resources.getColor(R.color.panel_selection_representative));
    	iconView.setImageResource(R.drawable.art_mouse);	
    }
    
    // This method will detect if text is currently selected in the input field
    // and alter the utility panel view if selected text is detected.
    public final void refreshSelection() {
    	if (latinIme.getCurrentInputConnection() == null) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            return;
        } 
        ExtractedText extractedText = latinIme.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
        // A null result counts as no selection. toggleSelectionMode flips the mode, so it runs only
        // when selection mode is off; a panel already in it keeps the selection.
        if (extractedText != null && extractedText.selectionEnd != extractedText.selectionStart) {
        	// This will set the utility panel into selection mode.
        	if (selectionMode == false) {
        		toggleSelectionMode();
        	}
        } else {
        	exitSelectionMode();
        	// Make sure the shift key is released when nothing is selected.
        	sendKey(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));
        }
    }

	public final void setPopupWindow(PopupWindow popup) {
		this.popupWindow = popup;
	}
    
	public final void setLatinIme(LatinIME latinIme) {
	    this.latinIme = latinIme;
	}  
	
    // Releases the shift key that may still be held down from selection mode.
    public final void releaseShift() {
    	// Unlike the other paths, the popup is left open when there is no connection.
    	if (latinIme.getCurrentInputConnection() == null) {
            return;
        }
        sendKey(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));
    }
    
	@Override
	public void onClick(View button) {
		
		// This guard is shared by every button. Without an input connection the popup closes and
		// no action runs.
		if (latinIme.getCurrentInputConnection() == null) {
	    	if (popupWindow != null && popupWindow.isShowing()) {
	            popupWindow.dismiss();
	        }
	        return;
	    }
		
		switch(button.getId()) {
	        case R.id.panel_up:
	            sendUpKey();
	            break;
	        case R.id.panel_down:
	            sendDownKey();
	            break;
	        case R.id.panel_left:
	            moveCursorLeft();
	            break;
	        case R.id.panel_right:
	            moveCursorRight();
	            break;
	        case R.id.panel_select:
	            toggleSelectionMode();
	            break;
	        case R.id.panel_select_all:
	            // Move the cursor to the start, pause briefly, then select all text.
	            latinIme.getCurrentInputConnection().setSelection(0, 0);
	            try {
	                // The sleep blocks the thread handling the click for 200 ms. An interrupt
	                // skips selectAll, but selection mode may still be entered below.
	                Thread.sleep(200);
	                latinIme.getCurrentInputConnection().performContextMenuAction(android.R.id.selectAll);
	            } catch(InterruptedException e) {
	                e.printStackTrace();
	            }
	            // This is guarded because toggling while already in selection mode would collapse
	            // the new selection. Entering the mode records cursorPosition from the text before
	            // the cursor after selectAll.
	            if (selectionMode == false) {
		            toggleSelectionMode();
	            }
	            break;
	        case R.id.panel_cut: 
	            // if nothing is selected, then cut is not performed and nothing
	        	// is placed in the clipboard
	        	if (latinIme.getCurrentInputConnection().getSelectedText(0) == null) {
	            	return;
	            }
	            latinIme.getCurrentInputConnection().performContextMenuAction(android.R.id.cut);
	            Toast.makeText(latinIme, resources.getString(R.string.panel_toast_cut), Toast.LENGTH_SHORT).show();
	            // This returns the cursor to the cursorPosition recorded when selection mode was
	            // entered. Outside selection mode it does nothing.
	            collapseSelection();
	            break;
	        case R.id.panel_copy:  
	            if (latinIme.getCurrentInputConnection().getSelectedText(0) == null) {
	            	// If nothing is selected, then nothing is placed in the
	            	// clipboard
	            	return;
	            }
	            latinIme.getCurrentInputConnection().performContextMenuAction(android.R.id.copy);
	            Toast.makeText(latinIme, resources.getString(R.string.panel_toast_copy), Toast.LENGTH_SHORT).show();
	            collapseSelection();
	            break;
	        case R.id.panel_paste: 
	            // Paste runs whether or not text is selected.
	            latinIme.getCurrentInputConnection().performContextMenuAction(android.R.id.paste);
	            collapseSelection();
	            break;
	        case R.id.panel_delete: 
	            // Only the down event of DEL is sent.
	            sendKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
	            collapseSelection();	
	            break;
	    }
	}

	@Override
	public boolean onLongClick(View button) {
		// There is no input-connection guard here, unlike onClick.
		switch(button.getId()) {
	        case R.id.panel_up:
	            sendUpKey();
	            break;
	        case R.id.panel_down:
	            sendDownKey();
	            break;
	        case R.id.panel_left:
	            moveCursorLeft();
	            break;
	        case R.id.panel_right:
	            moveCursorRight();
	            break;
	    }
		// Returning false leaves the long press unconsumed, so the click handler also runs when
		// the finger lifts.
		return false;
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
