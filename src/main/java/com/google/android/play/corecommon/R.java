package com.google.android.play.corecommon;

/**
 * Defines resources used by the library.
 */
public final class R {

  private R() {}

  /**
   * Style resources of the Play Core common library.
   */
  public static final class style {

    private style() {}

    public static final int Theme_PlayCore_Transparent = 2131689766;
  }
}
