/*
 * Declares one injection method for MainActivity, implemented by ActivityC.
 */
package com.draletor.app;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
