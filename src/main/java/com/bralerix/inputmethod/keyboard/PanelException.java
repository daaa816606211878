package com.bralerix.inputmethod.keyboard;

/** A keyboard layout could not be built; details names the layout. */
public final class PanelException extends RuntimeException {
    public final Object details;

    public PanelException(Object details, Throwable cause) {
        super(String.valueOf(details), cause);
        this.details = details;
    }
}
