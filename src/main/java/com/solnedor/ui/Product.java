/*
 * Holds the fixed catalog of eight products that CustomDialog lists, each stored as a mutable map
 * under the type, name, url and checked keys. CustomDialog copies the list, shows each name, and
 * sets an entry's checked flag when its url appears in the stored center string. The maps are
 * shared static objects, so those flags persist between dialogs.
 */
package com.solnedor.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Product {
    public static final String PRODUCT_ITEM_TYPE_KEY = "type";
    public static final String PRODUCT_ITEM_NAME_KEY = "name";
    public static final String PRODUCT_ITEM_URL_KEY = "url";
    public static final String PRODUCT_ITEM_CHECKED_KEY = "checked";
    /**
     * Double-brace initialization creates anonymous subclasses. The add order sets the row order
     * in the dialog list, and the maps stay mutable.
     */
    public static final List<Map<String, Object>> ITEMS = new ArrayList<Map<String, Object>>() {{
        add(
                new HashMap<String, Object>() {{
                    put(PRODUCT_ITEM_TYPE_KEY, ProductType.POS);
                    put(PRODUCT_ITEM_NAME_KEY, "POS");
                    put(PRODUCT_ITEM_URL_KEY, "/kpos/front/myhome.html");
                    // Only the starting value; CustomDialog.setProductList overwrites every
                    // entry's flag each time it runs.
                    put(PRODUCT_ITEM_CHECKED_KEY, false);
                }}
        );
        add(
                new HashMap<String, Object>() {{
                    put(PRODUCT_ITEM_TYPE_KEY, ProductType.E_MENU);
                    put(PRODUCT_ITEM_NAME_KEY, "Emenu");
                    put(PRODUCT_ITEM_URL_KEY, "/kpos/emenu");
                    put(PRODUCT_ITEM_CHECKED_KEY, false);
                }}
        );
        add(
                new HashMap<String, Object>() {{
                    put(PRODUCT_ITEM_TYPE_KEY, ProductType.KIOSK);
                    put(PRODUCT_ITEM_NAME_KEY, "Kiosk");
                    put(PRODUCT_ITEM_URL_KEY, "/kpos/kiosklite/#/index");
                    put(PRODUCT_ITEM_CHECKED_KEY, false);
                }}
        );
        add(
                new HashMap<String, Object>() {{
                    put(PRODUCT_ITEM_TYPE_KEY, ProductType.CDS);
                    put(PRODUCT_ITEM_NAME_KEY, "Customer Display");
                    put(PRODUCT_ITEM_URL_KEY, "/kpos/dual/#/index");
                    put(PRODUCT_ITEM_CHECKED_KEY, false);
                }}
        );
        add(
                new HashMap<String, Object>() {{
                    put(PRODUCT_ITEM_TYPE_KEY, ProductType.KDS);
                    put(PRODUCT_ITEM_NAME_KEY, "Kitchen Display");
                    // This url shares the "/kpos/kitchen/#/tab/" prefix with Runner Display; only
                    // the last segment tells them apart in the substring match.
                    put(PRODUCT_ITEM_URL_KEY, "/kpos/kitchen/#/tab/kitchen");
                    put(PRODUCT_ITEM_CHECKED_KEY, false);
                }}
        );
        add(
                new HashMap<String, Object>() {{
                    put(PRODUCT_ITEM_TYPE_KEY, ProductType.RUNNER_DISPLAY);
                    put(PRODUCT_ITEM_NAME_KEY, "Runner Display");
                    put(PRODUCT_ITEM_URL_KEY, "/kpos/kitchen/#/tab/runner");
                    put(PRODUCT_ITEM_CHECKED_KEY, false);
                }}
        );
        add(
                new HashMap<String, Object>() {{
                    put(PRODUCT_ITEM_TYPE_KEY, ProductType.WAIT_LIST);
                    put(PRODUCT_ITEM_NAME_KEY, "Wait List");
                    // The trailing slash is part of the substring, so a center string must contain
                    // "/kpos/waitlist/" including the slash to match.
                    put(PRODUCT_ITEM_URL_KEY, "/kpos/waitlist/");
                    put(PRODUCT_ITEM_CHECKED_KEY, false);
                }}
        );
        add(
                new HashMap<String, Object>() {{
                    put(PRODUCT_ITEM_TYPE_KEY, ProductType.PAGING);
                    put(PRODUCT_ITEM_NAME_KEY, "Paging");
                    put(PRODUCT_ITEM_URL_KEY, "/kpos/call/");
                    put(PRODUCT_ITEM_CHECKED_KEY, false);
                }}
        );
    }};

    /**
     * Each catalog map stores one of these constants under the type key.
     */
    public enum ProductType {
        POS,
        E_MENU,
        KIOSK,
        CDS,
        KDS,
        RUNNER_DISPLAY,
        WAIT_LIST,
        PAGING
    }
}
