/*
 * Declares ImReplyEvent, a class with no fields or methods.
 */
package com.ralsavel.app.event

class ImReplyEvent
