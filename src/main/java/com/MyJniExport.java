/*
 * Two public static fields with no logic of their own; both stay null until code outside this
 * class assigns them.
 */
package com;

import android.app.Activity;
import android.content.Context;

/**
 * The running game's context and activity, set by RescueGirl for the native side to read.
 */
public class MyJniExport
{
    public static Context s_context = null;
    public static Activity s_currentActivity = null;
}
