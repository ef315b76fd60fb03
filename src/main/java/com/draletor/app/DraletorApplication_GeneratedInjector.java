/*
 * Declares one injection method, implemented by SingletonC in the component tree.
 */
package com.draletor.app;

public interface DraletorApplication_GeneratedInjector {
  void injectDraletorApplication(DraletorApplication draletorApplication);
}
