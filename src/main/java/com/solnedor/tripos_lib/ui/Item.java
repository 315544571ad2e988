package com.solnedor.tripos_lib.ui;

/**
 * One row of ItemAdapter: a title, an optional info line in infoColor (a Color.parseColor value),
 * and a "next" arrow unless hiddenNext.
 */
public class Item {
    private final String id;
    private final String name;
    private String info;
    private String infoColor;
    private final boolean hiddenNext;

    public Item(String id, String name, String info, boolean hiddenNext) {
        this.id = id;
        this.name = name;
        this.info = info;
        this.hiddenNext = hiddenNext;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfoColor() {
        return infoColor;
    }

    public void setInfoColor(String infoColor) {
        this.infoColor = infoColor;
    }

    public boolean isHiddenNext() {
        return hiddenNext;
    }
}
