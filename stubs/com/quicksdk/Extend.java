// Stand-in for QuickSDK (a channel sign-in and billing service, not rebuilt): the channel's extras.
// The extras config, channel type and supported functions are values a test or try sets;
// callFunction keeps what was called.
package com.quicksdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Extend {
    private static final Extend sInstance = new Extend();
    public final Map<String, String> extrasConfig = new HashMap<>();
    public int channelType = 0;
    public final Set<Integer> supportedFunctions = new HashSet<>();
    public final List<Integer> calledFunctions = new ArrayList<>();

    public static Extend getInstance() {
        return sInstance;
    }

    public String getExtrasConfig(String key) {
        return extrasConfig.get(key);
    }

    public int getChannelType() {
        return channelType;
    }

    public boolean isFunctionSupported(int functionType) {
        return supportedFunctions.contains(functionType);
    }

    public void callFunction(Activity activity, int functionType) {
        // Only records the call, unlike QuickSDK, which runs the channel's function for that type.
        calledFunctions.add(functionType);
    }
}
