/*
 * Holds an integer cell type and an optional payload that stays null with the one-argument
 * constructor.
 */
package com.normevio.ui.demand.dashboard;

public class Cell {

    public int type;
    public Object data;

    public Cell(int cellType) {
        type = cellType;
    }

    public Cell(int cellType, Object cellData) {
        type = cellType;
        data = cellData;
    }
}
