// Stand-in for the game's native (C++) side behind RescueGirl's native methods, as a Robolectric
// shadow: it prints each call as "game <- Name(args)" and keeps the calls where a test can read
// them (reset() clears them). IsGameLoginOK answers whether the last OnLoginEnd gave the game a
// user.
package org.selsarex.java;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(RescueGirl.class)
public class ShadowRescueGirl extends ShadowActivity {
    public static final List<String> calls = new ArrayList<>();
    private static boolean sGameLogin = false;

    private static void told(String call) {
        System.out.println("game <- " + call);
        calls.add(call);
    }

    public static void reset() {
        calls.clear();
        sGameLogin = false;
    }

    @Implementation
    protected static boolean IsGameLoginOK() {
        return sGameLogin;
    }

    @Implementation
    protected static void OnLoginEnd(String strName, String strToken, String strUid, boolean bIsDelay) {
        sGameLogin = !strUid.isEmpty();
        told("OnLoginEnd(" + strName + ", " + strToken + ", " + strUid + ", " + bIsDelay + ")");
    }

    @Implementation
    protected static void SDKInitOK() {
        told("SDKInitOK()");
    }

    @Implementation
    protected static void SetValueByName(String strName, String strValue) {
        told("SetValueByName(" + strName + ", " + strValue + ")");
    }

    @Implementation
    protected static void SetPerformanceLevel(int iLevel) {
        told("SetPerformanceLevel(" + iLevel + ")");
    }

    @Implementation
    protected static void SetGameReLogin() {
        told("SetGameReLogin()");
    }

    @Implementation
    protected static void purgeCachedData() {
        told("purgeCachedData()");
    }

    @Implementation
    protected static void SetNetType(int iNetType) {
        told("SetNetType(" + iNetType + ")");
    }
}
