package com.synovik.ikeyboard;

/**
 * Array resource IDs use the same packed form 0xPPTTEEEE: package 0x7f, type 0x07, then the entry
 * index. The type byte differs from the 0x04 used for animations, so an ID from one table never
 * equals one from the other. These compile-time constants are copied into every class that reads
 * them, so a changed value only reaches callers that are recompiled with it.
 */
public final class R$array {
        /**
         * Entries run in name order from index 0. Adding, removing or renaming an array shifts the
         * ID of every later name, so a stored number is only meaningful within the same build.
         */
        public static final int all_country = 0x7f070000;
        public static final int answers_emoji_list = 0x7f070001;
        public static final int answers_list = 0x7f070002;
        public static final int answers_other_list = 0x7f070003;
        public static final int answers_security_list = 0x7f070004;
        public static final int auto_correction_threshold_mode_indexes = 0x7f070005;
        public static final int auto_correction_threshold_modes = 0x7f070006;
        public static final int auto_correction_threshold_values = 0x7f070007;
        public static final int emoji_emoticons = 0x7f070008;
        public static final int emoji_faces = 0x7f070009;
        public static final int emoji_nature = 0x7f07000a;
        public static final int emoji_objects = 0x7f07000b;
        public static final int emoji_places = 0x7f07000c;
        public static final int emoji_recents = 0x7f07000d;
        public static final int emoji_style = 0x7f07000e;
        public static final int emoji_style_indexes = 0x7f07000f;
        public static final int emoji_symbols = 0x7f070010;
        public static final int emoticon_action = 0x7f070011;
        public static final int emoticon_angry = 0x7f070012;
        public static final int emoticon_animal = 0x7f070013;
        public static final int emoticon_bear = 0x7f070014;
        public static final int emoticon_bird = 0x7f070015;
        public static final int emoticon_cat = 0x7f070016;
        public static final int emoticon_confused = 0x7f070017;
        public static final int emoticon_crazy = 0x7f070018;
        public static final int emoticon_crying = 0x7f070019;
        public static final int emoticon_dancing = 0x7f07001a;
        public static final int emoticon_evil = 0x7f07001b;
        public static final int emoticon_excited = 0x7f07001c;
        public static final int emoticon_face = 0x7f07001d;
        public static final int emoticon_happy = 0x7f07001e;
        public static final int emoticon_kissing = 0x7f07001f;
        public static final int emoticon_list1 = 0x7f070020;
        public static final int emoticon_list2 = 0x7f070021;
        public static final int emoticon_list3 = 0x7f070022;
        public static final int emoticon_love = 0x7f070023;
        public static final int emoticon_names = 0x7f070024;
        public static final int emoticon_pig = 0x7f070025;
        public static final int emoticon_rabbit = 0x7f070026;
        public static final int emoticon_sad = 0x7f070027;
        public static final int emoticon_whatever = 0x7f070028;
        public static final int emoticon_winking = 0x7f070029;
        public static final int im_package_name = 0x7f07002a;
        public static final int jazzy_effects = 0x7f07002b;
        public static final int keyboard_heights = 0x7f07002c;
        public static final int keyboard_layout_modes = 0x7f07002d;
        public static final int keyboard_layout_modes_values = 0x7f07002e;
        public static final int keypress_vibration_durations = 0x7f07002f;
        public static final int keypress_volumes = 0x7f070030;
        public static final int languageKey = 0x7f070031;
        public static final int locale_and_extra_value_to_keyboard_layout_set_map = 0x7f070032;
        public static final int packageName = 0x7f070033;
        public static final int phantom_sudden_move_event_device_list = 0x7f070034;
        public static final int predefined_layout_display_names = 0x7f070035;
        public static final int predefined_layouts = 0x7f070036;
        public static final int predefined_subtypes = 0x7f070037;
        public static final int prefs_suggestion_visibilities = 0x7f070038;
        public static final int prefs_suggestion_visibility_values = 0x7f070039;
        public static final int questions_emoji_list = 0x7f07003a;
        public static final int questions_list = 0x7f07003b;
        public static final int questions_other_list = 0x7f07003c;
        public static final int questions_security_list = 0x7f07003d;
        public static final int setting_keyboard_size = 0x7f07003e;
        public static final int setting_keyboard_size_indexes = 0x7f07003f;
        public static final int sounds_name_list = 0x7f070040;
        public static final int subtype_locale_exception_keys = 0x7f070041;
        public static final int touch_position_correction_data_common = 0x7f070042;
        public static final int touch_position_correction_data_cute1 = 0x7f070043;
        public static final int touch_position_correction_data_default = 0x7f070044;
        public static final int touch_position_correction_data_gb = 0x7f070045;
        public static final int touch_position_correction_data_ics = 0x7f070046;
        public static final int voice_input_modes = 0x7f070047;
        public static final int voice_input_modes_summary = 0x7f070048;
        /**
         * This is the last entry. 0x49 is index 73, so the table holds 74 arrays.
         */
        public static final int voice_input_modes_values = 0x7f070049;
    }
