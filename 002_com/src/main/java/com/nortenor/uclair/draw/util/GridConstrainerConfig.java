package com.nortenor.uclair.draw.util;

import com.nortenor.common.NaruAssert;

import java.awt.Color;
import java.util.Collection;

import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.GridConstrainer;
import org.jhotdraw.draw.action.MoveAction;

/**
 * @class GridConstrainerConfig
 * @brief Grid Constrainer를 생성한다.
 */
public class GridConstrainerConfig {
  public final static int NONE_GRID = 0;
  public final static int DOT_GRID = 1;
  public final static int LINE_GRID = 2;
  private static GridConstrainerConfig singleton = null;

  public final static void createInstance(DrawingEditor inOwnerEditor) {
    if (null == singleton) singleton = new GridConstrainerConfig(inOwnerEditor);
  }

  public final static GridConstrainerConfig getInstance() {
    return singleton;
  }

  /** Grid Mark 간 가로 간격 */
  private int gridWidth = 10;
  /** Grid Mark 간 세로 간격 */
  private int gridHeight = 10;
  /** Grid 큰 선의 색상 */
  private Color majorGridColor = new Color(0xCACACA);
  /** Grid 작은 선의 색상 */
  private Color minorGridColor = new Color(0xEBEBEB);
  /** Grid 표시 상태 */
  private boolean visible = false;
  /** 변경 상태 */
  private boolean changed = false;
  // ================================================================
  // Associations
  // ================================================================
  /** Drawing Editor */
  private DrawingEditor editor = null;

  /**
   * Drawing Editor를 인자로 하는 Factory를 생성한다.
   */
  private GridConstrainerConfig(DrawingEditor inOwnerEditor) {
    super();
    NaruAssert.isNotNull(inOwnerEditor);
    this.editor = inOwnerEditor;
  }

  /**
   * Grid 세로 간격을 판별한다.
   * 
   * @return 세로 간격
   */
  public int getGridHeight() {
    return this.gridHeight;
  }

  /**
   * Grid 세로 간격을 변경한다.
   * 
   * @param height
   *          세로 간격
   */
  public void setGridHeight(int height) {
    if (this.gridHeight != height) {
      this.changed = true;
      this.gridHeight = height;
      for (DrawingView view : (Collection<DrawingView>) (Collection) this.editor.getDrawingViews()) {
        ((GridConstrainer) view.getVisibleConstrainer()).setHeight(height);
      }
      MoveAction.V_TICK_UNIT = height;
    }
  }

  /**
   * Grid 큰 선의 색상을 판별한다.
   * 
   * @return 큰 선의 색상
   */
  public Color getMajorGridColor() {
    return this.majorGridColor;
  }

  /**
   * Grid 큰 선의 색상을 변경한다.
   * 
   * @param majorGridColor
   *          큰 선의 색상
   */
  public void setMajorGridColor(Color majorGridColor) {
    if (this.majorGridColor != majorGridColor) {
      this.changed = true;
      this.majorGridColor = majorGridColor;
      for (DrawingView view : (Collection<DrawingView>) (Collection) this.editor.getDrawingViews()) {
        ((GridConstrainer) view.getVisibleConstrainer()).setMajorColor(majorGridColor);
      }
    }
  }

  /**
   * Grid 작은 선의 색상을 판별한다.
   * 
   * @return 작은 선의 색상
   */
  public Color getMinorGridColor() {
    return this.minorGridColor;
  }

  /**
   * Grid 작은 선의 색상을 변경한다.
   * 
   * @param minorGridColor
   *          작은 선의 색상
   */
  public void setMinorGridColor(Color minorGridColor) {
    if (this.minorGridColor != minorGridColor) {
      this.changed = true;
      this.minorGridColor = minorGridColor;
      for (DrawingView view : (Collection<DrawingView>) (Collection) this.editor.getDrawingViews()) {
        ((GridConstrainer) view.getVisibleConstrainer()).setMinorColor(minorGridColor);
      }
    }
  }

  /**
   * Grid 가로 간격을 판별한다.
   * 
   * @return 가로 간격
   */
  public int getGridWidth() {
    return this.gridWidth;
  }

  /**
   * Grid 가로 간격을 변경한다.
   * 
   * @param width
   *          가로 간격
   */
  public void setGridWidth(int width) {
    if (this.gridWidth != width) {
      this.changed = true;
      this.gridWidth = width;
      for (DrawingView view : (Collection<DrawingView>) (Collection) this.editor.getDrawingViews()) {
        ((GridConstrainer) view.getVisibleConstrainer()).setWidth(width);
      }
      MoveAction.H_TICK_UNIT = width;
    }
  }

  /**
   * GridConstrainer를 생성한다.
   */
  public GridConstrainer newVisibleConstrainer() {
    GridConstrainer constrainer = new GridConstrainer(this.gridWidth, this.gridHeight, true);
    constrainer.setMajorColor(this.majorGridColor);
    constrainer.setMinorColor(this.minorGridColor);
    return constrainer;
  }

  /**
   * Grid를 표시 상태를 판별한다.
   * 
   * @return 표시 상태
   */
  public boolean isVisible() {
    return this.visible;
  }

  /**
   * Grid를 표시 상태를 변경한다.
   * 
   * @param visible
   *          표시 상태
   */
  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /**
   * 변경 상태를 판별한다.
   * 
   * @return 변경 상태
   */
  public boolean isChanged() {
    return this.changed;
  }

  /**
   * 변경 상태를 변경한다.
   * 
   * @param inChanged
   *          변경 상태
   */
  public void setChanged(boolean inChanged) {
    this.changed = inChanged;
  }
}
