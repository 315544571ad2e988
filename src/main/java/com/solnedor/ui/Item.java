/*
 * Holds one list row's values; id, name and hiddenNext are fixed at construction, while info and
 * infoColor can be changed afterwards through their setters.
 */
package com.solnedor.ui;

/**
 * One row of ItemAdapter: a title, an optional info line in infoColor (a Color.parseColor value),
 * and a "next" arrow unless hiddenNext.
 */
public class Item {
    private final String id;
    private final String name;
    private String info;
    /**
     * No constructor sets this, so it stays null until setInfoColor is called.
     */
    private String infoColor;
    private final boolean hiddenNext;

    public Item(String id, String name) {
        // Passes null info and hiddenNext false, so the row has no info line and keeps the arrow.
        this(id, name, null, false);
    }

    public Item(String id, String name, boolean hiddenNext) {
        this(id, name, null, hiddenNext);
    }

    /**
     * Every constructor ends here, which leaves infoColor null.
     */
    public Item(String id, String name, String info, boolean hiddenNext) {
        this.id = id;
        this.name = name;
        this.info = info;
        this.hiddenNext = hiddenNext;
    }

    public String getId() {
        return id;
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
