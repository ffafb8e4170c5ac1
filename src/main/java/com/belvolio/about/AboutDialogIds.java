package com.belvolio.about;

/**
 * Holds no members and is never instantiated from the shown code.
 */
public final class AboutDialogIds {
}
