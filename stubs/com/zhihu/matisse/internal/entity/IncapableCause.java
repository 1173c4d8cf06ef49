// Stand-in for matisse's IncapableCause: why a filter turned an item down.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    public final String message;

    public IncapableCause(String message) {
        this.message = message;
    }
}
