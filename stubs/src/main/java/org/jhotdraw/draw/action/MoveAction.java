/* Stands in for JHotDraw's MoveAction; written from the callers in 002_com. */
package org.jhotdraw.draw.action;

/**
 * The tick units by which the selected figures are moved. They are shared and follow the grid size.
 */
public abstract class MoveAction {
	public static double H_TICK_UNIT = 1;
	public static double V_TICK_UNIT = 1;
}
