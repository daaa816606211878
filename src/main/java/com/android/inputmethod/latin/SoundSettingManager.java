package com.android.inputmethod.latin;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import com.android.inputmethod.latin.settings.InputSettings;
import com.synovik.ikeyboard.R;

/**
 * The key-click sounds. Their names are R.array.sounds_name_list: index 0 is "sound off", each
 * other name plays res/raw/sound_<name lower-cased without spaces>. The chosen sound plays on the
 * keyboard's key presses while sound is on, and in the sound page's previews; the kind of key
 * (other, space, delete, enter) sets the pitch. init is called before anything reads it.
 */
public final class SoundSettingManager {
    /** Set by the sound page while it starts a preview; cleared once the preview has been played. */
    public static boolean previewPlaying = false;

    private static final SoundSettingManager INSTANCE = new SoundSettingManager();
    private static final int KIND_OTHER = 0;
    private static final int KIND_SPACE = 1;
    private static final int KIND_DELETE = 2;
    private static final int KIND_ENTER = 3;
    /** Playback rate of each kind of key. */
    private static final float[] RATES = {1.0f, 0.8f, 1.25f, 0.65f};

    private Context context;
    private String[] names;
    private SoundPool pool;
    /** The SoundPool id of each name's sound, 0 for none. */
    private int[] soundIds;
    /** Index of the chosen sound in names; 0 (off) plays nothing. */
    private int current;

    private SoundSettingManager() {
    }

    public static SoundSettingManager getInstance() {
        return INSTANCE;
    }

    /** Loads every sound once per application, so that the first press of any of them is heard. */
    public static synchronized void init(Context context) {
        if (INSTANCE.context == context.getApplicationContext()) {
            return;
        }
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.names = context.getResources().getStringArray(R.array.sounds_name_list);
        INSTANCE.soundIds = new int[INSTANCE.names.length];
        INSTANCE.pool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .build()).build();
        for (int i = 1; i < INSTANCE.names.length; i++) {
            int res = context.getResources().getIdentifier(
                    "sound_" + INSTANCE.names[i].toLowerCase().replace(" ", ""), "raw",
                    context.getPackageName());
            if (res != 0) {
                INSTANCE.soundIds[i] = INSTANCE.pool.load(INSTANCE.context, res, 1);
            }
        }
    }

    public String[] getSoundNames() {
        return names;
    }

    /** Chooses the sound that plays; the off entry, or a name not in the list, silences it. */
    public void setSound(String name) {
        current = 0;
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                current = i;
            }
        }
    }

    /**
     * Plays the chosen sound: which is a kind of key (0 other, 1 space) or one of the sound page's
     * preview buttons (button1 delete, button2 enter, button3 space, button4 other).
     */
    public void playSound(int which) {
        switch (which) {
            case R.id.button1:
                play(KIND_DELETE);
                break;
            case R.id.button2:
                play(KIND_ENTER);
                break;
            case R.id.button3:
                play(KIND_SPACE);
                break;
            case R.id.button4:
                play(KIND_OTHER);
                break;
            default:
                play(which == KIND_SPACE ? KIND_SPACE : KIND_OTHER);
        }
        previewPlaying = false;
    }

    /** The keyboard's key press: plays the saved sound while sound is on. */
    public void playKeySound(int code) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!InputSettings.isSoundEnabled(prefs, context.getResources())) {
            return;
        }
        setSound(InputSettings.getSelectedSound(prefs, names[1]));
        play(code == ' ' ? KIND_SPACE : code == LatinIME.CODE_DELETE ? KIND_DELETE : code == '\n' ? KIND_ENTER : KIND_OTHER);
    }

    private void play(int kind) {
        if (soundIds[current] != 0) {
            pool.play(soundIds[current], 1f, 1f, 1, 0, RATES[kind]);
        }
    }
}
