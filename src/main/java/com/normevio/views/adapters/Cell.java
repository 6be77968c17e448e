/*
 * Pairs an integer type tag with an optional payload, which stays null when only the type is
 * passed.
 */
package com.normevio.views.adapters;

public class Cell {

    public int type;
    public Object data;

    public Cell(int type) {
        this.type = type;
    }

    public Cell(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
