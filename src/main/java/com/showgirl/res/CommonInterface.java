/*
 * A two-method callback contract, each method taking one string, for the activity to implement.
 */
package com.showgirl.res;

/**
 * What the game's helpers call back on its activity.
 */
public interface CommonInterface
{
    void ForceClose(String strTip); // 提示后重新启动游戏

    void onGetRecordWords(String strWords); // 语音识别出的文字
}
