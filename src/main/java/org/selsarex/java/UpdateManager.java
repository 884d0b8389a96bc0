/*
 * Fetches one file over HTTP on a new thread, writes it as update.apk and, only when the whole
 * body arrived without an IOException, posts an ACTION_VIEW intent for it to the main thread. The
 * storage location follows the static m_bCanReadSD flag as it stands when the download runs, and
 * other code sets that flag. Each call starts its own thread, and nothing here cancels or waits
 * for it.
 */
package org.selsarex.java;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version's APK and opens the package installer on it.
 */
public class UpdateManager
{
    // With storage access the APK goes to external storage, else to the app's own files.
    public static boolean m_bCanReadSD = false;

    /**
     * Used from the download thread for the files directory and from the main thread to start the
     * installer, so it is held for as long as a download may run.
     */
    private final Context mContext;
    /**
     * Bound to the main looper, so the installer starts on the UI thread whichever thread called
     * checkUpdateInfo.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context)
    {
        mContext = context;
    }

    /**
     * Downloads the APK at strUrl on a background thread, then opens the installer on it from the
     * UI thread. A failed download opens nothing.
     */
    public void checkUpdateInfo(final String strUrl)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = m_bCanReadSD ? Environment.getExternalStorageDirectory() : mContext.getFilesDir();
                // A fixed name, so every download overwrites the previous file.
                final File apkFile = new File(dir, "update.apk");
                try
                {
                    HttpURLConnection connection = (HttpURLConnection) new URL(strUrl).openConnection();
                    // An error status such as 404 makes getInputStream throw an IOException, which
                    // lands in the catch below; the streams close before the finally disconnects.
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apkFile))
                    {
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the body, which ends the loop.
                        for (int iRead; (iRead = in.read(buffer)) > 0; )
                        {
                            out.write(buffer, 0, iRead);
                        }
                    } finally
                    {
                        connection.disconnect();
                    }
                } catch (IOException e)
                {
                    Log.e("UpdateManager", "download failed: " + strUrl, e);
                    // Returning here skips the post, so a failed or partial download never opens
                    // the installer.
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                        // Needed because mContext need not be an activity and starting an activity
                        // from another context requires a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });
            }
        }).start();
    }
}
