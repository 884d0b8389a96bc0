// Stand-in for the Cocos2d-x engine's edit box dialog (not rebuilt): keeps the OK button's text.
package org.cocos2dx.lib;

public class Cocos2dxEditBoxDialog {
    public static String sButtonOKText = "";

    public static void setButtonOKText(String text) {
        sButtonOKText = text;
    }
}
