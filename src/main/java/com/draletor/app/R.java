package com.draletor.app;

public final class R {
  private R() {
  }
}
