/*
 * Holds the data binding resource ids; the only one, _all, is zero.
 */
package com.ralsavel.app;

public class BR {
  public static final int _all = 0;
}
