package net.valvinex.support.ui;

/**
 * Receives the splash screen's events by name. SplashActivity hands in a lambda that logs them.
 */
public interface ObSplashAnalytics {
  void log(String message);
}
