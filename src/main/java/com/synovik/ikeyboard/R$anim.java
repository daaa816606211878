package com.synovik.ikeyboard;

/**
 * Animation resource IDs use the packed form 0xPPTTEEEE: package 0x7f, type 0x04, then the entry
 * index. Because these are static final ints, callers hold copied values and must be rebuilt
 * together with this table.
 */
public final class R$anim {
        /**
         * Entry 0. slide_out_to_top at 0x7f04000f is entry 15, so there are 16 animations.
         */
        public static final int alt_code_key_while_typing_fadein = 0x7f040000;
        public static final int alt_code_key_while_typing_fadeout = 0x7f040001;
        public static final int cycles = 0x7f040002;
        public static final int dialog_enter_anim = 0x7f040003;
        public static final int dialog_exit_anim = 0x7f040004;
        public static final int goal = 0x7f040005;
        public static final int language_on_spacebar_fadeout = 0x7f040006;
        public static final int more_keys_keyboard_fadein = 0x7f040007;
        public static final int more_keys_keyboard_fadeout = 0x7f040008;
        public static final int popup_window_anim = 0x7f040009;
        public static final int popup_window_anim_2 = 0x7f04000a;
        public static final int shake_x = 0x7f04000b;
        public static final int slide_in_from_bottom = 0x7f04000c;
        public static final int slide_in_from_top = 0x7f04000d;
        public static final int slide_out_to_bottom = 0x7f04000e;
        public static final int slide_out_to_top = 0x7f04000f;
    }
