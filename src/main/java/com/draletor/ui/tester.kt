/*
 * Declares an empty class named tester in the com.draletor.ui package.
 */
package com.draletor.ui

class tester
