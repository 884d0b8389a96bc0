/*
 * Hosts a Cocos2d-x game on Android and connects its native side with the QuickSDK login, payment
 * and account services. Static methods called from outside the activity copy their arguments into
 * static fields, then post a message to uiHandler or run a Runnable on the UI thread, where the
 * SDK call is made. Results go back to native code through the private native methods, each
 * wrapped so that MyUtility.RunOnGLThread runs it. Startup first settles storage permissions, sets
 * the m_bCanReadSD flags on four classes, and then either initialises the SDK or reports a game
 * event. Most state is static and shared, so it assumes one live instance, created by onCreate
 * before any bridge method posts to uiHandler.
 */
package org.selsarex.java;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.MyJniExport;
import com.MyUtility;
import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.showgirl.res.CommonFunction;
import com.showgirl.res.CommonInterface;
import com.why.project.permissiondialog.dialog.PermissionDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditBoxDialog;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.FileUtils;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * The class keeps one activity instance reachable through the static getContext(); the static
 * bridges cast that context back to RescueGirl, so they work only while this activity is the
 * current one.
 */
public class RescueGirl extends Cocos2dxActivity implements CommonInterface, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks
{
	/**
	 * Set by PicCut and read later on the UI thread by the crop handler; a second PicCut before
	 * the message is handled replaces the path.
	 */
	private static String PicCutTempPath = ""; // 剪切临时文件
    /**
     * Stores the image path and posts SC_NewPicCut_MSG, so the crop intent starts on the UI
     * thread; it does nothing when there is no context yet.
     */
    public static void PicCut(String picPath)
    {
        if(RescueGirl.getContext()==null) return;
        PicCutTempPath = picPath;

        Message msg = new Message();
        msg.what = SC_NewPicCut_MSG;
        uiHandler.sendMessage(msg);
    }

