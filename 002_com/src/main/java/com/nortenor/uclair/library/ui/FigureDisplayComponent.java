/*
 * Paints a figure stretched to fill the whole component. The figure's bounds are captured once at
 * construction, and each paint maps them onto the component's current size.
 */
package com.nortenor.uclair.library.ui;

import com.nortenor.common.NaruAssert;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

import org.jhotdraw.draw.Figure;

/**
 * <p>タイトル: Figureオブジェクト表示用クラス</p>
 */
public class FigureDisplayComponent
    extends JComponent {
  private static final long serialVersionUID = 1L;

  /**
   * 表示するデータ
   */
  private Figure figure;

  /**
   * Component自身の大きさでスケーリングするためのFigureのバウンド情報
   */
  private Rectangle2D.Double figureBounds;

  /**
   * コンストラクタ
   * @param figure Figure
   */
  public FigureDisplayComponent(Figure figure) {
    super();

    // A null figure is refused here, before its bounds are read.
    NaruAssert.isNotNull(figure);

    this.figure = figure;
    // Bounds are read once, so later changes to the figure's extent do not change the scaling.
    figureBounds = this.figure.getBounds();
  }

  /**
   * 本コンポーネントの背景を描画します。
   * @param g2 Graphics2D
   */
  protected void drawBackground(Graphics2D g2) {
    g2.setColor(Color.white);
    int sx = this.getX();
    int sy = this.getY();
    int width = this.getWidth();
    int height = this.getHeight();
    g2.fillRect(0, 0, this.getWidth(), this.getHeight());
  }

  /**
   * Figureを描画します。
   * @param g2 Graphics2D
   */
  protected void drawFigure(Graphics2D g2) {
    // Works on a copy, so the transform change does not reach the caller's graphics; the copy is
    // disposed after drawing.
    Graphics2D gg2 = (Graphics2D) g2.create();

    AffineTransform trans = gg2.getTransform();
    double cWidth = this.getWidth();
    double cHeight = this.getHeight();
    // Width and height are scaled independently, so the aspect ratio is not kept. For example,
    // bounds 50×25 in a 100×100 component give sw 2 and sh 4.
    double sw = cWidth / figureBounds.width;
    double sh = cHeight / figureBounds.height;

    trans.scale(sw, sh);
    // The translation applies before the scale in figure space, so the bounds' top-left corner,
    // for example (10,10), lands at the component's origin.
    trans.translate(-figureBounds.x, -figureBounds.y);
    gg2.setTransform(trans);
    figure.draw(gg2);
    gg2.dispose();
  }

  /* (非 Javadoc)
   * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
   */
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D) g;
    // The hints are set on the passed graphics, so the copy in drawFigure inherits them.
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setRenderingHint(RenderingHints.KEY_RENDERING,
                        RenderingHints.VALUE_RENDER_QUALITY);

    this.drawFigure(g2);
  }
  
}
