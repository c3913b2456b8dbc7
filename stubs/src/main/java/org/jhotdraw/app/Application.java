/* Stands in for JHotDraw's Application; written from the callers in 002_com. */
package org.jhotdraw.app;

/** The host program of views. The project only hands instances on; the host supplies them. */
public interface Application {
}
