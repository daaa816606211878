package com.synovik.ikeyboard;

/**
 * Holds the integer ids that views, layouts and menu items are looked up by. Each field is a
 * `static final int` set to a constant, so Java copies the value into every class that reads it. A
 * class that reads a field keeps the old number until that class is rebuilt as well. The same fact
 * lets these fields serve as `case` labels in a `switch`. Most values use the Android resource-id
 * layout: package in the top byte, type in the next byte, entry in the low 16 bits. For example,
 * 2131361792 is 0x7f0a0000, which is package 0x7f, type 0x0a, entry 0.
 */
public final class R$id {
    /**
     * Java names are case-sensitive, so `Accordion` and `accordion` are separate fields with
     * different values. The same holds for `CubeIn`/`cubein`, `Stack`/`stack`,
     * `RotateUp`/`rotateup`, `ZoomIn`/`zoomin` and their siblings. Each pair has to be read and
     * changed as two distinct ids, not merged.
     */
    public static final int Accordion = 2131361896;
    public static final int Background2Foreground = 2131361897;
    public static final int CubeIn = 2131361898;
    public static final int DepthPage = 2131361899;
    /**
     * `Default` is 2131361895, one less than `Accordion` at 2131361896. The fields are listed by
     * name, not by value, so nothing here can be read as a sequence by position.
     */
    public static final int Default = 2131361895;
    public static final int Fade = 2131361900;
    public static final int FlipHorizontal = 2131361901;
    public static final int FlipPage = 2131361902;
    public static final int Foreground2Background = 2131361903;
    public static final int RotateDown = 2131361904;
    public static final int RotateUp = 2131361905;
    public static final int Stack = 2131361906;
    public static final int Tablet = 2131361907;
    public static final int ZoomIn = 2131361908;
    /**
     * `ZoomOut` is 2131361910 while `ZoomOutSlide` just below it is 2131361909. Code that steps
     * through this group by adding to an id would visit them in a different order than the listing
     * shows.
     */
    public static final int ZoomOut = 2131361910;
    public static final int ZoomOutSlide = 2131361909;
    public static final int about_app_icon = 2131361954;
    public static final int about_app_name = 2131361956;
    public static final int about_app_version = 2131361955;
    public static final int about_business_btn = 2131361960;
    public static final int about_follow_us_btn = 2131361958;
    public static final int about_share_btn = 2131361957;
    public static final int about_update_btn = 2131361959;
    public static final int accordion = 2131361810;
    public static final int action = 2131361847;
    /**
     * These ids share their names with the `EditorInfo` IME action constants but not their values.
     * For example, `actionGo` here is 2131361838, so one set cannot stand in for the other in a
     * comparison.
     */
    public static final int actionCustomLabel = 2131361844;
    public static final int actionDone = 2131361842;
    public static final int actionGo = 2131361838;
    public static final int actionNext = 2131361841;
    public static final int actionNone = 2131361837;
    public static final int actionPrevious = 2131361843;
    public static final int actionSearch = 2131361839;
    public static final int actionSend = 2131361840;
    /**
     * `actionUnspecified` through `actionCustomLabel` run without gaps from 2131361836 to
     * 2131361844, in the order Unspecified, None, Go, Search, Send, Next, Done, Previous,
     * CustomLabel.
     */
    public static final int actionUnspecified = 2131361836;
    public static final int actionbar_setting_icon = 2131361962;
    public static final int actionbar_setting_icon_rl = 2131361961;
    public static final int actionbar_settings = 2131362419;
    public static final int actionbar_user = 2131362420;
    public static final int actionbar_user_icon = 2131361964;
    public static final int actionbar_user_icon_rl = 2131361963;
    public static final int add_custom_theme = 2131362005;
    public static final int alignLeft = 2131361855;
    public static final int alignLeftOfCenter = 2131361857;
    public static final int alignRight = 2131361856;
    public static final int all_keyboard_container = 2131362182;
    public static final int allow_button = 2131362086;
    public static final int alphabet = 2131361811;
    public static final int alphabetAutomaticShifted = 2131361813;
    public static final int alphabetManualShifted = 2131361812;
    public static final int alphabetShiftLockShifted = 2131361815;
    public static final int alphabetShiftLocked = 2131361814;
    public static final int altCodeWhileTyping = 2131361853;
    public static final int always = 2131361927;
    public static final int alwaysScroll = 2131361794;
    public static final int anyRtl = 2131361940;
    public static final int auto = 2131361924;
    public static final int autoCorrectBold = 2131361911;
    public static final int autoCorrectUnderline = 2131361912;
    public static final int autoXScale = 2131361870;
    public static final int bold = 2131361877;
    public static final int boldItalic = 2131361879;
    public static final int both = 2131361889;
    public static final int bottom = 2131361916;
    public static final int bottom_container = 2131362199;
    public static final int bottom_section = 2131362198;
    public static final int bottomlay = 2131361966;
    public static final int btnBack = 2131361967;
    public static final int btnNext = 2131361968;
    public static final int btn_action = 2131362369;
    public static final int btn_edit_tip = 2131361987;
    public static final int btn_remove_tip = 2131361988;
    public static final int btn_retry = 2131362221;
    public static final int btn_share = 2131361989;
    public static final int buttons = 2131362084;
    public static final int cancel_sticker_edit = 2131361983;
    public static final int cancel_theme_custom = 2131362416;
    public static final int candidate_text = 2131361992;
    public static final int cb_no_update_check = 2131362373;
    public static final int center = 2131361944;
    public static final int circleProgressBar = 2131362123;
    public static final int close = 2131362284;
    public static final int close_divider = 2131362358;
    public static final int color_setting_bar = 2131362415;
    public static final int confirm_finish = 2131362417;
    public static final int container_view = 2131361984;
    public static final int content_frame = 2131362211;
    public static final int cool_font_griditem_check = 2131362000;
    public static final int cool_font_page_gridview = 2131362004;
    public static final int cool_font_preview = 2131361999;
    public static final int cool_fonts_viewpager = 2131362001;
    public static final int copy_btn = 2131362398;
    public static final int cubein = 2131361801;
    public static final int cubeout = 2131361802;
    public static final int custom_theme_item_iv = 2131362011;
    public static final int custom_thme_grid = 2131362013;
    public static final int custom_thme_grid_img = 2131362006;
    public static final int cut_btn = 2131362397;
    public static final int daimajia_indicator_wrapper = 2131362180;
    public static final int daimajia_slider_image = 2131362253;
    public static final int daimajia_slider_viewpager = 2131362326;
    public static final int defaultPosition = 2131361930;
    public static final int default_bottom_left_indicator = 2131362329;
    public static final int default_bottom_right_indicator = 2131362328;
    public static final int default_center_bottom_indicator = 2131362327;
    public static final int default_center_top_indicator = 2131362330;
    public static final int default_center_top_left_indicator = 2131362332;
    public static final int default_center_top_right_indicator = 2131362331;
    public static final int delete_btn = 2131362400;
    public static final int delete_custom_item = 2131362010;
    public static final int deny_button = 2131362085;
    public static final int description = 2131362256;
    public static final int description_layout = 2131362255;
    /**
     * The three `dict_*_button` ids are written as hex literals in the 0x01 package byte, not the
     * 0x7f block used by the other fields. Install is 0x1010001, cancel is 0x1010002 and delete is
     * 0x1010003. Changes to the 0x7f numbering leave these untouched, and they must be edited by
     * hand.
     */
    public static final int dict_cancel_button = 0x1010002;
    public static final int dict_delete_button = 0x1010003;
    public static final int dict_download_progressbar = 2131362080;
    public static final int dict_install_button = 0x1010001;
    public static final int dict_language_extra_title = 2131362128;
    public static final int dict_language_icon = 2131362078;
    public static final int dict_language_title = 2131362127;
    public static final int dict_listview = 2131362129;
    public static final int dict_setting_item_check = 2131362081;
    public static final int dict_setting_item_name = 2131362079;
    public static final int dictionary_line_progress_bar = 2131362082;
    public static final int dir_center_view = 2131362388;
    public static final int disableAdditionalMoreKeys = 2131361875;
    public static final int disableKeyHintLabel = 2131361874;
    public static final int disable_wallpaper = 2131362411;
    /**
     * At 2131361792 (0x7f0a0000), `disabled` has the lowest value in the 0x7f block, entry 0.
     * `share` at 2131362422 is entry 630 (0x276) of the same type.
     */
    public static final int disabled = 2131361792;
    public static final int down_btn = 2131362392;
    public static final int down_num = 2131362367;
    public static final int download_container = 2131362364;
    public static final int download_emojipuzzle_btn = 2131362113;
    public static final int download_emojipuzzle_view = 2131362112;
    public static final int download_icon = 2131362365;
    public static final int download_over_metered_prompt = 2131362083;
    public static final int dragview = 2131362091;
    public static final int dragview2 = 2131362092;
    public static final int dragview3 = 2131362093;
    public static final int drawer_layout = 2131362210;
    public static final int edit_custom_item = 2131362007;
    public static final int email = 2131361834;
    /**
     * `emojiRecents` is 2131361821, and `emojiCategory1` through `emojiCategory6` follow it
     * without gaps, 2131361822 to 2131361827. The emoticon group at 2131361828 to 2131361831
     * follows on directly. The category ids end at `emoticonRecent`, 2131361831.
     */
    public static final int emojiCategory1 = 2131361822;
    public static final int emojiCategory2 = 2131361823;
    public static final int emojiCategory3 = 2131361824;
    public static final int emojiCategory4 = 2131361825;
    public static final int emojiCategory5 = 2131361826;
    public static final int emojiCategory6 = 2131361827;
    public static final int emojiRecents = 2131361821;
    public static final int emoji_action_bar = 2131362101;
    public static final int emoji_action_bar_top_view = 2131362100;
    public static final int emoji_art = 2131362104;
    public static final int emoji_art_container = 2131362106;
    public static final int emoji_art_item_tv = 2131362149;
    public static final int emoji_art_keyboard_view = 2131362095;
    public static final int emoji_art_water_fall_item = 2131362107;
    public static final int emoji_container = 2131362196;
    public static final int emoji_keyboard_alphabet = 2131362102;
    public static final int emoji_keyboard_delete = 2131362098;
    public static final int emoji_keyboard_emoji = 2131362103;
    public static final int emoji_keyboard_emoticon = 2131362105;
    public static final int emoji_keyboard_mask = 2131362111;
    public static final int emoji_keyboard_page = 2131362109;
    public static final int emoji_keyboard_pager = 2131362099;
    public static final int emoji_keyboard_scroller = 2131362108;
    public static final int emoji_keyboard_sticker = 2131362345;
    public static final int emoji_keyboard_view = 2131362110;
    public static final int emoji_pager_indicator = 2131362097;
    public static final int emoji_pager_indicator_container = 2131362096;
    public static final int emojipuzzle_list = 2131362114;
    public static final int emoticonCategory1 = 2131361828;
    public static final int emoticonCategory2 = 2131361829;
    public static final int emoticonCategory3 = 2131361830;
    public static final int emoticonRecent = 2131361831;
    public static final int emoticon_category_popup_view = 2131362115;
    public static final int emoticon_grid_item_text = 2131362150;
    public static final int emoticon_grid_view = 2131362118;
    public static final int emoticon_keyboard_page = 2131362120;
    public static final int emoticon_keyboard_scroller = 2131362119;
    public static final int emoticon_keyboard_view = 2131362121;
    public static final int emoticon_otherGridView = 2131362117;
    public static final int emoticon_userGridView = 2131362116;
    public static final int empty = 2131361845;
    public static final int enableLongPress = 2131361854;
    public static final int extra_transparent = 2131362233;
    public static final int fillRight = 2131361876;
    public static final int finish_resize = 2131362089;
    public static final int firstStrong = 2131361939;
    public static final int fl_inner = 2131362235;
    public static final int flip = 2131361894;
    public static final int fliphorizontal = 2131361804;
    public static final int flipvertical = 2131361803;
    public static final int followKeyHintLabelRatio = 2131361864;
    public static final int followKeyLabelRatio = 2131361862;
    public static final int followKeyLargeLabelRatio = 2131361863;
    public static final int followKeyLargeLetterRatio = 2131361860;
    public static final int followKeyLetterRatio = 2131361861;
    public static final int fontMonoSpace = 2131361859;
    public static final int fontNormal = 2131361858;
    public static final int font_details_button = 2131361972;
    public static final int font_details_description = 2131361971;
    public static final int font_details_preview = 2131361970;
    public static final int font_details_title = 2131361969;
    public static final int font_offline_divider = 2131362135;
    public static final int font_personal_main_linear = 2131362133;
    public static final int font_personal_scrollview = 2131362132;
    public static final int font_preview = 2131362122;
    public static final int font_scan = 2131362124;
    public static final int font_scan_progressbar = 2131362136;
    public static final int football = 2131362125;
    public static final int fromCustomActionLabel = 2131361873;
    /**
     * The digit in `functionN` does not follow the id order. `function7` is 2131362069, which lies
     * between `function3` at 2131362068 and `function4` at 2131362071. An id for a given N cannot
     * be worked out from N.
     */
    public static final int function1 = 2131362057;
    public static final int function2 = 2131362066;
    public static final int function3 = 2131362068;
    public static final int function4 = 2131362071;
    public static final int function5 = 2131362074;
    public static final int function6 = 2131362075;
    public static final int function7 = 2131362069;
    public static final int function8 = 2131362072;
    public static final int function9 = 2131362076;
    public static final int functional = 2131361846;
    public static final int gift = 2131362421;
    public static final int gravity = 2131361941;
    public static final int griditem_check_custom_theme = 2131362008;
    public static final int griditem_check_font_personal = 2131362154;
    public static final int griditem_check_theme_personal = 2131362162;
    public static final int gridview = 2131361949;
    public static final int hardware = 2131361934;
    public static final int hasHintLabel = 2131361867;
    public static final int hasPopupHint = 2131361865;
    public static final int hasShiftedLetterHint = 2131361866;
    public static final int help_emoji_btn = 2131362172;
    public static final int help_emoji_icon = 2131362173;
    public static final int help_feedback_btn = 2131362178;
    public static final int help_feedback_icon = 2131362179;
    public static final int help_list_divider = 2131362167;
    public static final int help_list_download_font_btn = 2131362166;
    public static final int help_list_item_img = 2131362164;
    public static final int help_list_item_tv = 2131362165;
    public static final int help_other_btn = 2131362176;
    public static final int help_other_icon = 2131362177;
    public static final int help_qa_activity_blank_view = 2131362169;
    public static final int help_qa_activity_list_view = 2131362168;
    public static final int help_qa_list_item_answer_tv = 2131362171;
    public static final int help_qa_list_item_question_tv = 2131362170;
    public static final int help_security_btn = 2131362174;
    public static final int help_security_icon = 2131362175;
    public static final int hide_keyboard = 2131362359;
    public static final int high = 2131361926;
    public static final int horizontal = 2131361918;
    public static final int hot_words_ll = 2131362265;
    public static final int hot_words_view = 2131362270;
    public static final int hybrid = 2131361882;
    public static final int i_font_grid = 2131362134;
    public static final int i_theme_grid = 2131362142;
    /**
     * The `iconN` values are spread apart and mixed in with the `functionN` ids. For example,
     * `icon3` is 2131362017 and `icon4` is 2131362058. Each one has to be referenced by name.
     */
    public static final int icon1 = 2131362014;
    public static final int icon2 = 2131362016;
    public static final int icon3 = 2131362017;
    public static final int icon4 = 2131362058;
    public static final int icon5 = 2131362067;
    public static final int icon6 = 2131362070;
    public static final int icon7 = 2131362073;
    public static final int icon8 = 2131362077;
    public static final int ifContentScrolls = 2131361928;
    public static final int im = 2131361835;
    public static final int image = 2131361965;
    public static final int img_griditem_sound_local = 2131362156;
    public static final int img_griditem_theme_online = 2131362159;
    public static final int img_griditem_theme_online_img_right = 2131362246;
    public static final int img_griditem_theme_personal = 2131362161;
    public static final int img_load_flg = 2131362219;
    public static final int indicator = 2131362372;
    public static final int information = 2131362145;
    public static final int inherit = 2131361937;
    public static final int input_languages_line = 2131362126;
    public static final int insideInset = 2131361921;
    public static final int insideOverlay = 2131361920;
    public static final int invisible = 2131361884;
    public static final int isRepeatable = 2131361851;
    public static final int italic = 2131361878;
    public static final int item1 = 2131361995;
    public static final int item2 = 2131361996;
    public static final int item3 = 2131361997;
    public static final int item4 = 2131361998;
    public static final int item_image = 2131362147;
    public static final int item_text = 2131362148;
    public static final int items_container = 2131361994;
    public static final int key_preview_backing = 2131362181;
    /**
     * The `key_tag_containerN`, `tvN` and `tagN` ids for N from 1 to 10 come in triples of
     * adjacent values. For N = 1 they are 2131362018, 2131362019 and 2131362020, and for N = 2
     * they are 2131362021, 2131362022 and 2131362023. The listing sorts by name, so
     * `key_tag_container10` appears second even though its value, 2131362045, comes after
     * `key_tag_container9` at 2131362042.
     */
    public static final int key_tag_container1 = 2131362018;
    public static final int key_tag_container10 = 2131362045;
    public static final int key_tag_container2 = 2131362021;
    public static final int key_tag_container3 = 2131362024;
    public static final int key_tag_container4 = 2131362027;
    public static final int key_tag_container5 = 2131362030;
    public static final int key_tag_container6 = 2131362033;
    public static final int key_tag_container7 = 2131362036;
    public static final int key_tag_container8 = 2131362039;
    public static final int key_tag_container9 = 2131362042;
    public static final int keyboard_container = 2131362193;
    public static final int keyboard_layout_set_spinner = 2131361991;
    public static final int keyboard_view = 2131362194;
    public static final int left = 2131361931;
    public static final int left_btn = 2131362390;
    public static final int left_btn_1 = 2131362184;
    public static final int left_btn_2 = 2131362185;
    public static final int left_btn_3 = 2131362186;
    public static final int left_drawable = 2131362212;
    public static final int like_it = 2131362241;
    public static final int list = 2131362094;
    public static final int ll = 2131362088;
    public static final int load_failed_container = 2131362218;
    public static final int loading_bar = 2131362254;
    public static final int loading_container = 2131362200;
    public static final int loading_progress_bar = 2131362201;
    public static final int locale = 2131361938;
    public static final int login_backup = 2131362384;
    public static final int login_exit = 2131362386;
    public static final int login_login_or_email = 2131362381;
    public static final int login_restore = 2131362385;
    public static final int login_title_text = 2131362383;
    public static final int login_user_iv = 2131362382;
    public static final int low = 2131361925;
    public static final int ltr = 2131361935;
    public static final int main_frame_layout = 2131362209;
    public static final int main_keyboard_frame = 2131362187;
    public static final int main_top_frame = 2131362213;
    public static final int main_top_prog = 2131362214;
    public static final int manualOnly = 2131361890;
    public static final int mask_view = 2131362009;
    public static final int menu_icon = 2131362202;
    public static final int menu_tv = 2131362203;
    public static final int mic_divider = 2131362354;
    public static final int mic_key = 2131362355;
    public static final int more_keys_keyboard_view = 2131362204;
    public static final int more_option_button = 2131362353;
    public static final int more_option_item_image = 2131362206;
    public static final int more_option_item_text = 2131362207;
    public static final int more_option_layout = 2131362205;
    public static final int more_option_view = 2131362225;
    public static final int more_suggestions_view = 2131362208;
    public static final int multipleChoice = 2131361797;
    public static final int multipleChoiceModal = 2131361798;
    public static final int n_content = 2131362217;
    public static final int n_icon = 2131362215;
    public static final int n_title = 2131362216;
    public static final int name_griditem_font_online = 2131362152;
    public static final int name_griditem_font_personal = 2131362155;
    public static final int name_griditem_sound_local = 2131362157;
    public static final int never = 2131361929;
    public static final int new_them_item = 2131362370;
    public static final int no = 2131361948;
    public static final int noKeyPreview = 2131361852;
    public static final int no_rate = 2131362240;
    public static final int none = 2131361795;
    public static final int normal = 2131361793;
    public static final int number = 2131361820;
    public static final int offline_font_grid = 2131362137;
    public static final int one_hand_container_left = 2131362183;
    public static final int one_hand_container_right = 2131362188;
    public static final int online_font_grid = 2131362130;
    public static final int online_font_refresh = 2131362131;
    public static final int online_theme_grid = 2131362141;
    public static final int online_thme_content = 2131362222;
    public static final int optionGridView = 2131362226;
    public static final int options_viewpager = 2131362224;
    public static final int outsideInset = 2131361923;
    public static final int outsideOverlay = 2131361922;
    public static final int oval = 2131361885;
    public static final int pager = 2131362140;
    public static final int paste_btn = 2131362399;
    public static final int phone = 2131361818;
    public static final int phoneSymbols = 2131361819;
    public static final int popup_size = 2131362087;
    public static final int popup_view = 2131362232;
    public static final int preserveCase = 2131361871;
    public static final int preview_griditem_font_online = 2131362151;
    public static final int preview_griditem_font_personal = 2131362153;
    public static final int pullDownFromTop = 2131361891;
    public static final int pullFromEnd = 2131361888;
    public static final int pullFromStart = 2131361887;
    public static final int pullUpFromBottom = 2131361892;
    public static final int pull_to_refresh_image = 2131362236;
    public static final int pull_to_refresh_progress = 2131362237;
    public static final int pull_to_refresh_sub_text = 2131362239;
    public static final int pull_to_refresh_text = 2131362238;
    public static final int quick_theme_border = 2131362231;
    public static final int quick_theme_check = 2131362403;
    public static final int quick_theme_container = 2131362227;
    public static final int quick_theme_img = 2131362402;
    public static final int quick_theme_more = 2131362229;
    public static final int quick_theme_top = 2131362228;
    public static final int quick_theme_vp = 2131362230;
    public static final int rank_id = 2131362363;
    public static final int rank_left_container = 2131362362;
    public static final int rank_num = 2131362366;
    public static final int rank_ratingbar = 2131362368;
    public static final int raw_image = 2131361985;
    public static final int recommend_listview = 2131362252;
    public static final int recommend_top_container = 2131362251;
    public static final int recommened_item_right_container = 2131362245;
    public static final int recommened_theme_online_img_left = 2131362242;
    public static final int rect = 2131361886;
    public static final int refresh = 2131362146;
    public static final int reload = 2131362413;
    public static final int research_feedback_cancel_button = 2131362262;
    public static final int research_feedback_contents = 2131362259;
    public static final int research_feedback_fragment = 2131362258;
    public static final int research_feedback_include_account_name = 2131362260;
    public static final int research_feedback_include_history = 2131362264;
    public static final int research_feedback_include_recording_checkbox = 2131362261;
    public static final int research_feedback_layout = 2131362257;
    public static final int research_feedback_send_button = 2131362263;
    public static final int reset_cool_font = 2131362003;
    public static final int restore_default = 2131362090;
    public static final int right = 2131361932;
    public static final int right_btn = 2131362391;
    public static final int right_btn_1 = 2131362189;
    public static final int right_btn_2 = 2131362190;
    public static final int right_btn_3 = 2131362191;
    public static final int rl_subscribe = 2131362346;
    public static final int rotate = 2131361893;
    public static final int rotatedown = 2131361809;
    public static final int rotateup = 2131361808;
    public static final int rtl = 2131361936;
    public static final int satellite = 2131361880;
    public static final int scale_view = 2131362234;
    public static final int scrollview = 2131361950;
    public static final int search_backward_ib = 2131362274;
    public static final int search_close_ib = 2131362277;
    public static final int search_divider = 2131362356;
    public static final int search_forward_ib = 2131362275;
    public static final int search_key = 2131362357;
    public static final int search_mask = 2131362279;
    public static final int search_progress_bar = 2131362278;
    public static final int search_refresh_ib = 2131362276;
    public static final int search_toolbar_ll = 2131362273;
    public static final int search_top_close_ib = 2131362269;
    public static final int search_top_et = 2131362267;
    public static final int search_top_ll = 2131362266;
    public static final int search_top_search_ib = 2131362268;
    public static final int search_webview = 2131362272;
    public static final int search_webview_ll = 2131362271;
    public static final int seek_bar_dialog_bar = 2131362281;
    public static final int seek_bar_dialog_value = 2131362280;
    public static final int select_all_btn = 2131362395;
    public static final int select_all_txt = 2131362396;
    public static final int select_btn = 2131362393;
    public static final int select_txt = 2131362394;
    public static final int selected_theme_tag = 2131362012;
    public static final int setup_start_indicator = 2131362286;
    public static final int setup_start_label = 2131362285;
    public static final int setup_step1_frame = 2131362290;
    public static final int setup_step1_title = 2131362287;
    public static final int setup_step1_user_part = 2131362294;
    public static final int setup_step1_water_ripple_view = 2131362291;
    public static final int setup_step2_frame = 2131362298;
    public static final int setup_step2_title = 2131362297;
    public static final int setup_step2_user_part = 2131362302;
    public static final int setup_step2_water_ripple_view = 2131362299;
    public static final int setup_step3_frame = 2131362306;
    public static final int setup_step3_title = 2131362305;
    public static final int setup_step3_user_part = 2131362310;
    public static final int setup_step3_water_ripple_view = 2131362307;
    public static final int setup_step4_bottom_view = 2131362316;
    public static final int setup_step4_icon = 2131362315;
    public static final int setup_step_1_privacy = 2131362296;
    public static final int setup_step_1_user_text = 2131362295;
    public static final int setup_step_2_privacy = 2131362304;
    public static final int setup_step_2_user_text = 2131362303;
    public static final int setup_step_3_privacy = 2131362313;
    public static final int setup_step_3_skip = 2131362311;
    public static final int setup_step_3_user_text = 2131362312;
    public static final int setup_step_action_txt1 = 2131362293;
    public static final int setup_step_action_txt2 = 2131362301;
    public static final int setup_step_action_txt3 = 2131362309;
    public static final int setup_step_number_view1 = 2131362292;
    public static final int setup_step_number_view2 = 2131362300;
    public static final int setup_step_number_view3 = 2131362308;
    public static final int setup_step_number_view4_dictionary = 2131362318;
    public static final int setup_step_number_view4_finish = 2131362319;
    public static final int setup_step_number_view4_language = 2131362317;
    public static final int setup_steps4_title = 2131362314;
    public static final int setup_steps_screen1 = 2131362321;
    public static final int setup_steps_screen2 = 2131362322;
    public static final int setup_steps_screen3 = 2131362323;
    public static final int setup_steps_screen4 = 2131362324;
    public static final int setup_steps_title_image = 2131362288;
    public static final int setup_title = 2131362289;
    public static final int setup_wizard = 2131362320;
    public static final int share = 2131362422;
    public static final int shiftedLetterActivated = 2131361872;
    public static final int singleChoice = 2131361796;
    public static final int slidder_layout = 2131362249;
    public static final int software = 2131361933;
    public static final int sound_blank_view = 2131362335;
    public static final int sound_bottom_ll = 2131362336;
    public static final int sound_delete_key = 2131362338;
    public static final int sound_enter_key = 2131362339;
    public static final int sound_gridview = 2131362334;
    public static final int sound_img = 2131362337;
    public static final int sound_other_key = 2131362341;
    public static final int sound_scroll_view = 2131362333;
    public static final int sound_space_key = 2131362340;
    public static final int space = 2131361850;
    public static final int stack = 2131361805;
    public static final int standard = 2131361799;
    public static final int step1 = 2131362282;
    public static final int step2 = 2131362283;
    public static final int sticker_grid_item_img = 2131362158;
    public static final int sticker_gridview = 2131362342;
    public static final int sticker_keyboard_view = 2131362344;
    public static final int stickyOff = 2131361848;
    public static final int stickyOn = 2131361849;
    public static final int subtype_locale_spinner = 2131361990;
    public static final int sugestion_left_container = 2131362352;
    public static final int sugestion_right_container = 2131362015;
    public static final int suggestion_remove_btn = 2131362349;
    public static final int suggestion_sticker_btn = 2131362348;
    public static final int suggestion_strip_view = 2131362192;
    public static final int suggestions_strip = 2131362350;
    public static final int suggestions_strip_menu = 2131362351;
    public static final int symbols = 2131361816;
    public static final int symbolsShifted = 2131361817;
    public static final int t9_word_list = 2131362195;
    public static final int tab_pager_indicator = 2131362139;
    public static final int tablet = 2131361800;
    public static final int tabpage_indicator = 2131362002;
    /**
     * `tag10` is 2131362047, listed right after `tag1` but valued above `tag9` at 2131362044.
     * Ordering by name and ordering by value differ from N = 10 on.
     */
    public static final int tag1 = 2131362020;
    public static final int tag10 = 2131362047;
    public static final int tag2 = 2131362023;
    public static final int tag3 = 2131362026;
    public static final int tag4 = 2131362029;
    public static final int tag5 = 2131362032;
    public static final int tag6 = 2131362035;
    public static final int tag7 = 2131362038;
    public static final int tag8 = 2131362041;
    public static final int tag9 = 2131362044;
    public static final int tag_candidate_holder = 2131361951;
    public static final int tag_candidate_letter = 2131361952;
    public static final int terrain = 2131361881;
    public static final int text = 2131361832;
    public static final int textEnd = 2131361943;
    public static final int textStart = 2131361942;
    public static final int text_item = 2131362347;
    public static final int theme_desc = 2131361978;
    public static final int theme_detail_follow_us = 2131361979;
    public static final int theme_details_author = 2131361976;
    public static final int theme_details_gallery_item_img = 2131362250;
    public static final int theme_details_indicator = 2131361975;
    public static final int theme_details_pager = 2131361974;
    public static final int theme_details_size = 2131361977;
    public static final int theme_download_container = 2131361980;
    public static final int theme_download_img_tag = 2131361981;
    public static final int theme_go_divider = 2131362360;
    public static final int theme_hor_listview = 2131362414;
    public static final int theme_online_grid = 2131362223;
    public static final int theme_online_rank_list = 2131362361;
    public static final int theme_preview = 2131362144;
    public static final int theme_preview_container = 2131362412;
    public static final int theme_scan_progressbar = 2131362143;
    public static final int theme_state_tip = 2131361982;
    public static final int tip_edittext = 2131362343;
    public static final int tip_textview = 2131361986;
    public static final int title_pager_indicator = 2131362138;
    public static final int top = 2131361917;
    public static final int top_blank_view = 2131361993;
    public static final int top_contaner = 2131362197;
    public static final int top_layout = 2131361973;
    public static final int triangle = 2131361914;
    public static final int tsli_check_item = 2131362371;
    public static final int tv = 2131362325;
    /**
     * The steps between `tvN` ids are not even. `tv1` to `tv10` move up by 3 each time, mixed in
     * with the tag triples, for example 2131362019 then 2131362022. `tv11` to `tv19` are
     * consecutive, 2131362048 to 2131362056. `tv20` is 2131362059, which leaves room for
     * `function1` and `icon4`. Arithmetic on a `tv` id therefore only works inside one of these
     * runs.
     */
    public static final int tv1 = 2131362019;
    public static final int tv10 = 2131362046;
    public static final int tv11 = 2131362048;
    public static final int tv12 = 2131362049;
    public static final int tv13 = 2131362050;
    public static final int tv14 = 2131362051;
    public static final int tv15 = 2131362052;
    public static final int tv16 = 2131362053;
    public static final int tv17 = 2131362054;
    public static final int tv18 = 2131362055;
    public static final int tv19 = 2131362056;
    public static final int tv2 = 2131362022;
    public static final int tv20 = 2131362059;
    public static final int tv21 = 2131362060;
    public static final int tv22 = 2131362061;
    public static final int tv23 = 2131362062;
    public static final int tv24 = 2131362063;
    public static final int tv25 = 2131362064;
    public static final int tv26 = 2131362065;
    public static final int tv3 = 2131362025;
    public static final int tv4 = 2131362028;
    public static final int tv5 = 2131362031;
    public static final int tv6 = 2131362034;
    public static final int tv7 = 2131362037;
    public static final int tv8 = 2131362040;
    public static final int tv9 = 2131362043;
    public static final int tv_tip = 2131362220;
    public static final int txt_griditem_theme_online = 2131362160;
    public static final int txt_griditem_theme_online_tv_left = 2131362243;
    public static final int txt_griditem_theme_online_tv_right = 2131362247;
    public static final int txt_griditem_theme_personal = 2131362163;
    public static final int type_tag_left = 2131362244;
    public static final int type_tag_right = 2131362248;
    public static final int underline = 2131361915;
    public static final int up_btn = 2131362389;
    public static final int url = 2131361833;
    public static final int user_dict_settings_add_dialog_top = 2131362374;
    public static final int user_dictionary_add_locale = 2131362380;
    public static final int user_dictionary_add_locale_label = 2131362379;
    public static final int user_dictionary_add_shortcut = 2131362378;
    public static final int user_dictionary_add_shortcut_label = 2131362377;
    public static final int user_dictionary_add_word_grid = 2131362376;
    public static final int user_dictionary_add_word_text = 2131362375;
    public static final int util_panel_mask = 2131362387;
    public static final int util_popup_view = 2131362401;
    public static final int validTypedWordBold = 2131361913;
    public static final int vertical = 2131361919;
    public static final int viewEnd = 2131361946;
    public static final int viewStart = 2131361945;
    public static final int visible = 2131361883;
    public static final int wallpaper_add_ll = 2131362408;
    public static final int wallpaper_btn_add = 2131362409;
    public static final int wallpaper_btn_change = 2131362410;
    public static final int wallpaper_pick_dialog_camera = 2131362405;
    public static final int wallpaper_pick_dialog_gallery = 2131362406;
    public static final int wallpaper_pick_dialog_title = 2131362404;
    public static final int wallpaper_preview = 2131362407;
    public static final int webview = 2131361953;
    public static final int widget_icon = 2131362418;
    public static final int withIconLeft = 2131361868;
    public static final int withIconRight = 2131361869;
    /**
     * Written in decimal, 16842752 is 0x01010000. That puts it in the same 0x01 block as the
     * `dict_*_button` ids, just below `dict_install_button` at 0x1010001. Like those ids, it lies
     * outside the 0x7f numbering.
     */
    public static final int wordlist_button_switcher = 16842752;
    public static final int yes = 2131361947;
    public static final int zoomin = 2131361806;
    public static final int zoomout = 2131361807;
}
