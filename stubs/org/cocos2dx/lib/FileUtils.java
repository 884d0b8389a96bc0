// Stand-in for the Cocos2d-x engine's file utilities (not rebuilt): only the storage flag.
package org.cocos2dx.lib;

public class FileUtils {
    public static boolean m_bCanReadSD = false;
}
