/*
 * Base for game controllers, keeping run state in the GameState singleton and reporting to the
 * lobby server through ServerApi.
 */
package com.duowan.mconline.core;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mcbox.serverapi.ServerApi;
import com.duowan.mcbox.serverapi.routes.Routes;
import com.duowan.mconline.core.data.GameSession;

import java.util.Map;

public abstract class GameController {

  public void start() {
    GameState.getInstance().setStartTime(System.currentTimeMillis());
  }

  protected void schedule(Runnable task) {
    // Posts to the main looper, so the task runs later on the main thread even when called from
    // it.
    new Handler(Looper.getMainLooper()).post(task);
  }

  /** The game is launched but not yet seen running. */
  protected void onLaunched() {
    GameState.getInstance().setActive(false);
  }

  public void onGameStarted() {
    GameState.getInstance().setActive(true);
  }

  public void onGameStopped() {
  }

  public void stop() {
    GameState.getInstance().setActive(false);
  }

  protected void release() {
    McGameAgent.getInstance().recycle();
  }

  protected void notifyHostReady() {
    // Needs GameSession.setCurrent first; MainActivity sets it before starting the host.
    ServerApi.request(Routes.gameHostStatus, Map.of("gameId", GameSession.getCurrent().getId()), null);
  }

  protected void handlePending() {
    ServerApi.request(Routes.gameCreated, GameSession.getCurrent(), null);
    // Pending is cleared as soon as the request is queued, not when the lobby answers.
    GameSession.setPending(false);
  }
}
