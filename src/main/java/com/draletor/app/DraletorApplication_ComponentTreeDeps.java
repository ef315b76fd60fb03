/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.draletor.app;

public final class DraletorApplication_ComponentTreeDeps {
}
