/*
 * Empty public class with no fields or methods.
 */
package com.ralsavel.app;

public class DataBindingInfo {
}
