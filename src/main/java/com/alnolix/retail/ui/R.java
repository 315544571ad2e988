package com.alnolix.retail.ui;

public final class R {

  private R() {
    // prevent instantiation
  }
}
