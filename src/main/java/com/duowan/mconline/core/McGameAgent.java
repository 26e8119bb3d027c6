/*
 * Wraps the native game libraries behind one instance. The constructor loads the libraries,
 * registers NativeBridge's handlers and tells the native side which class receives its callbacks.
 * Each operation goes through invoke, which turns its arguments into strings with a command name
 * first and passes them to the native call method, which returns strings. startSession sets the
 * mode and launcher flags, after which startHost or startPlayerServer starts the native side and
 * launches the game.
 */
package com.duowan.mconline.core;

import com.duowan.groundhog.mctools.archive.WorldItem;
import com.duowan.mconline.app.AppContext;
import com.duowan.mconline.core.data.ExternalServerFile;
import com.duowan.mconline.core.util.LogUtil;
import com.duowan.mconline.core.util.McLauncher;

import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class McGameAgent {

  private static McGameAgent instance = new McGameAgent();

  private McGameAgent() {
    // setCallbackClass is native, so the libraries must be loaded before it; the handlers are
    // registered before the native side learns where to call back.
    System.loadLibrary("mcnetwork");
    System.loadLibrary("substrate");
    System.loadLibrary("mccore");
    NativeBridge.getInstance().registerHandlers();
    setCallbackClass(Cpp2Jvm.class);
  }


  public static McGameAgent getInstance() {
    return instance;
  }

  private native void setCallbackClass(Class<?> cls);

  private int startAsPlayer(int gameid, boolean needPasswd, String udpHost, int udpPort) {
    // The first returned string is taken as the local port; NumberUtils.toInt gives 0 when it is
    // null or not a number.
    int port = NumberUtils.toInt(invoke("startAsPlayer", gameid, needPasswd, udpHost, udpPort)[0]);
    LogUtil.d("====> nativeStartAsPlayer createId:%d  %s:%d", gameid, udpHost, udpPort);
    return port;
  }

  private void startAsHost(String udpHost, int udpPort) {
    LogUtil.d("====> nativeStartAsHost %s:%d", udpHost, udpPort);
    invoke("startAsHost", udpHost, udpPort);
  }

  private void init(int gameMode) {
    invoke("init", gameMode);
  }


  public void startSession(int gameMode) {
    GameState.getInstance().setGameMode(gameMode);
    // The mode is stored in GameState before the native init, then the launcher is set to online,
    // non-host mode.
    init(gameMode);
    McLauncher.setHostMode(false);
    McLauncher.setOnlineMode(true);
  }

  public void startHost(WorldItem world, String udpHost, int udpPort, int maxPlayers) {
    startAsHost(udpHost, udpPort);
    // needPasswd is true exactly when udpHost is neither null nor empty, as StringUtils.isEmpty
    // treats both as empty.
    boolean needPasswd = !StringUtils.isEmpty(udpHost);
    McLauncher.launchHost(AppContext.getContext(), world, needPasswd, maxPlayers);
  }

  public void openLibrary(String path) {
    invoke("openSo", path);
  }

  public void setUdpHostPort(String host, int port) {
    invoke("setUdpHostPort", host, port);
  }

  public void applyPatch(boolean isZip, int size) {
    invoke("patch", isZip, size);
  }

  public void initRemote(boolean canRemoteAddressLegacy, boolean peerToPeerOnly,
                         int maxIncomingConnections) {
    invoke("remoteInit", canRemoteAddressLegacy, peerToPeerOnly, maxIncomingConnections);
  }

  public boolean startPlayerServer(String name, int gameId, String udpHost,
                                   int udpPort) {
    boolean needPasswd = !StringUtils.isEmpty(udpHost);
    int port = startAsPlayer(gameId, needPasswd, udpHost, udpPort);
    new ExternalServerFile().removeServer("127.0.0.1");
    new ExternalServerFile("games/com.mojang/minecraftpe/external_server_.txt").load()
        .addServer(name, "127.0.0.1", String.format("%d", port));

    return McLauncher.launchClient(AppContext.getContext(), needPasswd);
  }

  public String[] invoke(Object... args) {
    // Null arguments become empty strings and the rest go through String.valueOf, e.g.
    // invoke("setUdpHostPort", null, 5) sends {"setUdpHostPort", "", "5"}.
    String[] strargs = new String[args.length];
    for (int i = 0; i < strargs.length; i++) {
      if (args[i] == null) {
        strargs[i] = "";
      } else {
        strargs[i] = String.valueOf(args[i]);
      }
    }
    return call(strargs);
  }

  public void shutdown() {
    // Stops the native side and also clears the launcher's host mode, which stop() alone leaves as
    // it is.
    stop();
    McLauncher.setHostMode(false);
  }

  public void kickOutPlayer(int playerId) {
    invoke("KickOutPlayer", playerId);
  }

  public void stop() {
    invoke("stop");
  }

  public void setMaxPlayerCount(int maxPlayerCount) {
    invoke("setMaxPlayerCount", maxPlayerCount);
  }

  public native String[] call(String... args);

  public void sendHandShake() {
   invoke("sendHandShake");
  }

  public void preMove(int difficult) {
    invoke("premove", difficult);
  }

  public void recycle() {
    invoke("recycle");
  }

  public void pHandshake(int difficult) {
    invoke("phandshake", difficult);
  }

  // The native side returns name/value pairs in one flat array.
  public TreeMap<String, String> getPlayerList() {
    String[] playerlist = invoke("getPlayerList");
    TreeMap<String, String> map = new TreeMap<String, String>();
    // Steps two at a time, e.g. {"a", "1", "b", "2"} gives {a=1, b=2}; the TreeMap sorts names,
    // and a repeated name keeps its last value.
    for (int i = 0; i < playerlist.length; i += 2) {
      map.put(playerlist[i], playerlist[i + 1]);
    }
    return map;
  }

  public void ping(int difficult) {
    invoke("pping", difficult);
  }
}
