/*
 * Creates a b6.a_2 whose field a is filled with a d6.a_2, wraps that in a w5.a_2 with itself as
 * callback, and on b stores the given y5.a_2 and redraws the host.
 */
package com.rd;

import androidx.annotation.Nullable;

import x5.b_2;

public class a_2 implements b_2.a_2 {
    public b6.a_2 a;

    public a_3 c;

    public w5.a_2 b;

    public interface a_3 {
    }

    public a_2(@Nullable a_3 c) {
        this.c = c;
        b6.a_2 manager = new b6.a_2();
        this.a = manager;
        if (manager.a == null) {
            manager.a = new d6.a_2();
        }
        this.b = new w5.a_2(manager.a, this);
    }

    public d6.a_2 a() {
        b6.a_2 manager = this.a;
        // Creates the d6.a_2 on first use, so repeated calls return the same object.
        if (manager.a == null) {
            manager.a = new d6.a_2();
        }
        return manager.a;
    }

    public void b(@Nullable y5.a_2 value) {
        this.a.b.a = value;
        // A null host skips the redraw; any other host must be a PageIndicatorView, or the cast
        // throws.
        a_3 host = this.c;
        if (host != null) {
            ((PageIndicatorView) host).invalidate();
        }
    }
}
