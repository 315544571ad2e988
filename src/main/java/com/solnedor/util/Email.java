package com.solnedor.util;

import android.content.Context;

/**
 * Holds the application context for sending logs by email.
 */
public class Email {
    static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
