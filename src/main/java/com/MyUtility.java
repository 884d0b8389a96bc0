/*
 * Posts a runnable to the GL thread by casting the static Cocos2dxActivity context, so a running
 * Cocos2dxActivity must exist or the cast fails.
 */
package com;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MyUtility
{
    /**
     * Hands the runnable to the running game's GL thread, where calls into the native side belong.
     */
    public static void RunOnGLThread(Runnable runnable)
    {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(runnable);
    }
}
