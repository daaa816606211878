package com.bralerix.stats;

/** Receives the keyboard's usage statistics; flush writes out what was collected. */
public interface StatsListener {
    void flush();
}
