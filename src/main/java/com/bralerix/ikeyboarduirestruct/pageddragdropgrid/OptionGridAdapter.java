package com.bralerix.ikeyboarduirestruct.pageddragdropgrid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.settings.InputSettings;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.inputmethodcommon.KeyboardSettingsActivity;
import com.synovik.ikeyboard.R;

import java.util.ArrayList;

/**
 * The more-options items of a DragGridView. A tap runs the item (through the keyboard's palettes
 * and the app's screens); a drag moves it (moveItem), and the new order is saved as the items'
 * positions.
 */
public class OptionGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    /** The key part of each item's saved position (InputSettings.get...Position), by item id. */
    private static final String[] POSITION_NAMES = {null, "keyboard_collection", "theme", "settings",
            "share", "collection", "art_keyboard", "diy_keyboard", "t9"};
    /** Palette codes the keyboard opens for items 1, 5 and 6 (emoticons, emoji, emoji art). */
    private static final int CODE_EMOTICON = -14;
    private static final int CODE_EMOJI = -11;
    private static final int CODE_EMOJI_ART = -15;

    private final Context context;
    private final ArrayList<OptionItem> items;
    /** False while an item is dragged: its place (hiddenPosition) stays empty. */
    private boolean idle = true;
    private int hiddenPosition = -1;

    public OptionGridAdapter(Context context, ArrayList<OptionItem> items) {
        this.context = context;
        this.items = items;
    }

    public final void setIdle(boolean idle) {
        this.idle = idle;
    }

    /** Moves the dragged item from one place to another and saves the order. */
    public final void moveItem(int from, int to) {
        items.add(to, items.remove(from));
        hiddenPosition = to;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        for (int i = 0; i < items.size(); i++)
            InputSettings.setOptionPosition(prefs, POSITION_NAMES[items.get(i).getId()], i);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.more_option_item, parent, false);
        OptionItem item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.more_option_item_image)).setImageResource(item.getIconResId());
        TextView name = (TextView) convertView.findViewById(R.id.item_category_name_TextView);
        name.setText(item.getName());
        name.setSelected(false);
        name.setEnabled(true);
        // The slide of a drag is over once the items stand in their new order.
        convertView.clearAnimation();
        convertView.setVisibility(!idle && position == hiddenPosition ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LatinIME ime = LatinIME.instance;
        if (ime == null || ime.toolBar == null)
            return;
        ime.toolBar.dismissPopup();
        switch (items.get(position).getId()) {
        case 1:
            ime.onCodeInput(CODE_EMOTICON, -1, -1);
            break;
        case 2:
            startActivity(new Intent(context, NavigationActivity.class)
                    .putExtra(NavigationActivity.EXTRA_PAGER_NAME, NavigationActivity.PAGE_THEMES));
            break;
        case 3:
            startActivity(new Intent(context, KeyboardSettingsActivity.class));
            break;
        case 4:
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                    context.getString(R.string.share_app_text) + context.getPackageName());
            startActivity(Intent.createChooser(share, context.getString(R.string.action_share)));
            break;
        case 5:
            ime.onCodeInput(CODE_EMOJI, -1, -1);
            break;
        case 6:
            ime.onCodeInput(CODE_EMOJI_ART, -1, -1);
            break;
        case 7:
            // A DIY keyboard offered at a URL opens there; otherwise the themes, where custom
            // themes are made.
            String url = InputSettings.getDiyKeyboardUrl(PreferenceManager.getDefaultSharedPreferences(context));
            startActivity(TextUtils.isEmpty(url)
                    ? new Intent(context, NavigationActivity.class)
                            .putExtra(NavigationActivity.EXTRA_PAGER_NAME, NavigationActivity.PAGE_THEMES)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            break;
        case 8:
            ime.toolBar.setT9(!InputSettings.isT9On(context));
            break;
        default:
            break;
        }
    }

    private void startActivity(Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
