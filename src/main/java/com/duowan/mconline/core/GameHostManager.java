/*
 * Runs the host side of an online game as a single GameController instance. start() marks the game
 * active, subscribes to events, resets push handling and schedules launchGame, which starts the
 * native host on the session's UDP address and launches the game. Events from the process monitor,
 * the heartbeat checker and the host connection then drive onGameStarted and onGameStopped, and a
 * stop tears down the native agent, the monitor, the server-side game and the heartbeat. A native
 * player-list callback keeps the server's player count current.
 */
package com.duowan.mconline.core;

import com.duowan.mcbox.serverapi.ServerApi;
import com.duowan.mconline.app.StepTracker;
import com.duowan.mconline.app.callback.CallbackHandler;
import com.duowan.mconline.core.data.GameSession;
import com.duowan.mconline.core.net.HostConnection;
import com.duowan.mconline.core.push.PushManager;
import com.duowan.mconline.core.util.EventBusUtil;
import com.duowan.mconline.core.util.GameProcessMonitor;
import com.duowan.mconline.core.util.HeartbeatChecker;
import com.duowan.mconline.core.util.LogUtil;
import com.duowan.mconline.core.util.McLauncher;
import com.duowan.mconline.core.util.StatUtil;
import com.duowan.mconline.core.util.StatusNotifier;

import org.apache.commons.lang3.StringUtils;

public class GameHostManager extends GameController {

  /**
   * Created eagerly, so the onPlayerListChanged handler is registered with NativeBridge exactly
   * once per process.
   */
  private static GameHostManager instance = new GameHostManager();
  /**
   * Starts at 1 until the native side reports a count; the reconnect path resends whatever value
   * is held here.
   */
  private int playerCount = 1;

  private GameHostManager() {
    NativeBridge.getInstance().register( new CallbackHandler("onPlayerListChanged", 1) {

      @Override
      public void run(String[] args) {
        // Stored before the server call so that a later reconnect resends this same count.
        playerCount = toInt(args[0]);
        LogUtil.d("====> onPlayerListChanged: %d", playerCount);
        ServerApi.updatePlayerNum(GameSession.getCurrent().getId(),
                playerCount);
      }
    });
  }

  public static GameHostManager getInstance() {
    return instance;
  }

  /**
   * A null config is only counted as an event, and the launch goes on.
   */
  final void launchGame() {

    StepTracker.track("3_start_mc");
    if (GameSession.config != null && !StringUtils.isEmpty(GameSession.config.getPassword())) {
      StatUtil.onEvent("create_encrypt_game");
    } else if (GameSession.config == null) {
      StatUtil.onEvent("e_game_config_null");
    }
    // startHost first binds the native host to this UDP address and port, then launches the game
    // with the world and player limit.
    McGameAgent.getInstance().startHost(GameSession.world,
                                        GameSession.getCurrent().getUdpIp(),
                                        GameSession.getCurrent().getUdpPort(),
                                        GameSession.maxPlayers);
    // Pending sessions are handled only after the host has started.
    if (GameSession.isPending()) {
      handlePending();
    }
    EventBusUtil.register(this);
    GameProcessMonitor.getInstance().start();
    onLaunched();
  }

  @Override
  public void start() {
    super.start();
    GameState.getInstance().setActive(true);
    EventBusUtil.register(this);
    PushManager.getInstance().reset();
    // launchGame is deferred through schedule, so the active flag, event subscription and push
    // reset are all in place before the launch.
    schedule(() -> launchGame());
  }

  @Override
  public void stop() {
    super.stop();
    // Unsubscribing first keeps network, heartbeat and process events from reaching this object
    // while it is being torn down.
    EventBusUtil.unregister(this);
    McGameAgent.getInstance().shutdown();
    release();
    GameProcessMonitor.getInstance().stop();
    // The server is told the game is gone after local teardown, using the current session's id.
    ServerApi.destroyGame(GameSession.getCurrent().getId());
    HeartbeatChecker.stop();
  }

  public void kickOutPlayer(int playerId) {
    McGameAgent.getInstance().kickOutPlayer(playerId);
    // The player is removed in the native game and then on the server, so both sides drop them.
    ServerApi.kickPlayer(GameSession.getCurrent().getId(), playerId);
    StatUtil.onEvent("kick_out_Player");
  }

  @Override
  public void onGameStarted() {
    if (!GameState.getInstance().isActive()) {
      super.onGameStarted();
      StepTracker.track("4_in_game");
      notifyHostReady();

      // Host mode is switched back off in the launcher once the game is in.
      McLauncher.setHostMode(false);
    }
  }

  @Override
  public void onGameStopped() {
    // A stop may be reported by both the heartbeat and the process monitor; stop() runs only if
    // the state is still active when the report arrives.
    if (GameState.getInstance().isActive()) {
      super.onGameStopped();
      stop();
    }
  }

  public void onEventMainThread(HostConnection.NetworkEvent connectivity) {
    if (GameState.getInstance().isActive()) {
      if (connectivity.connected) {
        if (GameSession.config != null) {
          // Reconnecting needs the saved config; without one nothing is tried. On success a new
          // UDP address is applied only when non-empty, the client id is updated, readiness is
          // re-announced and the last player count is resent.
          HostConnection.reconnect(GameSession.config, new ServerApi.RejoinCallback() {
            @Override
            public void onSuccess(int clientId, String udpAddr, int udpPort) {
              StatUtil.onEvent("d_host_disconnect_then_comeback");
              if (!StringUtils.isEmpty(udpAddr)) {
                McGameAgent.getInstance().setUdpHostPort(udpAddr, udpPort);
              }
              GameSession.setClientId(clientId);
              notifyHostReady();
              ServerApi.updatePlayerNum(GameSession.getCurrent().getId(),
                      playerCount);

              StatusNotifier.getInstance().setNetworkAvailable(true);
            }

            @Override
            public void onError(String err) {
              StatUtil.reportReconnectFailed();
            }
          });
        }
      } else {
        // Losing the network only changes the status indicator; the game itself is not stopped.
        StatusNotifier.getInstance().setNetworkAvailable(false);
      }
    }
  }

  public void onEventMainThread(HeartbeatChecker.StatusEvent status) {
    // A failed heartbeat is handled the same way as the game process ending.
    GameState.getInstance().setAlive(status.alive);
    if (!status.alive) {
      onGameStopped();
    }
  }

  public void onEventMainThread(GameProcessMonitor.StateEvent state) {
    StatusNotifier.getInstance().setGameRunning(state.running);
    if (state.running) {
      onGameStarted();
      HeartbeatChecker.start();
    } else {
      onGameStopped();
    }
    if (!state.running) {
      // Milliseconds since GameState's start time; a run under 7000 ms is counted as a failed
      // creation, and the duration is reported in whole seconds, e.g. 6500 ms gives the failure
      // event and a duration of 6.
      long diff = System.currentTimeMillis() - GameState.getInstance().getStartTime();
      if (diff < 7000) {
        StatUtil.onEvent("create_game_failure");
      }
      StatUtil.reportDuration(diff / 1000);
    }
  }

}
