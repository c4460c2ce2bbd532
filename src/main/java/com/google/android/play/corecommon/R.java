package com.google.android.play.corecommon;

/**
 * Exposes resource IDs.
 */
public final class R {

  private R() {}

  public static final class style {

    public static final int Theme_PlayCore_Transparent = 0x7f120187;

    private style() {}
  }
}
