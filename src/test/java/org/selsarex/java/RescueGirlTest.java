/*
 * Robolectric tests that drive RescueGirl through its static entry points, callbacks and
 * lifecycle. ShadowRescueGirl records each call to the game as a formatted string in game, and the
 * SDK classes (User, Extend, QuickSDK, Payment) expose public fields that the tests set and read.
 * Each test resets that state, starts the activity with chosen permissions, and idles the main
 * looper so posted work runs. It then asserts on the recorded calls, started intents, dialogs,
 * alarms and notifications.
 */
package org.selsarex.java;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.mx.beltera.R;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.showgirl.res.CommonFunction;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The recorder, the SDK singletons and RescueGirl's static fields outlive a test, which is why
 * resetGameAndSdk runs first and why tests that start twice clear game in between.
 */
@RunWith(RobolectricTestRunner.class)
public class RescueGirlTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String[] STORAGE = {READ, WRITE};
    /**
     * Tests compare whole strings, so this must match the recorder's format exactly: empty name,
     * token and id, then false.
     */
    private static final String EMPTY_LOGIN = "OnLoginEnd(, , , false)";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the recorder's own list, not a copy, so game.clear() empties what later calls append
     * to.
     */
    private final List<String> game = ShadowRescueGirl.calls;
    private ActivityController<RescueGirl> controller;
    private RescueGirl activity;

    @Before
    public void resetGameAndSdk() {
        ShadowRescueGirl.reset();
        User.getInstance().account = null;
        Extend extend = Extend.getInstance();
        extend.extrasConfig.clear();
        extend.supportedFunctions.clear();
        extend.calledFunctions.clear();
        extend.channelType = 0;
        QuickSDK.getInstance().showExitDialog = false;
        // Cleared so that a login deferred in one test cannot be replayed in the next.
        RescueGirl.s_delayCallLogin = false;
    }

    private void start(String... granted) {
        // Permissions are granted before the activity is built, because its start decides there
        // whether to ask for storage.
        shadowOf(app).grantPermissions(granted);
        controller = Robolectric.buildActivity(RescueGirl.class).setup();
        activity = controller.get();
        // Lets whatever the start posted to the main looper run before the test looks at game.
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so work the code under test posted there is
        // finished before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void meta(String name, int value) {
        // Writes into the package's own metadata, which a later start reads; the value stays for
        // the rest of the test, which refusalIsStoredForTheNextStartOnlyWithIsdouyin relies on.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putInt(name, value);
    }

    /** The player answers Android's permission request. */
    private void answer(int requestCode, String[] perms, int... results) {
        // results must be at least as long as perms; each grant is applied in the shadow before
        // delivery, so permission checks inside the handler agree with the answer.
        for (int i = 0; i < perms.length; i++) {
            if (results[i] == PERMISSION_GRANTED) shadowOf(app).grantPermissions(perms[i]);
        }
        activity.onRequestPermissionsResult(requestCode, perms, results);
        idle();
    }

    private void login(String uid) {
        // For uid "1001" this gives name1001 and token1001, which is why the assertions expect
        // "OnLoginEnd(name1001, token1001, ...)".
        User.getInstance().account = new UserInfo(uid, "name" + uid, "token" + uid);
        RescueGirl.CallLogin(false);
        idle();
    }

    private static AlertDialog dialog() {
        // Null when no dialog has been shown, which assertNull(dialog()) uses to prove that none
        // appeared.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(int button) {
        // Throws if no dialog is showing; the idle afterwards runs whatever the button's handler
        // posted.
        dialog().getButton(button).performClick();
        idle();
    }

    private Intent started() {
        // Each call takes the next started intent off the queue, so two calls never return the
        // same intent.
        return shadowOf(app).getNextStartedActivity();
    }

    private AlarmManager alarms() {
        return (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    // 1, 3
    @Test
    public void startTellsTheGameItsDataAndInitsTheSdk() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3 << 30 bytes is 3 GiB, between 2 and 4 GiB, so the expected performance level is 1; the
        // exact list also fixes the order in which start tells the game things.
        memory.totalMem = 3L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        start(STORAGE);
        assertEquals(Arrays.asList("SetValueByName(uuid, NULL)", "SetValueByName(version, 1.0)",
                "SetValueByName(platformID, 170)", "SetPerformanceLevel(1)", "SDKInitOK()"), game);
    }

    // 2
    @Test
    public void storagePermissionGrantedAtStart() {
        start();
        // With nothing granted, start asks for both storage permissions under code 201965 and
        // holds back SDK init until they are answered.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(201965, request.requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));
        assertFalse(game.contains("SDKInitOK()"));
        answer(201965, STORAGE, PERMISSION_GRANTED, PERMISSION_GRANTED);
        assertTrue(UpdateManager.m_bCanReadSD && CommonFunction.m_bCanReadSD);
        assertTrue(game.contains("SDKInitOK()"));
    }

    @Test
    public void partialGrantContinuesOnceWithoutStorage() {
        start();
        // One grant out of two counts as no storage, and init still happens exactly once.
        answer(201965, STORAGE, PERMISSION_GRANTED, PERMISSION_DENIED);
        assertFalse(UpdateManager.m_bCanReadSD || CommonFunction.m_bCanReadSD);
        assertEquals(1, game.stream().filter("SDKInitOK()"::equals).count());

        // A later grant of another permission, asked or already held, leaves storage off.
        String[] record = {Manifest.permission.RECORD_AUDIO};
        // The record check reuses request code 201965; neither its grant nor a second check with
        // the permission already held turns storage on.
        RescueGirl.CheckPermission("onRecord", "录音", Manifest.permission.RECORD_AUDIO, "", "");
        idle();
        answer(201965, record, PERMISSION_GRANTED);
        assertFalse(UpdateManager.m_bCanReadSD);
        RescueGirl.CheckPermission("onRecord", "录音", Manifest.permission.RECORD_AUDIO, "", "");
        idle();
        assertFalse(UpdateManager.m_bCanReadSD);
    }

    @Test
    public void refusalIsStoredForTheNextStartOnlyWithIsdouyin() {
        start();
        // Without the isdouyin metadata a refusal is not written to the RGIsFirstRunPK
        // preferences.
        answer(201965, STORAGE, PERMISSION_DENIED, PERMISSION_DENIED);
        assertTrue(game.contains("SDKInitOK()"));
        assertFalse(app.getSharedPreferences("RGIsFirstRunPK", 0).getBoolean("rgpermissionrefused", false));

        meta("isdouyin", 1);
        start();
        answer(201965, STORAGE, PERMISSION_DENIED, PERMISSION_DENIED);
        // Cleared so the checks below concern only the third start, which finds the stored
        // refusal, asks nothing and still inits the SDK.
        game.clear();
        start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(UpdateManager.m_bCanReadSD);
        assertTrue(game.contains("SDKInitOK()"));
    }

    @Test
    public void closepermissionSkipsTheRequest() {
        meta("closepermission", 1);
        // closepermission skips the request entirely, so FileUtils' flag stays off even though
        // init goes ahead.
        start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(FileUtils.m_bCanReadSD);
        assertTrue(game.contains("SDKInitOK()"));

        start(STORAGE);
        // With storage held and closepermission still set, a camera check yields its
        // onPermissionsOver event and FileUtils' flag is on.
        RescueGirl.CheckPermission("onCamera", "相机", Manifest.permission.CAMERA, "", "");
        idle();
        assertTrue(game.contains("SetValueByName(onPermissionsOver, onCamera)"));
        assertTrue(FileUtils.m_bCanReadSD);
    }

    @Test
    public void initKeysByPlatformIdAndFailureForcesClose() {
        start(STORAGE);
        game.clear();
        // The platform id is a static the test sets before calling Init directly; 171 inits and
        // 180 fails, showing the dialog without any further call to the game, so the size stays 1.
        RescueGirl.s_strPlatformID = "171";
        activity.Init();
        idle();
        assertEquals(Arrays.asList("SDKInitOK()"), game);

        RescueGirl.s_strPlatformID = "180";
        activity.Init();
        idle();
        assertEquals(1, game.size());
        assertEquals("SDK初始化失败,缺少必要组件或网络错误，请检查后重新启动游戏！", shadowOf(dialog()).getMessage());
    }

    // 4
    @Test
    public void loginTellsTheGameTheUser() {
        start(STORAGE);
        // With channel "qq" the user id becomes "qq_1001", and the subChannelID from channelType
        // 24 is sent before the login.
        Extend.getInstance().extrasConfig.put("channel", "qq");
        Extend.getInstance().channelType = 24;
        game.clear();
        login("1001");
        assertEquals(Arrays.asList("SetValueByName(subChannelID, 24)", "OnLoginEnd(name1001, token1001, qq_1001, false)"), game);
    }

    @Test
    public void channelNameFallsBackToTheChannelType() {
        start(STORAGE);
        Extend.getInstance().channelType = 24;
        // A channel of "0" falls back to channelType, giving "24_1001".
        Extend.getInstance().extrasConfig.put("channel", "0");
        login("1001");
        assertTrue(game.contains("OnLoginEnd(name1001, token1001, 24_1001, false)"));
    }

    @Test
    public void failedOrCancelledLoginTellsTheGameAnEmptyLogin() {
        start(STORAGE);
        game.clear();
        // The account was reset to null, so this login fails with a toast and the empty login.
        RescueGirl.CallLogin(false);
        idle();
        assertEquals("登录失败!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(EMPTY_LOGIN), game);

        // A cancel from the SDK's login notifier also reaches the game as the empty login.
        QuickSDK.getInstance().loginNotifier.onCancel();
        idle();
        assertEquals(Arrays.asList(EMPTY_LOGIN, EMPTY_LOGIN), game);
    }

    // 5
    @Test
    public void accountSwitchAsksForReloginAndTheNextLoginReplaysIt() {
        start(STORAGE);
        login("1001");
        game.clear();
        // A switch after a game login is not a login: the game gets subChannelID 0 and a request
        // to log in again.
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(new UserInfo("2002", "name2002", "token2002"));
        idle();
        assertEquals(Arrays.asList("SetValueByName(subChannelID, 0)", "SetGameReLogin()"), game);

        User.getInstance().account = null;
        // The first call replays the switched user even though no account is set; the second finds
        // nothing left and gives the empty login, and subList(2, 4) skips the two entries from the
        // switch.
        RescueGirl.CallLogin(false);
        RescueGirl.CallLogin(false);
        idle();
        assertEquals(Arrays.asList("OnLoginEnd(name2002, token2002, 0_2002, false)", EMPTY_LOGIN), game.subList(2, 4));
    }

    @Test
    public void checkLoginDefersAnotherUidAndOnlyATokenIsReplayed() {
        start(STORAGE);
        // With checkLogin set to "1", logging in twice with the same uid asks for no relogin.
        Extend.getInstance().extrasConfig.put("checkLogin", "1");
        login("1001");
        login("1001");
        assertFalse(game.contains("SetGameReLogin()"));
        game.clear();
        // A different uid with an empty token still asks for a relogin.
        User.getInstance().account = new UserInfo("2002", "name2002", "");
        RescueGirl.CallLogin(false);
        idle();
        assertEquals(Arrays.asList("SetValueByName(subChannelID, 0)", "SetGameReLogin()"), game);

        User.getInstance().account = null;
        // This null-account login ends in the empty login, so the tokenless user was not replayed.
        RescueGirl.CallLogin(false);
        idle();
        assertEquals(EMPTY_LOGIN, game.get(game.size() - 1));
    }

    // 6
    @Test
    public void forcedLoginWithASessionLogsOutFirst() {
        start(STORAGE);
        login("1001");
        game.clear();
        // A forced login with a session gives the empty login and then a relogin request; the
        // second forced call, with the account still set, logs in as 1001.
        RescueGirl.CallLogin(true);
        idle();
        assertEquals(Arrays.asList(EMPTY_LOGIN, "SetGameReLogin()"), game);

        RescueGirl.CallLogin(true);
        idle();
        assertEquals("OnLoginEnd(name1001, token1001, 0_1001, false)", game.get(game.size() - 1));
    }

    // 7
    @Test
    public void logoutWithoutAGameLoginLogsInAgain() {
        start(STORAGE);
        // The account is set without CallLogin, so the game never had a login; logout then gives
        // the empty login followed by a fresh login of the same account.
        User.getInstance().account = new UserInfo("1001", "name1001", "token1001");
        game.clear();
        RescueGirl.CallLogout(false);
        idle();
        assertEquals(Arrays.asList(EMPTY_LOGIN, "SetValueByName(subChannelID, 0)",
                "OnLoginEnd(name1001, token1001, 0_1001, false)"), game);
    }

    // 8, 9
    @Test
    public void payAndRoleDataReachTheSdk() {
        start(STORAGE);
        // Per the assertions, a first argument of 2 sets roleCreated and 1 clears it; each upload
        // replaces User's role info.
        RescueGirl.UploadInfo(2, "100", "r7", "12", "Lily", "3", "1700000000", "900", "5", "S5", "9", "Guild", "");
        idle();
        assertEquals("r7", User.getInstance().roleInfo.gameRoleID);
        assertTrue(User.getInstance().roleCreated);
        RescueGirl.UploadInfo(1, "100", "r7", "13", "Lily", "3", "1700000000", "900", "5", "S5", "9", "Guild", "");
        idle();
        assertFalse(User.getInstance().roleCreated);

        RescueGirl.PayType(1);
        // The pay call fills the order from its arguments and takes the role from the latest
        // upload, hence level "13" rather than "12"; amount 6 arrives as 6.0.
        RescueGirl.CallPay(6, "order1", "ext", "gem6", "Gems", "http://notify");
        idle();
        Payment payment = Payment.getInstance();
        assertEquals(Arrays.asList("order1", "gem6", "Gems", "ext"), Arrays.asList(payment.order.cpOrderID,
                payment.order.goodsID, payment.order.goodsName, payment.order.extrasParams));
        assertEquals(6.0, payment.order.amount, 0);
        assertEquals("13", payment.roleInfo.gameUserLevel);
    }

    // 10
    @Test
    public void updateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        byte[] apk = {'P', 'K', 3, 4, 42};
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        try {
            start(STORAGE);
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // The later check that every UpdateManager log names /missing.apk shows that "x"
            // leaves no such log.
            RescueGirl.CheckUpdate("x");
            idle();
            // The server answers 404 here, so the download fails, is logged with its URL and opens
            // nothing.
            RescueGirl.CheckUpdate(base + "/missing.apk");
            idle();
            // The download runs on its own thread, so this polls for up to 100 × 50 ms = 5 s until
            // a log appears.
            for (int i = 0; i < 100 && ShadowLog.getLogsForTag("UpdateManager").isEmpty(); i++) Thread.sleep(50);
            idle();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UpdateManager");
            assertFalse(logs.isEmpty());
            assertTrue(logs.stream().allMatch(log -> log.msg.endsWith("/missing.apk")));
            assertNull(started());

            RescueGirl.CheckUpdate(base + "/game.apk");
            Intent intent = null;
            // Each round idles because the installer intent is posted to the main looper only
            // after the download thread finishes.
            for (int i = 0; i < 100 && intent == null; i++) {
                Thread.sleep(50);
                idle();
                intent = started();
            }
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("application/vnd.android.package-archive", intent.getType());
            // The intent carries a file Uri, so its path leads straight to the written file,
            // compared byte for byte with what the server sent.
            assertTrue(Arrays.equals(apk, Files.readAllBytes(new File(intent.getData().getPath()).toPath())));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    // 11
    @Test
    public void checkNetworkTellsTheGameTheNetType() {
        start(STORAGE);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wifi maps to 1 and no active network to 0, as in CheckNetWorkConnected.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RescueGirl.CheckNetwork();
        idle();
        shadowOf(manager).setActiveNetworkInfo(null);
        RescueGirl.CheckNetwork();
        idle();
        assertEquals(Arrays.asList("SetNetType(1)", "SetNetType(0)"), game.subList(game.size() - 2, game.size()));
    }

    // 12
    @Test
    public void gamePermissionRequestEndsWithItsEvent() {
        start(STORAGE);
        game.clear();
        // This call makes no request and, since the final list holds only onRecord's event, sends
        // no event either.
        RescueGirl.CheckPermission("evt", "d", "ab", "", "x");
        idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        String[] record = {Manifest.permission.RECORD_AUDIO};
        RescueGirl.CheckPermission("onRecord", "录音", Manifest.permission.RECORD_AUDIO, "", "");
        idle();
        assertEquals(Arrays.asList(record), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // The record grant, answered under 201965, ends with an onPermissionsOver event naming
        // onRecord.
        answer(201965, record, PERMISSION_GRANTED);
        assertEquals(Arrays.asList("SetValueByName(onPermissionsOver, onRecord)"), game);

        // Refusing another permission leaves the storage already granted in use.
        meta("isdouyin", 1);
        String[] camera = {Manifest.permission.CAMERA};
        RescueGirl.CheckPermission("onCamera", "相机", Manifest.permission.CAMERA, "", "");
        idle();
        // A refused camera permission still sends its event and stores nothing, even with isdouyin
        // set.
        answer(201965, camera, PERMISSION_DENIED);
        assertTrue(game.contains("SetValueByName(onPermissionsOver, onCamera)"));
        assertTrue(UpdateManager.m_bCanReadSD && FileUtils.m_bCanReadSD);
        assertFalse(app.getSharedPreferences("RGIsFirstRunPK", 0).getBoolean("rgpermissionrefused", false));
    }

    // 13
    @Test
    public void recordPermissionDeniedOffersTheSettings() {
        start(STORAGE);
        String[] record = {Manifest.permission.RECORD_AUDIO};
        // Under RECORD_WORD_PERMISSION_CODE a grant shows no dialog.
        answer(CommonFunction.RECORD_WORD_PERMISSION_CODE, record, PERMISSION_GRANTED);
        assertNull(dialog());
        // A denial shows a dialog but leaves storage on and triggers no second SDK init; its
        // positive button opens this package's settings page.
        answer(CommonFunction.RECORD_WORD_PERMISSION_CODE, record, PERMISSION_DENIED);
        assertTrue(UpdateManager.m_bCanReadSD);
        assertEquals(1, game.stream().filter("SDKInitOK()"::equals).count());
        click(DialogInterface.BUTTON_POSITIVE);
        Intent intent = started();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.mx.beltera", intent.getDataString());
    }

    // 14
    @Test
    public void recognisedWordsReachTheGameUnlessEmpty() {
        start(STORAGE);
        game.clear();
        // An empty string is dropped, so only the non-empty words reach the game.
        activity.onGetRecordWords("");
        activity.onGetRecordWords("你好");
        idle();
        assertEquals(Arrays.asList("SetValueByName(onGetRecordWords, 你好)"), game);
    }

    // 15, 18
    @Test
    public void webViewAndPictureCropStartActivities() {
        start(STORAGE);
        RescueGirl.OpenWebView("https://example.org/news");
        idle();
        Intent web = started();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.org/news", web.getDataString());

        // The path becomes a file: Uri, and the crop writes its result back to the same Uri.
        RescueGirl.PicCut("/sdcard/head.png");
        idle();
        Intent crop = started();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals("file:///sdcard/head.png", crop.getDataString());
        assertEquals("image/*", crop.getType());
        assertEquals(crop.getData(), crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));
    }

    // 16, 17
    @Test
    public void floatButtonUserCentreAndForumCallSdkFunctions() {
        start(STORAGE);
        // Called before any function is supported; the eight calls after that produce six ids, and
        // the expected list fixes which of them reach Extend and in what order.
        activity.doShowFloatButton(false);
        Extend extend = Extend.getInstance();
        extend.supportedFunctions.addAll(Arrays.asList(101, 102, 103, 104));
        RescueGirl.ShowFloatButton(true);
        RescueGirl.ShowFloatButton(true);
        RescueGirl.ShowFloatButton(false);
        RescueGirl.ShowFloatButton(true);
        RescueGirl.UserCenter();
        RescueGirl.ShowGameBBS(false);
        RescueGirl.ShowGameBBS(true);
        RescueGirl.ShowFloatButton(false);
        idle();
        assertEquals(Arrays.asList(103, 104, 103, 102, 101, 104), extend.calledFunctions);
    }

    // 19
    @Test
    public void backKeyAsksThenExitsAndSchedulesTheReminder() {
        start(STORAGE);
        // The menu key is consumed without a dialog.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_MENU, null));
        assertNull(dialog());
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, null));
        // The negative button leaves the game running, with no reminder scheduled.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());

        activity.onKeyUp(KeyEvent.KEYCODE_BACK, null);
        // The positive button finishes and schedules the reminder a day ahead; the 23 h bound
        // leaves a margin for the time between scheduling and this check.
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(alarms()).getNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + 23 * 3600_000L);
        // Destroying the activity kills the process, which ShadowProcess records.
        controller.pause().stop().destroy();
        idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void backKeyUsesTheSdkExitWhereItHasOne() {
        start(STORAGE);
        // When the SDK has its own exit dialog, back shows no dialog of RescueGirl's, finishes at
        // once and still schedules the reminder.
        QuickSDK.getInstance().showExitDialog = true;
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, null);
        assertNull(dialog());
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(alarms()).getNextScheduledAlarm() != null);
    }

    // 20
    @Test
    public void forceCloseRelaunchesTheGame() {
        start(STORAGE);
        activity.ForceClose("出错了");
        assertEquals("出错了", shadowOf(dialog()).getMessage());
        SecurityManager before = System.getSecurityManager();
        // checkExit turns System.exit into a SecurityException so the JVM running the tests
        // survives; the empty checkPermission lets every other check pass, including restoring the
        // old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            click(DialogInterface.BUTTON_POSITIVE);
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(activity.isFinishing());
        Intent relaunch = started();
        // The relaunch targets RescueGirl and carries the REBOOT extra.
        assertEquals("reboot", relaunch.getStringExtra("REBOOT"));
        assertEquals(RescueGirl.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    // 21
    @Test
    public void lowMemoryPurgesTheGameCache() {
        start(STORAGE);
        activity.onLowMemory();
        idle();
        assertEquals("purgeCachedData()", game.get(game.size() - 1));
    }

    // 22
    @Test
    public void returningClearsTheReminderAndFocusHidesTheBars() throws Exception {
        start(STORAGE);
        CommonFunction.ShowLocalNotification();
        controller.pause().stop();
        // Sends the alarm's PendingIntent by hand; the broadcast reaches RemindReceiver, which
        // posts the notification once idled.
        shadowOf(alarms()).getNextScheduledAlarm().operation.send();
        idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app.getString(R.string.remind_text),
                shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        // Coming back through restart to resume removes both the pending alarm and the posted
        // notification.
        controller.restart().start().resume();
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        View decor = activity.getWindow().getDecorView();
        // Resetting the flags first means the check proves that gaining focus sets
        // hide-navigation.
        decor.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }
}
