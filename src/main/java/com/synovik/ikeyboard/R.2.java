package com.synovik.ikeyboard;

public final class R {
}
