package com.bralerix.emoticondraggrid.data;

/** A group of emoticons; its strings are the array resource "emoticon_" + lower-case name. */
public final class EmoticonGroup {
    public final String name;

    public EmoticonGroup(String name) {
        this.name = name;
    }
}
