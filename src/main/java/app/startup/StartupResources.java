/*
 * Holds one fixed integer constant and declares nothing else.
 */
package app.startup;

public final   class StartupResources {
  public static final int androidx_startup = 2131951645;
}
