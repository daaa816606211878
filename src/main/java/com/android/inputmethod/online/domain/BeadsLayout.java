package com.android.inputmethod.online.domain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * The row of share targets shown in a popup on the theme detail screen. A tap on a target closes
 * the popup and runs the target's listener.
 */
public class BeadsLayout extends LinearLayout {
    private PopupWindow popupWindow;

    public BeadsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public void setItemClickListener(int childViewId, final View.OnClickListener listener) {
        findViewById(childViewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                listener.onClick(v);
            }
        });
    }

    /** Called once the popup is shown: the row fades in. */
    public void onShown() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
    }
}
