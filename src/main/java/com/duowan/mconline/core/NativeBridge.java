/*
 * Single dispatcher of named callbacks that the native side calls into. registerHandlers adds a
 * common set in every process: user name, game version parts, string preferences, a random number,
 * a fix-control lookup and a toast. It then adds report and pmsg in the main process, or
 * onDisconnectScreen in any other. Handlers that override handle return values through toResult,
 * while those that override run return nothing. Where a handler is given a number, it matches how
 * many elements of args it reads.
 */
package com.duowan.mconline.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.groundhog.mctools.archive.entity.Options;
import com.duowan.groundhog.mctools.archive.util.OptionsUtil;
import com.duowan.mcbox.config.ConfigManager;
import com.duowan.mconline.app.AppContext;
import com.duowan.mconline.app.callback.CallbackDispatcher;
import com.duowan.mconline.app.callback.CallbackHandler;
import com.duowan.mconline.core.push.PushManager;
import com.duowan.mconline.core.util.LogUtil;
import com.duowan.mconline.core.util.McLauncher;
import com.duowan.mconline.core.util.StatUtil;
import com.github.johnpersano.supertoasts.SuperToast;
import com.mojang.util.LauncherMcVersion;
import com.mojang.util.McInstallInfoUtil;

import org.apache.commons.lang3.RandomUtils;

public class NativeBridge extends CallbackDispatcher {

    /**
     * Eager instance; McGameAgent's constructor calls registerHandlers on it, and GameHostManager
     * registers its own handler on the same instance.
     */
    private static NativeBridge instance = new NativeBridge();

    private NativeBridge() {

    }

    public static NativeBridge getInstance() {
        return instance;
    }

    public void registerHandlers() {
        // register returns the dispatcher, which is what lets these calls chain.
        register(
                new CallbackHandler("getMpUserName") {

                    @Override
                    public String[] handle(String[] args) {
                        return toResult(McLauncher.getUserName());
                    }
                }
        ).register(
                new CallbackHandler("getMcVersion") {

                    @Override
                    public String[] handle(String[] args) {
                        // The installed version string is split into four results in a fixed
                        // order: major, minor, patch, beta.
                        LauncherMcVersion version = LauncherMcVersion.fromVersionString(
                                McInstallInfoUtil.getMCVersion(AppContext.getContext()));
                        return toResult(version.getMajor(),
                                version.getMinor(),
                                version.getPatch(),
                                version.getBeta());
                    }
                }
        ).register(
                new CallbackHandler("getPref", 1) {

                    @Override
                    public String[] handle(String[] args) {
                        // getPref and setPref share the private "jni_pref" file, so a value the
                        // native side sets can be read back; a missing key gives "".
                        SharedPreferences pref = AppContext.getContext().getSharedPreferences("jni_pref", Context.MODE_PRIVATE);
                        return toResult(pref.getString(args[0], ""));
                    }
                }
        ).register(
                new CallbackHandler("setPref", 2) {

                    @Override
                    public void run(String[] args) {
                        SharedPreferences pref = AppContext.getContext().getSharedPreferences("jni_pref", Context.MODE_PRIVATE);
                        // commit writes synchronously, and its success result is not checked.
                        pref.edit().putString(args[0], args[1]).commit();
                    }
                }
        ).register(
                new CallbackHandler("rand", 2) {
                    @Override
                    public String[] handle(String[] args) {
                        // RandomUtils.nextInt includes the start and excludes the end, e.g. args
                        // "1" and "7" give a value from 1 to 6.
                        return toResult(RandomUtils.nextInt(toInt(args[0]), toInt(args[1])));
                    }
                }
        ).register(
                (new CallbackHandler("getFixControl", 1) {
                    @Override
                    public String[] handle(String[] args) {
                        // The key is looked up exactly as the native side sent it in the
                        // fix-controls map.
                        return toResult(ConfigManager.getInstance().getFixControls().get(args[0]));
                    }
                })
        ).register(
                new CallbackHandler("toast", 2){
                    @Override
                    public void run(String[] args) {
                        // A duration that is not an integer, e.g. "abc", leaves 0, which goes to
                        // SuperToast as is.
                        int duration = 0;
                        try {
                            duration = Integer.parseInt(args[1]);
                        } catch (NumberFormatException e) {
                            // keeps the default duration
                        }
                        SuperToast.create(AppContext.getContext(),
                                args[0],
                                duration).show();
                    }
                }
        );

        // Each process registers the common handlers plus exactly one of these two sets, chosen by
        // whether it is the main process.
        if (AppContext.isMainProcess()) {
            register(
                    new CallbackHandler("report", 1) {
                        @Override
                        public void run(String[] args) {
                            // The whole args array is forwarded, not just its first element.
                            StatUtil.report(args);
                        }
                    }
            ).register(
                    new CallbackHandler("pmsg", 1) {

                        @Override
                        public void run(String[] args) {
                            // The single argument is parsed as a user id and passed on to
                            // PushManager.
                            int userId = toInt(args[0]);
                            LogUtil.d("userId = %d", userId);
                            PushManager.getInstance().onMessage(userId);
                        }
                    }
            );
        } else {
            register(
                    new CallbackHandler("onDisconnectScreen", 1) {
                        @Override
                        public void run(String[] args) {
                            String msg = args[0];
                            LogUtil.d("onDisconnectScreen   " + msg);
                            // Messages match without regard to case. For an invalid skin, the
                            // saved skin is reset to Standard_steve with no custom skin, but only
                            // when the options load. The tip toast shows either way, with a long
                            // duration.
                            if (msg.equalsIgnoreCase("disconnectionScreen.invalidSkin")) {
                                Options options = OptionsUtil.getInstance().getOptions();
                                if (options != null) {
                                    options.setGame_skintypefull("Standard_steve");
                                    options.setGame_lastcustomskinnew("");
                                    OptionsUtil.getInstance().writeOptions(options);
                                }
                                SuperToast.create(AppContext.getContext(), AppContext.getString(R.string.invalid_skin_tip), SuperToast.Duration.LONG).show();
                            } else if(msg.equalsIgnoreCase("disconnectionScreen.invalidName")){
                                // The new name is "steve" plus a number from 1000 to 9999, so
                                // always four digits, e.g. steve4821; no options are loaded for
                                // this case.
                                McLauncher.setUserName("steve" + RandomUtils.nextInt(1000, 10000));
                                SuperToast.create(AppContext.getContext(), AppContext.getString(R.string.invalid_name_tip), SuperToast.Duration.LONG).show();
                            }
                        }
                    }
            );
        }
    }
}
