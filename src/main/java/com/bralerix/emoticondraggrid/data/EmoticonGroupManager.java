package com.bralerix.emoticondraggrid.data;

import android.content.Context;

import com.synovik.ikeyboard.R;

import java.util.ArrayList;
import java.util.List;

/** The emoticon groups: the built-in ones named by array emoticon_names, in that order. */
public final class EmoticonGroupManager {
    private final Context context;

    private EmoticonGroupManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static EmoticonGroupManager getInstance(Context context) {
        return new EmoticonGroupManager(context);
    }

    /** A new list on each call, so callers may add to it. */
    public List<EmoticonGroup> getBuiltInGroups() {
        List<EmoticonGroup> groups = new ArrayList<EmoticonGroup>();
        for (String name : context.getResources().getStringArray(R.array.emoticon_names))
            groups.add(new EmoticonGroup(name));
        return groups;
    }

    /** Groups the user added; the app has no editor that adds them, so this is empty. */
    public List<EmoticonGroup> getAddedGroups() {
        return new ArrayList<EmoticonGroup>();
    }
}