    /**
     * Lets the window draw the system bar backgrounds and makes the navigation bar translucent;
     * hideSystemUI calls it after setting the fullscreen flags.
     */
    protected void setStatusBarTranslation() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * Hides the navigation and status bars in sticky immersive mode, so a swipe shows the bars
     * only briefly and the game keeps the whole screen.
     */
    protected void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        setStatusBarTranslation();
    }

    /**
     * Applies immersive mode as soon as the GL view is created, before the first frame is shown.
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = super.onCreateView();
        hideSystemUI();
        return glSurfaceView;
    }


    /**
     * Full-screen flags can be lost while another window, such as a dialog, has focus, so they are
     * applied again each time this window regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
        {
            hideSystemUI();
        }
    }

    //-----------------------------------------

    static final int SC_LOGIN_MSG = 1001;
    /**
     * These what-codes, with SC_LOGIN_MSG above, are the cases handled by uiHandler; each static
     * bridge posts exactly one of them after storing its arguments in static fields.
     */
    static final int SC_Pay_MSG = 1002;
    static final int SC_CheckUpdate_MSG = 1003;
    static final int SC_SubData_MSG = 1004;
    static final int SC_ShowToast_MSG = 1005;
    static final int SC_NewPicCut_MSG = 1006;
    static final int SC_CheckNet_MSG = 1007;


    /**
     * Update address stored by CheckUpdate; the handler skips the update check when it holds one
     * character or none.
     */
    private static String mStrAddress = "";
    private static String mUrlAddress = "";
    /**
     * Tracks whether a show request for the floating button is in effect, so doShowFloatButton
     * acts on show and hide requests only when they change that state.
     */
    private static boolean mShowingFloatButton = false;
    private static long mLeftMemory = 0;
    private static UpdateManager mUpdateManager;
    /**
     * Created in onCreate; every static method that posts a message needs onCreate to have run
     * first, otherwise uiHandler is still null.
     */
    private static Handler uiHandler;

    /**
     * Numeric platform ID read from the "platform_id" meta-data in onYiSiOK; Init parses it to
     * pick the SDK app ID and key.
     */
    static String s_strPlatformID = "0";   // 平台ID
    /**
     * UID of the account the SDK last logged in; login and switch callbacks compare a new UID with
     * it to decide whether the game must log in again.
     */
    private static String s_strLoginUID = "";
    private static boolean s_gameLogin = false;
    private static String s_strClipString = "";

    /**
     * Permission set used by GetPermissions; onYiSiOK resets it to the two storage permissions,
     * and CheckPermission replaces it with the permissions the game asks for.
     */
    private static String[] s_mPermissions = { // 所有需要申请的权限
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Event name from CheckPermission; when it is longer than two characters, onPermissionsOver
     * reports it to native code instead of calling Init, and it stays set until onYiSiOK clears
     * it.
     */
    private static String mGameEvent = ""; //事件
    private static String mPermissionDesc = "游戏缺失必要权限，请务必同意权限请求！";
    private static String mPermissionSettingDesc = "游戏缺失必要权限：\n[读写手机存储]用于存储游戏数据。\n请到权限管理中手动开启！";

    /**
     * Credentials held back by OnLoginByUserInfo when an account change needs the game to log in
     * again; the next doLogin sends them once and clears the flag.
     */
    static boolean s_delayCallLogin = false;
    static String s_userID = "";
    static String s_userName = "";
    static String s_Token = "";

    /**
     * Role and server data copied in by UploadInfo and read by SubmitExtendData and doPay when
     * their messages are handled.
     */
    static int sc_iUpdateType = 1;
    static String sc_strRoleBalance = "";
    static String sc_strRoleID = "";
    static String sc_strRoleLevel = "";
    static String sc_strRoleName = "";
    static String sc_strVipLevel = "";
    static String sc_roleCreateTime = "";
    static String sc_gameRolePower = "1";
    static String sc_strServerID = "";
    static String sc_strServerName = "";
    static String sc_partyId = "0";
    static String sc_strPartyName = "无";
    static String sc_strOthers = "";

    /**
     * Order data copied in by CallPay and read by doPay on the UI thread.
     */
    static int sg_iPrice = 1;
    static  String sc_cpOrderID = "";
    static String sc_extrasParams = "";
    static  String sc_goodsID = "";
    static String sc_goodsName = "";
    static  String sc_callBackUrl = "";

    static int sg_iPayType = 0;
    static String mToastText ="";

    Handler mHandler = new Handler();

    //判断是否为强迫登录
    private static boolean mForceLogin = false;
	
	/**
	 * Stays null until onYiSiOK creates it, which is why every lifecycle callback checks it before
	 * forwarding.
	 */
	CommonFunction mCommFunc = null;	

	// 调用淡入淡出的文本框方法，设置显示的文本
	Toast mToast = null;
	// 强制杀死游戏进程退出
	private boolean mShouldGameKillProcessExit = false;

	/**
	 * True from a successful login or switch until cancel, failure, logout or a forced re-login
	 * clears it.
	 */
	private static boolean s_isLoginOK = false;

    /**
     * Keeps the screen on, then runs the engine setup, hands the activity to the SDK and
     * MyJniExport, builds uiHandler, and only after that starts the permission and SDK flow.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //无法锁定
        super.onCreate(savedInstanceState);
        Sdk.getInstance().onCreate(this);
        // MyJniExport receives the context and activity here; any of its code that reads them must
        // run after onCreate.
        MyJniExport.s_context = this.getContext();
        MyJniExport.s_currentActivity = this;

        mUpdateManager = new UpdateManager(this.getContext());
        // A Handler built with no looper argument binds to the thread that creates it, which is
        // the main thread here, so every case below runs on the UI thread.
        uiHandler = new Handler()
        {

            @Override
            public void handleMessage(final Message msg)
            {
                switch (msg.what)
                {
                    case SC_LOGIN_MSG:
                    {
                        doLogin();
                    }
                    break;

                    case SC_CheckUpdate_MSG:
                    {
                        // This return leaves handleMessage at once, so an address of zero or one
                        // character never starts an update check.
                        if(mStrAddress.length() <=1 ) return;
                        mUpdateManager.checkUpdateInfo(mStrAddress);
                    }
                    break;

                    case SC_Pay_MSG:
                    {
                        doPay();
                    }
                    break;

                    case SC_SubData_MSG:
                    {
                        SubmitExtendData();
                    }
                    break;

                    case SC_ShowToast_MSG:
                    {
                        // One Toast is reused with new text so repeated messages replace each
                        // other; a new one is made the first time and while the activity is
                        // finishing.
                        if(mToast == null || isFinishing())
                        {
                            mToast = Toast.makeText(RescueGirl.this, mToastText, Toast.LENGTH_SHORT);
                            mToast.show();
                        }
                        else
                        {
                            mToast.setText(mToastText);
                            mToast.show();
                        }
                    } // end of case
                    break;

                    case SC_NewPicCut_MSG:
                    {
                        // 系统剪切，结果写回原图
                        Uri uri = Uri.fromFile(new File(PicCutTempPath));
                        // The crop result is written to the same file URI it reads from, so the
                        // chosen image is overwritten in place.
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("crop", "true");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivity(intent);
                    }
                    break;

                    case SC_CheckNet_MSG:
                    {
                        // Reads the current connection type and passes the number to native code
                        // through SetNetType; this runs on the UI thread, not the GL thread.
                        int iConnectedType =   CommonFunction.CheckNetWorkConnected(RescueGirl.getContext());
                        SetNetType(iConnectedType);
                        Log.i("cocos2d-x", "iConnectedType = " + iConnectedType);
                    }
                    break;
                } // end of switch
            } // end of handleMessage
        };

        // These values are handed to native code on the GL thread, so they reach it only after
        // this method has returned.
        SetValueByNameGL("uuid", "NULL"); // 初始化数据GL所需
        Cocos2dxEditBoxDialog.setButtonOKText("确定"); // Cocos2dxEditBoxDialog 对话框中的确定所显示的字符

        // Starts the permission check, which ends in onPermissionsOver and, for a plain startup,
        // in Init.
        onYiSiOK();
    }

    
    /**
     * Creates CommonFunction, tells native code the app version, platform ID and performance
     * level, then either skips the storage request because of a stored refusal or checks and asks
     * for storage access.
     */
    private void onYiSiOK() // 登录游戏前,已经得到的授权
    {
    	mCommFunc = new CommonFunction(this); // 创建此变量后，开始运行程序
        SetValueByNameGL("version", CommonFunction.getAppVersionName());
        String sPlatformID = getAppMetaIntData(RescueGirl.this, "platform_id"); //平台ID
        // Null comes back only when meta-data cannot be read; a missing "platform_id" key gives
        // "0" instead, because Bundle.getInt returns 0 for an absent key.
        if(sPlatformID == null) sPlatformID = "0";
        SetValueByNameGL("platformID", sPlatformID);
        s_strPlatformID = sPlatformID;
        CommonFunction.UpdateMemoryState();
        int iLevel = CommonFunction.GetPerformanceLevel();
        SetPerformanceLevelGL(iLevel);

        // 初始化权限
        s_mPermissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        // Clearing the event makes the first onPermissionsOver after startup call Init rather than
        // report an event.
        mGameEvent = "";
        mPermissionSettingDesc = "游戏缺失必要权限：\n[读写手机存储]用于存储游戏数据。\n请到权限管理中手动开启！";

        SharedPreferences settings = getSharedPreferences("RGIsFirstRunPK", MODE_PRIVATE);
        // A refusal stored by onPermissionsDenied makes later launches start in no-storage mode
        // without showing the request again.
        if(settings!=null && settings.getBoolean("rgpermissionrefused",false))
        {
            UpdateManager.m_bCanReadSD = false;
            APKExpansionSupport.m_bCanReadSD = false;
            FileUtils.m_bCanReadSD = false;
            CommonFunction.m_bCanReadSD = false;
            onPermissionsOver();
        }
        else
        {
            checkPermissionRequestEachCombined(false);
        }
    }

    /**
     * Returns an int meta-data entry from the manifest as a decimal string; an absent or non-int
     * key yields "0", and null is returned when the activity is null, the name is empty, there is
     * no meta-data bundle, or the package lookup fails.
     */
    public static String getAppMetaIntData(Activity activity, String strDataName)
    {
        if(activity !=null && !TextUtils.isEmpty(strDataName))
        {
            try
            {
                PackageManager packageManager = activity.getPackageManager();
                if(packageManager != null)
                {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                    if(applicationInfo !=null)
                    {
                        Bundle bundle = applicationInfo.metaData;
                        if(bundle!=null)
                        {
                            // The empty-string prefix turns the int into text, so a value of 170
                            // returns "170".
                            return "" + bundle.getInt(strDataName); // 渠道标识
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
        }
        return  null;
    }

    /**
     * Final step of every permission path; with an empty or short event it calls Init, with an
     * event such as one set by CheckPermission it sends the pair ("onPermissionsOver", event) to
     * native code.
     */
    private void onPermissionsOver() // 关键 关键 关键
    {
        if (mGameEvent.length() > 2)
        {
            SetValueByNameGL("onPermissionsOver", mGameEvent);
        }
        else
        {
            Init();
        }
    }

    /**
     * Forwards results to the SDK after the engine, so SDK screens opened for login or payment get
     * their results.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * EasyPermissions turns the raw result into calls to onPermissionsGranted and
     * onPermissionsDenied below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, RescueGirl.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Grants for the voice-record request need no follow-up here; only the set from
        // GetPermissions drives the startup flow.
        if(requestCode == CommonFunction.RECORD_WORD_PERMISSION_CODE)
        {
            return;
        }
        // Only continue once every permission in the current set is held. After a partial grant,
        // EasyPermissions also calls onPermissionsDenied for the rest, and that path calls
        // onPermissionsOver, so each request finishes exactly once.
        // Storage flags follow whether storage itself is held, as the set may hold other permissions.
        if (EasyPermissions.hasPermissions(this,GetPermissions(true)))
        {
            boolean bCanReadSD = EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            UpdateManager.m_bCanReadSD = bCanReadSD;
            APKExpansionSupport.m_bCanReadSD = bCanReadSD;
            FileUtils.m_bCanReadSD = bCanReadSD;
            CommonFunction.m_bCanReadSD = bCanReadSD;
            onPermissionsOver();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A voice-record refusal only shows a dialog that leads to the system settings and leaves
        // the storage flow untouched.
        if(requestCode == CommonFunction.RECORD_WORD_PERMISSION_CODE)
        {
            new AppSettingsDialog.Builder(this)
                    .setRationale("你拒绝了录音请求，语音识别功能将无法正常工作。\n如需要,请前往设置中开启录音权限。")
                    .setTitle("缺失运行权限")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消")
                    .build()
                    .show();
            return;
        }

        // A refusal of another permission asked through CheckPermission leaves storage that is
        // already granted in use. When the "isdouyin" meta-data is 1, a storage refusal is stored
        // under "rgpermissionrefused". On later launches onYiSiOK sees it, skips the request and
        // starts in no-storage mode.
        boolean bCanReadSD = EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The refusal is remembered only when storage is still missing and the "isdouyin"
        // meta-data reads "1"; in every other case it is not stored.
        SharedPreferences settings = getSharedPreferences("RGIsFirstRunPK", MODE_PRIVATE);
        String strIsDouYinChannel = getAppMetaIntData(RescueGirl.this, "isdouyin");
        if(!bCanReadSD && settings!=null && strIsDouYinChannel!=null && strIsDouYinChannel.equals("1"))// 我是抖音渠道
        {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("rgpermissionrefused",true);
            editor.apply();
        }
        // Storage flags are set from the permissions actually held, so a refusal that leaves
        // storage granted keeps file access on.
        UpdateManager.m_bCanReadSD = bCanReadSD;
        APKExpansionSupport.m_bCanReadSD = bCanReadSD;
        FileUtils.m_bCanReadSD = bCanReadSD;
        CommonFunction.m_bCanReadSD = bCanReadSD;
        onPermissionsOver();
    }

    /**
     * Both rationale callbacks are empty; the flow continues only through the grant and deny
     * callbacks.
     */
    @Override
    public void onRationaleAccepted(int requestCode) {
    }

    @Override
    public void onRationaleDenied(int requestCode) {
    }

    /**
     * Returns the shared array last set by onYiSiOK or CheckPermission.
     */
    public String[] GetPermissions(boolean bForceAll)
    {
        return s_mPermissions;
    }

    /**
     * Maps the current permission set to the tip values shown in the request dialog.
     */
    public int[] GetPermissionTips(boolean bForceAll)
    {
        return CommonFunction.GetPermissionTip(GetPermissions(bForceAll));
    }

    /**
     * Decides whether to finish at once or show a request; every branch except the request ends in
     * onPermissionsOver, and the request ends there through the grant or deny callbacks.
     */
    public void checkPermissionRequestEachCombined(boolean bForceAll)
    {
        // Do not have permissions, request them now
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // The permission set is read once, so the check and the request below use the same
            // array.
            String[] permissions = GetPermissions(bForceAll);
            // When the whole set is held no dialog is shown; storage flags still come from the
            // storage check itself, because the set may hold other permissions.
            if (EasyPermissions.hasPermissions(this, permissions))
            {
                boolean bCanReadSD = EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                UpdateManager.m_bCanReadSD = bCanReadSD;
                APKExpansionSupport.m_bCanReadSD = bCanReadSD;
                FileUtils.m_bCanReadSD = bCanReadSD;
                CommonFunction.m_bCanReadSD = bCanReadSD;
                onPermissionsOver();
            }
            else
            {
                // Setting "closepermission" to 1 in the manifest meta-data skips the prompt and
                // runs without storage access, unless storage is already granted.
                String strIsCloseRequestPermission = getAppMetaIntData(RescueGirl.this, "closepermission");
                if(strIsCloseRequestPermission!=null && strIsCloseRequestPermission.equals("1") ) // 这个值，对于部分渠道可能要配置成1
                {
                    boolean bCanReadSD = EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    UpdateManager.m_bCanReadSD = bCanReadSD;
                    APKExpansionSupport.m_bCanReadSD = bCanReadSD;
                    FileUtils.m_bCanReadSD = bCanReadSD;
                    CommonFunction.m_bCanReadSD = bCanReadSD;
                    onPermissionsOver();
                }
                else
                {
                    // The dialog shows mPermissionDesc as its rationale and the tips from
                    // GetPermissionTips; the answer comes back through onRequestPermissionsResult.
                    EasyPermissions.requestPermissions(
                            new PermissionRequest.Builder(this, 201965, permissions)
                                    .setNegativeButtonText("0")
                                    .setPositiveButtonText("好的")
                                    .setRationale(mPermissionDesc)
                                    .setTitle("权限缺失")
                                    .setPermisionTip(GetPermissionTips(bForceAll))
                                    .build());
                }
            }
        }
        else
        {
            // Below Android 6.0 permissions are granted at install time, so storage is treated as
            // available.
            UpdateManager.m_bCanReadSD = true;
            APKExpansionSupport.m_bCanReadSD = true;
            FileUtils.m_bCanReadSD = true;
            CommonFunction.m_bCanReadSD = true;
            onPermissionsOver();
        }
    }

    /**
     * Builds a permission set from up to three names and asks for it on the UI thread, and when
     * the flow ends the event name is reported to native code; names of two characters or fewer
     * are skipped, so "" or "0" leave a slot empty.
     */
    public static void CheckPermission(String strGameEvent,String strPermissionDesc,String permissionOne,String permissionTwo,String permissionThree)
    {
        if(RescueGirl.getContext()==null) return;
        List<String> array = new ArrayList<String>();
        if(permissionOne.length() > 2)
        {
            array.add(permissionOne);
        }
        if(permissionTwo.length() > 2)
        {
            array.add(permissionTwo);
        }
        if(permissionThree.length() > 2)
        {
            array.add(permissionThree);
        }
        // When no name is usable, nothing changes: the set, the event and the description keep
        // their old values and no request is made.
        if(array.size()==0) return;
        // For example, names ("a.b.CAMERA", "", "0") give a set with one entry.
        s_mPermissions = array.toArray(new String[array.size()]);
        mGameEvent =  strGameEvent;
        mPermissionSettingDesc = strPermissionDesc;
        // The cast assumes getContext() returns an Activity; the request itself must run on the UI
        // thread, hence runOnUiThread.
        Activity currentActive = (Activity) RescueGirl.getContext();

        // 切换到UI线程，进行UI操作
        currentActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RescueGirl c = (RescueGirl) RescueGirl.getContext();
                c.checkPermissionRequestEachCombined(true);
            }
        });
    }

    /**
     * Picks the SDK app ID and key by platform ID, registers all listeners, and then starts SDK
     * initialisation.
     */
    public void Init()
    {
        String strAppID = "";
        String strAppKey  = "";
        // s_strPlatformID holds a decimal string from getAppMetaIntData or the default "0", so
        // parseInt succeeds; with "0" no branch below matches and both values stay empty.
        int iPlatformID = Integer.parseInt(RescueGirl.s_strPlatformID);
        // IDs 170 and 171 share one ID and key pair; 172 to 179 each have their own.
        if(iPlatformID >= 170 && iPlatformID <= 171)
        {
            strAppID = "YOUR_PRODUCT_CODE_170";
            strAppKey = "YOUR_PRODUCT_KEY_170";
        }
        else if(iPlatformID == 172)
        {
            strAppID = "YOUR_PRODUCT_CODE_172";
            strAppKey = "YOUR_PRODUCT_KEY_172";
        }
        else if(iPlatformID == 173)
        {
            strAppID = "YOUR_PRODUCT_CODE_173";
            strAppKey = "YOUR_PRODUCT_KEY_173";
        }

        else if(iPlatformID == 174)
        {
            strAppID = "YOUR_PRODUCT_CODE_174";
            strAppKey = "YOUR_PRODUCT_KEY_174";
        }
        else if(iPlatformID == 175)
        {
            strAppID = "YOUR_PRODUCT_CODE_175";
            strAppKey = "YOUR_PRODUCT_KEY_175";
        }
        else if(iPlatformID == 176)
        {
            strAppID = "YOUR_PRODUCT_CODE_176";
            strAppKey = "YOUR_PRODUCT_KEY_176";
        }
        else if(iPlatformID == 177)
        {
            strAppID = "YOUR_PRODUCT_CODE_177";
            strAppKey = "YOUR_PRODUCT_KEY_177";
        }
        else if(iPlatformID == 178)
        {
            strAppID = "YOUR_PRODUCT_CODE_178";
            strAppKey = "YOUR_PRODUCT_KEY_178";
        }
        else if(iPlatformID == 179)
        {
            strAppID = "YOUR_PRODUCT_CODE_179";
            strAppKey = "YOUR_PRODUCT_KEY_179";
        }
        // Listeners are set before init so that the init result, and later login events, always
        // find a notifier.
        InitListener();
        Sdk.getInstance().init(this, strAppKey, strAppID);
    }


    /**
     * Registers the SDK notifiers that turn init, login, logout, account switch, payment and exit
     * events into calls to native code and changes to the login state.
     */
    public void InitListener()
    {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier()
        {
            @Override
            public void onSuccess()
            {
                // Native code learns of SDK readiness only through this call, on the GL thread.
                SDKInitOKGL();
            }

            @Override
            public void onFailed(String code, String msg)
            {
                // A failed init shows a dialog whose button restarts the app through ForceClose.
                ForceClose("SDK初始化失败,缺少必要组件或网络错误，请检查后重新启动游戏！");
            }
        });

        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The "checkLogin" extras config enables the account-change check only when it is
                // exactly "1".
                String checkLogin = Extend.getInstance().getExtrasConfig("checkLogin");
                boolean isCheckLogin = false;
                if(checkLogin!=null && checkLogin.length() >0 && checkLogin.equals("1"))
                {
                    isCheckLogin = true;
                }

                // A different UID while the game is logged in counts as an account change:
                // credentials are held back and the game is told to log in again.
                if(isCheckLogin && !TextUtils.equals(RescueGirl.s_strLoginUID, userInfo.getUID()) && RescueGirl.IsGameLoginOK())
                {
                    OnLoginByUserInfo(userInfo,true);
                    SetGameReLoginGL();
                }
                else
                {
                    // The same account, or a game not yet logged in, gets the credentials at once.
                    OnLoginByUserInfo(userInfo,false);
                }
            }

            @Override
            public void onCancel() {

                // 用户取消登录
                OnLoginEndGL("", "", "", false);
                s_isLoginOK = false; // 登录失败的时候，应该为false
                s_strLoginUID = "";

            }

            @Override
            public void onFailed(String code, String message) {

                // 登录失败
                showToast("登录失败!");
                OnLoginEndGL("", "", "", false);
                s_isLoginOK = false; // 登录失败的时候，应该为false
                s_strLoginUID = "";

            }
        });

        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {// 注销回调的处理
            @Override
            public void onSuccess() {
                // 注销成功的处理
                OnLoginEndGL("", "", "", false);
                s_isLoginOK = false; // 登录失败的时候，应该为false
                s_strLoginUID = "";

                // When the game still counts itself logged in, it is asked to log in again;
                // otherwise a new SDK login starts at once.
                if(IsGameLoginOK())
                {
                    SetGameReLoginGL();
                }
                else // 没有登录，肯定要重新登录
                {
                    // Inside doLogin s_isLoginOK is now false, so even a forced login goes on to
                    // User.login rather than logging out again.
                    doLogin(); // 注销后，重新进行登录操作
                }
            }

            @Override
            public void onFailed(String code, String message) {
                // 注销失败的处理
            }
        });

        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {

                // Unlike the login notifier, an account switch checks the UID without reading the
                // "checkLogin" config.
                if(!TextUtils.equals(RescueGirl.s_strLoginUID, userInfo.getUID()) && RescueGirl.IsGameLoginOK())
                {
                    OnLoginByUserInfo(userInfo,true);
                    SetGameReLoginGL();
                }
                else
                {
                    OnLoginByUserInfo(userInfo,false);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                // 切换账号失败
            }

            @Override
            public void onCancel() {
                // 用户取消切换账号
            }
        });

        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

            // The three payment callbacks are empty, so payment results do not reach native code
            // through this class.
            @Override
            public void onSuccess(String cpOrderID, String orderID, String extrasParams) {
                //支付成功
            }

            @Override
            public void onFailed(String cpOrderID, String accountID, String extrasParams) {
                // 支付失败
            }

            @Override
            public void onCancel(String extrasParams) {
                // 取消支付
            }
        });

        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {

            // Finishing the activity lets onDestroy run; SdkExit sets the kill flag before calling
            // the SDK exit, so the process is then ended.
            @Override
            public void onSuccess() {
                // 退出游戏
                finish();
            }

            @Override
            public void onFailed(String code,String message) {
                // 取消退出游戏
            }

        });
    }

    /**
     * Builds the game's user ID as channel + "_" + UID and either sends the login to native code
     * now or, when bCallLogin is true, stores it for the next doLogin.
     */
    public void OnLoginByUserInfo(UserInfo userInfo,boolean bCallLogin)
    {
        String uid = userInfo.getUID();
        String username = userInfo.getUserName();// 服务端获取用户名
        String channel  = Extend.getInstance().getExtrasConfig("channel"); // 获取渠道名称
        String channelType = Integer.toString(Extend.getInstance().getChannelType()); // 获取渠道的标示
        // With a null, empty or "0" channel config the numeric channel type is used; for example
        // channel type 5 and UID "abc" give the ID "5_abc".
        if(channel==null || channel.length() <=0 || channel.equals("0"))
        {
            channel = channelType;
        }
        String token = userInfo.getToken(); // 登录令牌
        String uuid = channel + "_" + uid;
        // An empty user name falls back to that combined ID.
        if (username == null || username.length() <= 0) {
            username = uuid;
        }

        SetValueByNameGL("subChannelID", channelType); // 渠道id

        // Login state is updated in both branches, so the UID comparison in later callbacks uses
        // this account.
        s_isLoginOK = true;
        s_strLoginUID = userInfo.getUID();

        if(bCallLogin)  // 需要延迟到下次登录时再通知
        {
            s_delayCallLogin = true;
            s_userID = uuid;
            s_userName = username;
            s_Token= token;
        }
        else
        {
            OnLoginEndGL(username, token, uuid, false);
        }
    }
    
    /**
     * Runs on the UI thread through SC_LOGIN_MSG or directly from the logout callback; a stored
     * login is delivered first and no SDK call is made.
     */
    public void doLogin() // 登陆的处理
    {
    	// A stored login with an empty token is not delivered, and the SDK login below runs
    	// instead.
    	if(s_delayCallLogin && s_Token.length() > 0)
    	{
    		s_delayCallLogin = false;
    		OnLoginEndGL(s_userName, s_Token,s_userID,false);
    		return;
    	}

        // A forced login while logged in logs out first; the logout callback then starts the new
        // login through this method.
        if(mForceLogin && s_isLoginOK)
        {
            s_isLoginOK = false;
            doLogout();
        }
        else
        {
            User.getInstance().login(this);
        }
    }


    /**
     * Copies the role and server fields set by UploadInfo into a GameRoleInfo with fixed gender,
     * profession and friend list, then reports it to the SDK; the last argument is true only when
     * the update type is 2.
     */
    public void SubmitExtendData()//上传游戏数据
    {

        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(sc_strServerID);//区服ID    必须为数值类型
        gameRoleInfo.setServerName(sc_strServerName);//区服名称
        gameRoleInfo.setGameRoleName(sc_strRoleName);//游戏角色名
        gameRoleInfo.setGameRoleID(sc_strRoleID);//游戏角色ID
        gameRoleInfo.setGameBalance(sc_strRoleBalance);//游戏货币余额   必须为数值类型
        gameRoleInfo.setVipLevel(sc_strVipLevel);//vip等级     必须为数值类型
        gameRoleInfo.setGameUserLevel(sc_strRoleLevel);//游戏角色等级 必须为数值类型
        gameRoleInfo.setPartyName(sc_strPartyName);//工会名称
        gameRoleInfo.setRoleCreateTime(sc_roleCreateTime);//角色创建时间
        gameRoleInfo.setPartyId(sc_partyId);//工会ID    必须为数值类型
        gameRoleInfo.setGameRoleGender("男");//角色性别
        gameRoleInfo.setGameRolePower(sc_gameRolePower);//角色战力    必须为数值类型
        gameRoleInfo.setPartyRoleId(sc_strRoleID);//角色在工会中的ID  必须为数值类型
        gameRoleInfo.setPartyRoleName(sc_strRoleName);//角色在工会中的名称
        gameRoleInfo.setProfessionId("1");// 角色职业ID
        gameRoleInfo.setProfession("法师");// 角色职业名称
        gameRoleInfo.setFriendlist("无");//好友关系列表

        // 下面开始状态上报
        User.getInstance().setGameRoleInfo(RescueGirl.this, gameRoleInfo, sc_iUpdateType == 2);
    }

    //所有的支付都是一个样
    public void doPay()
    {
        // Builds the role info from the UploadInfo fields and a one-item order from the CallPay
        // fields, then starts the SDK payment; payments use the same path whatever type PayType
        // set.
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(sc_strServerID);//区服ID    必须为数值类型
        gameRoleInfo.setServerName(sc_strServerName);//区服名称
        gameRoleInfo.setGameRoleName(sc_strRoleName);//游戏角色名
        gameRoleInfo.setGameRoleID(sc_strRoleID);//游戏角色ID
        gameRoleInfo.setGameUserLevel(sc_strRoleLevel);//游戏角色等级 必须为数值类型

        gameRoleInfo.setVipLevel(sc_strVipLevel);//vip等级     必须为数值类型
        gameRoleInfo.setPartyId(sc_partyId);//工会ID    必须为数值类型
        gameRoleInfo.setPartyName(sc_strPartyName);//工会名称
        gameRoleInfo.setRoleCreateTime(sc_roleCreateTime);//角色创建时间
        gameRoleInfo.setGameRolePower(sc_gameRolePower);//角色战力    必须为数值类型

        gameRoleInfo.setGameBalance(sc_strRoleBalance); //角色拥有的货币数量

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(sc_cpOrderID);//订单号     必须为唯一的，不能重复的 最大长度64字符
        orderInfo.setGoodsName(sc_goodsName);//商品名称  最大长度为64字符
        orderInfo.setCount(1);                           //购买商品个数 默认设置为1
        // Amount and unit price are the same value, sg_iPrice, because the count is always 1.
        orderInfo.setAmount(sg_iPrice); //支付金额     必须为整数 单位(元)

        orderInfo.setGoodsID(sc_goodsID);//商品ID   最大长度为32字符
        orderInfo.setGoodsDesc(sc_goodsName);//商品描述 最大长度为256字符
        orderInfo.setPrice(sg_iPrice); // 价格  单位元

        orderInfo.setExtrasParams(sc_extrasParams); // 用户自定义数据(最大1024位)

        Payment.getInstance().pay(this, orderInfo,gameRoleInfo);//调用支付
    }

    /**
     * True when the SDK shows its own exit dialog, in which case the game's own dialog is not
     * shown.
     */
    private boolean IsSDKHaveExit()
    {
        return QuickSDK.getInstance().isShowExitDialog();
    }

    /**
     * The outcome arrives through the exit notifier, whose success callback finishes the activity.
     */
    private void ExitGame()
    {
        Sdk.getInstance().exit(RescueGirl.this);
    }

    
    /**
     * The outcome arrives through the logout notifier set in InitListener.
     */
    public void doLogout()
    {
        User.getInstance().logout(this);
    }

    /**
     * Opens the SDK user centre only if the SDK reports that function as supported; otherwise
     * nothing happens.
     */
    public void doUserCenter()// 显示用户中心
    {
        if(Extend.getInstance().isFunctionSupported(102)) // 用户中心
        {
            Extend.getInstance().callFunction(RescueGirl.this, 102);
        }
    }

    public void doShowFloatButton(boolean bshow) // 显示浮点按钮
    {
        // A show request is acted on only while the flag is false, and it sets the flag whether or
        // not the function is supported. A hide request is acted on only while the flag is set,
        // and clears it, so the button can be shown again.
        if(!mShowingFloatButton && bshow)
        {
            mShowingFloatButton = true;
            if(Extend.getInstance().isFunctionSupported(103)) // 显示浮动按钮
            {
                Extend.getInstance().callFunction(RescueGirl.this, 103);
            }
        }
        else
        {
            if(mShowingFloatButton && !bshow)
            {
                mShowingFloatButton = false;
                if(Extend.getInstance().isFunctionSupported(104)) // 隐藏浮动按钮
                {
                    Extend.getInstance().callFunction(RescueGirl.this, 104);
                }
            }
        }
    }

    /**
     * A hide request does nothing; only a show request on a supporting SDK opens the forum.
     */
    public void doShowGameBBS(boolean bshow)
    {
        if(bshow && Extend.getInstance().isFunctionSupported(101)) // 论坛
        {
            Extend.getInstance().callFunction(RescueGirl.this, 101);
        }
    }

    /**
     * Stores whether the login must be forced and posts SC_LOGIN_MSG, so doLogin runs on the UI
     * thread.
     */
    public static void CallLogin(boolean bforce)
    {
        mForceLogin = bforce;
        Message msg = new Message();
        msg.what = SC_LOGIN_MSG;
        uiHandler.sendMessage(msg);
    }

    /**
     * Only stores the value; doPay does not read it.
     */
    public static void PayType(int iPayid)
    {
        sg_iPayType = iPayid;
    }

    /**
     * Stores the order fields and posts SC_Pay_MSG; doPay reads whatever values are current when
     * the message is handled.
     */
    public static void CallPay(int iMobileOrMoneyPrice,String strOrderID,String strExtData, String strShopID, String strProductName, String strNotice)
    {
        sg_iPrice = iMobileOrMoneyPrice;
        sc_cpOrderID = strOrderID;
        sc_extrasParams = strExtData;
        sc_goodsID = strShopID;
        sc_goodsName = strProductName;
        sc_callBackUrl = strNotice;

        Message msg = new Message();
        msg.what = SC_Pay_MSG;
        uiHandler.sendMessage(msg);
    }

    /**
     * Stores the address and posts SC_CheckUpdate_MSG; the handler skips addresses of one
     * character or none.
     */
    public static void CheckUpdate(String szAddress)
    {
        mStrAddress = szAddress;
        Message msg = new Message();
        msg.what = SC_CheckUpdate_MSG;
        uiHandler.sendMessage(msg);
    }

    /**
     * Stores the role and server fields shared with doPay and posts SC_SubData_MSG so they are
     * reported on the UI thread.
     */
    public static void UploadInfo(int iUptype, String strRoleBalance, String strRoleID, String strRoleLevel, String strRoleName, String strVipLevel, String strRoleCreateTime, String strRolePower, String strServerID, String strServerName, String strPartyID, String strPartyName, String strOthers)
    {
        sc_iUpdateType = iUptype;
        sc_strRoleBalance = strRoleBalance;
        sc_strRoleID = strRoleID;
        sc_strRoleLevel = strRoleLevel;
        sc_strRoleName = strRoleName;
        sc_strVipLevel = strVipLevel;
        sc_roleCreateTime = strRoleCreateTime;
        sc_gameRolePower = strRolePower;
        sc_strServerID = strServerID;
        sc_strServerName = strServerName;
        sc_partyId = strPartyID;
        sc_strPartyName = strPartyName;
        sc_strOthers = strOthers;

        Message msg = new Message();
        msg.what = SC_SubData_MSG;
        uiHandler.sendMessage(msg);
    }

    public static void UploadInfo2(int iType, String strValue)
    {
    }

    /**
     * Opens the user centre on the UI thread; this and the next three bridges do nothing when no
     * context exists yet.
     */
    public static void UserCenter() // 用户中心
    {
        if(RescueGirl.getContext()==null) return;

        Activity currentActive = (Activity) RescueGirl.getContext();

        // 切换到UI线程，进行UI操作
        currentActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RescueGirl c = (RescueGirl) RescueGirl.getContext();
                c.doUserCenter();
            }
        });
    }

    /**
     * Hands the request to doShowFloatButton on the UI thread, where the stored flag filters
     * repeated requests.
     */
    public static void ShowFloatButton(boolean bShow)
    {
        if(RescueGirl.getContext()==null) return;

        Activity currentActive = (Activity) RescueGirl.getContext();
        // 切换到UI线程，进行UI操作
        currentActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RescueGirl c = (RescueGirl) RescueGirl.getContext();
                c.doShowFloatButton(bShow);
            }
        });
    }

    public static void ShowGameBBS(boolean bshow) // 显示游戏的论坛
    {
        if(RescueGirl.getContext()==null) return;

        Activity currentActive = (Activity) RescueGirl.getContext();

        // 切换到UI线程，进行UI操作
        currentActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RescueGirl c = (RescueGirl) RescueGirl.getContext();
                c.doShowGameBBS(bshow);
            }
        });
    }
    
    /**
     * Logs out on the UI thread whatever bforce is; the result arrives through the logout
     * notifier.
     */
    public static void CallLogout(boolean bforce) // 进入注销函数
    {
        if(RescueGirl.getContext()==null) return;
        Activity currentActive = (Activity) RescueGirl.getContext();

        // 切换到UI线程，进行UI操作
        currentActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RescueGirl c = (RescueGirl) RescueGirl.getContext();
                c.doLogout();

            }
        });
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW; the intent is started on the UI thread
     * from the current context.
     */
    public  static void OpenWebView(final String fiStrUrl)
    {
        if(RescueGirl.getContext()==null)
        {
            return ;
        }
        Activity currentActive = (Activity) RescueGirl.getContext();
        // 切换到UI线程，进行UI操作
        currentActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(fiStrUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                RescueGirl.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Back-key exit: either the SDK's own exit flow or a confirm dialog; both paths refresh local
     * notifications and set the kill flag before the activity ends.
     */
    private void SdkExit()//SDK 退出处理
    {
        // When the SDK has its own exit dialog, the game's dialog would show a second prompt, so
        // only the SDK's is used.
        if(IsSDKHaveExit())
        {
            CommonFunction.ClearLocalNotification();
            CommonFunction.ShowLocalNotification();
            mShouldGameKillProcessExit = true;
            ExitGame();
        }
        else
        {
            // Only the confirm button exits; cancel closes the dialog and the game keeps running.
            PermissionDialog p = PermissionDialog.CreateAlert(RescueGirl.this, "", "真的要离开了吗? \n 记得常回来看看哦。\n女神们会想你的!", true);
            p.setCallbackListener(new PermissionDialog.OnCallbackListener() {
                @Override
                public void onCertainButtonClick() {
                    CommonFunction.ClearLocalNotification();
                    CommonFunction.ShowLocalNotification();
                    mShouldGameKillProcessExit = true;
                    finish();
                }
    
                @Override
                public void onCancelButtonClick() 
                {}
            }).SetOkText("退出游戏").SetCancelText("再玩一会").show();
        }
    }



    /**
     * Shows a message that cannot be cancelled; its button restarts the app by launching its own
     * entry activity, then ends the current process.
     */
    @Override
    public void ForceClose(String strTip) {

        PermissionDialog p = PermissionDialog.CreateAlert(RescueGirl.this, "", strTip, false);
        p.setCallbackListener(new PermissionDialog.OnCallbackListener() {
            @Override
            public void onCertainButtonClick() {
                CommonFunction.ClearLocalNotification();
                CommonFunction.ShowLocalNotification();

                // finish only marks the activity for closing; the restart intent below is still
                // started from this process before it is killed.
                finish();

                mShouldGameKillProcessExit = true;
                //根据应用的包名重新启动本应用
                if(RescueGirl.getContext()==null)
                {
                    Log.i("ForceClose", "RescueGirl.getContext(): "+RescueGirl.getContext());
                    return;
                }

                // The launch intent for this package, with CLEAR_TOP and a "REBOOT" extra, starts
                // the app again after the process dies.
                Intent intent=RescueGirl.getContext().getPackageManager().getLaunchIntentForPackage(RescueGirl.getContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("REBOOT","reboot");
                RescueGirl.getContext().startActivity(intent);
                //结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
                android.os.Process.killProcess(android.os.Process.myPid());
                // Exit follows killProcess as a second way to end the process.
                System.exit(0);
            }

            @Override
            public void onCancelButtonClick()
            {}
        }).SetOkText("确定").show();


    }

    /**
     * Recognised speech is sent to native code under the name "onGetRecordWords"; null or empty
     * text is dropped.
     */
    @Override
    public void onGetRecordWords(String strWords)
    {
        if(strWords!=null && strWords.length() > 0)
        {
            SetValueByNameGL("onGetRecordWords", strWords);
        }
    }

    /**
     * Stores the text and posts SC_ShowToast_MSG, so the toast is shown on the UI thread whatever
     * thread calls this.
     */
    private void showToast(String str)
    {
        mToastText = str;
        Message msg = new Message();
        msg.what = SC_ShowToast_MSG;
        uiHandler.sendMessage(msg);

    }

    /**
     * Forwards the start to CommonFunction, once it exists, and then to the SDK, after the engine.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        if(mCommFunc!=null) mCommFunc.onStart();
        Sdk.getInstance().onStart(this);

    }

    // Activity.onRestart() 方法在首次启动不会被调用，只有当重新活动时，才会调用
    @Override
    protected void onRestart()
    {
        super.onRestart();
        if(mCommFunc!=null) mCommFunc.onRestart();
        Sdk.getInstance().onRestart(this);

    }

    /**
     * Passes new intents to the SDK so it can handle launches into the running activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent); // 新的intent传递
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        if(mCommFunc!=null) mCommFunc.onResume();
        Sdk.getInstance().onResume(this);
    }

    /**
     * On pause and stop, CommonFunction is told before the engine and the SDK after it, the
     * reverse of the order used on start and resume.
     */
    @Override
    protected void onPause()
    {
        if(mCommFunc!=null) mCommFunc.onPause();
        super.onPause();
        Sdk.getInstance().onPause(this);
    }

    @Override
    public void onStop()
    {
        if(mCommFunc!=null) mCommFunc.onStop();
        super.onStop();
        Sdk.getInstance().onStop(this);

    }

    /**
     * Back starts the exit flow and Menu is consumed; both return true, and any other key returns
     * false without reaching the superclass.
     */
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) // 按键监听
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Log.i("cocos2d-x", "onback");
           SdkExit();
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            Log.i("cocos2d-x", "onmenu");
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Native entry points; the static wrappers further down call most of them through
     * MyUtility.RunOnGLThread.
     */
    private static native boolean IsGameLoginOK();
    private static native void OnLoginEnd(String strName,String strToken,String strUid,boolean bIsDelay); // 登录后，设置玩用户名和密码

    private static native void SDKInitOK();
    private static native void SetPause(boolean bPause); // 进入暂停

    private static native int GetActivityOpenTime(int dayOrWeek);

    private static native void SetValueByName(String strName,String strValue);

    private static native void SetPerformanceLevel(int iLevel);

    private static native void SetGameReLogin(); // 重新切换账号

    private static native void purgeCachedData(); // 在内存不足的时候，释放缓存

    private static native void SetNetType(int iNetType);


    /**
     * When the kill flag is set, the kill is posted to mHandler, so it runs only after onDestroy
     * and the SDK's onDestroy have returned.
     */
    @Override
    public void onDestroy()
    {
        if(mCommFunc!=null) mCommFunc.onDestroy();
        super.onDestroy();
        Sdk.getInstance().onDestroy(this);

        if (mShouldGameKillProcessExit)
        {
            mHandler.post(new Runnable() {
                public void run() {
                    // 杀死当前进程
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        }
    }

    /**
     * Posts SC_CheckNet_MSG, so the connection type is read on the UI thread and then passed to
     * native code; it does nothing before a context exists.
     */
    public static void CheckNetwork()
    {
        if(RescueGirl.getContext()==null) return;
        Message msg = new Message();
        msg.what = SC_CheckNet_MSG;
        uiHandler.sendMessage(msg);
    }

    /**
     * Wraps OnLoginEnd in a Runnable for MyUtility.RunOnGLThread; the GL wrappers below all follow
     * this pattern, and the final arguments let the Runnable capture the values.
     */
    private static void OnLoginEndGL(final  String fStrName, final  String fstrToken, final  String fstrMemberID, final  boolean fbAuto)
    {
        MyUtility.RunOnGLThread(new Runnable() {
            @Override
            public void run() {
            RescueGirl.OnLoginEnd(fStrName,fstrToken,fstrMemberID,fbAuto);
            }
        });
    }
    
    private static void SDKInitOKGL()
    {
        MyUtility.RunOnGLThread(new Runnable() {
            @Override
            public void run() {
                RescueGirl.SDKInitOK();
            }
        });
    }
    
    private static void SetGameReLoginGL()
    {
        MyUtility.RunOnGLThread(new Runnable() {
            @Override
            public void run() {
                RescueGirl.SetGameReLogin();
            }
        });
    }

    private static void SetPauseGL(final boolean fbPause)
    {
        MyUtility.RunOnGLThread(new Runnable() {
            @Override
            public void run() {
                RescueGirl.SetPause(fbPause);
            }
        });
    }
    
    private static void SetPerformanceLevelGL(final int fiLevel) // 在GL线程全执行
    {
        MyUtility.RunOnGLThread(new Runnable() {
            @Override
            public void run() {
                RescueGirl.SetPerformanceLevel(fiLevel);
            }
        });
    }

    /**
     * Sends a name/value pair to native code; every SetValueByNameGL call in this class goes
     * through here.
     */
    private static void SetValueByNameGL(final String fstrName, final String fstrValue)
    {
        MyUtility.RunOnGLThread(new Runnable() {
            @Override
            public void run() {
                RescueGirl.SetValueByName(fstrName,fstrValue);
            }
        });
    }
    
    /**
     * Cached data is purged in native code on the GL thread, and only while a context exists.
     */
    @Override
    public void onLowMemory() // 有时候一些方法会回收内存
    {
        super.onLowMemory();
        Log.i("cocos2d-x", "onLowMemory");
        if(RescueGirl.getContext()==null) return;
        MyUtility.RunOnGLThread(new Runnable() {
            @Override
            public void run() {
                RescueGirl.purgeCachedData();
            }
        });

    }

    /**
     * Only logs the trim level; caches are purged only on onLowMemory.
     */
    @Override
    public void onTrimMemory(int level)  // 处理内存不足
    {
        super.onTrimMemory(level);
        Log.i("cocos2d-x", "onTrimMemory" + level);
    }

}
