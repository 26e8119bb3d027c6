/*
 * Singleton holding the current game's mode, active and alive flags, and start time in
 * milliseconds since the epoch, written by GameController.
 */
package com.duowan.mconline.core;

public class GameState {
  private static final GameState instance = new GameState();
  private int gameMode;
  /**
   * Set true by GameController.onGameStarted and false on launch or stop.
   */
  private boolean active;
  private boolean alive;
  private long startTime;

  public static GameState getInstance() {
    return instance;
  }

  public void setGameMode(int gameMode) {
    this.gameMode = gameMode;
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public void setAlive(boolean alive) {
    this.alive = alive;
  }

  public long getStartTime() {
    return startTime;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }
}
