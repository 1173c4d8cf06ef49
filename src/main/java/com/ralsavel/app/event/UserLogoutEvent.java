/*
 * Has no fields or methods, so an instance carries nothing beyond its type.
 */
package com.ralsavel.app.event;

public class UserLogoutEvent {
}
