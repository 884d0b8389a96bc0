// Stand-in for Google's APK expansion library: only the storage flag that the game sets.
package com.android.vending.expansion.zipfile;

public class APKExpansionSupport {
    public static boolean m_bCanReadSD = false;
}
