/*
 * Renders an `HMIDrawing` as a Swing layered pane with absolute child placement, and converts
 * between view and drawing coordinates using a `translate` offset and separate X and Y scale
 * factors. A paint draws, in order: the background colour, the background image as the window's
 * arrange style places it, the constrainer, the drawing under the scale transform, the handles and
 * the tool. `getPreferredSize` and `getDrawingArea` cache their results until `invalidate` clears
 * them. It also runs the window's open script once or repeatedly on a shared timer, stops it
 * before the close script runs, and opens other windows by script on mouse wheel turns.
 */
package com.nortenor.uclair.draw;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.draw.bean.HMIBean;
import com.nortenor.uclair.draw.bean.svg.BatikComponent;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.script.ScriptRunnableTask;
import com.nortenor.uclair.util.HmiVMOptions;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

import org.jhotdraw.draw.Drawing;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.Handle;
import org.jhotdraw.geom.GeometryPool;

public abstract class HMIDrawingView extends JLayeredPane implements DrawingView, MouseWheelListener {
	static final long serialVersionUID = 1;
	/**
	 * One timer thread is shared by every view, so periodic open scripts of all windows run one
	 * after another on it.
	 */
	private static final Timer openScriptTimer = new Timer("WindowScriptTimer");
	
	/**
	 * Points from `drawingToView(Point2D.Double)` and `viewToDrawing(Point)` come from this pool;
	 * `findFigure` hands its point back with `offerPoint2D`.
	 */
	public static final GeometryPool geomPool = GeometryPool.getInstance();
	protected HMIDrawing drawing;
	protected double scaleFactorX = 1;
	protected double scaleFactorY = 1;
	/**
	 * Null means "recompute". `invalidateDimension` clears both caches together, because the
	 * drawing area's size is taken from the preferred size.
	 */
	protected Rectangle2D.Double cachedDrawingArea;
	protected Dimension cachedPreferredSize;
	/**
	 * A drawing-space offset. `getPreferredSize` sets it to the lower of 0 and the drawing area
	 * origin, so figures at negative coordinates are shifted into view.
	 */
	protected Point2D.Double translate;
	private BufferedImage backgroundImage;
	private	AffineTransform transform;
	
	private transient OpenScriptTimerTask openScriptTask = null;
	
	/**
	 * The drag offset, added only in the `ARRANGE_MOVE` case. `drawingPoint` is scratch space that
	 * is rewritten on every image paint.
	 */
	private Point dragPoint;
	private Point drawingPoint;
	
	private boolean canDrag = false;
	
	protected void initComponents() {
		this.setLayout(null); // 절대 좌표를 위해 layout을 무조건 null로 한다
		this.setBackground(Color.white);
		addMouseWheelListener(this);
	}

	protected abstract void initEventHandlers();
	protected abstract void disposeEventHandlers();

	protected abstract void drawConstrainer(java.awt.Graphics2D g);

	protected abstract void drawHandles(java.awt.Graphics2D g);

	protected abstract void drawTool(java.awt.Graphics2D g);
	
	protected void drawBackground(java.awt.Graphics2D g) {		
		// The view position of the drawing origin, e.g. translate.x = -50 at scale 2 gives x =
		// 100. The fill then spans from there to the scaled area width.
		int x = (int) (-translate.x * scaleFactorX);
		int y = (int) (-translate.y * scaleFactorY);
		// Width and height come from the preferred size, so they are already scaled.
		Rectangle2D rect = getDrawingArea();
		int w = (int) rect.getWidth();
		int h = (int) rect.getHeight();
		
		// 화면 배경색
		Color color = getBackground();
		
		if (null != color) {
			g.setColor(color);
			g.fillRect(x, y, w - x, h - y);
		}
	}
	
	protected void drawBackgroundImage(java.awt.Graphics2D g) {
		if (null != backgroundImage) {
			drawingPoint.setLocation((int) (-translate.x * scaleFactorX), (int) (-translate.y * scaleFactorY));
			
			Rectangle2D rect = getDrawingArea();
			int w2 = (int) rect.getWidth();
			int h2 = (int) rect.getHeight();
			
			int w = backgroundImage.getWidth(this);
			int h = backgroundImage.getHeight(this);
			
			// Each case also sets `canDrag`, so only `ARRANGE_MOVE` leaves dragging enabled after
			// a paint.
			switch (drawing.getWindowProperty().getImageArrangeStyle()) {
			case HMIDrawingWindowProperty.ARRANGE_CENTER: // centered
				setCanDrag(false);
				int width = (int) (w * scaleFactorX);
				int height = (int) (h * scaleFactorY);
				// Centres the scaled image. For example, area width 800, origin 0 and an image 200
				// wide at scale 1 give x = (800 - 0 - 200) / 2 = 300.
				drawingPoint.x = ((w2 - drawingPoint.x - width) / 2);
				drawingPoint.y = ((h2 - drawingPoint.y - height) / 2);
				g.drawImage(backgroundImage, drawingPoint.x, drawingPoint.y, width, height, this);
				break;
				
			case HMIDrawingWindowProperty.ARRANGE_FIT: // stretched over the drawing area
				setCanDrag(false);
				g.drawImage(backgroundImage, drawingPoint.x, drawingPoint.y, w2, h2, this);
				break;
				
			case HMIDrawingWindowProperty.ARRANGE_TILE: // tiled
				setCanDrag(false);
				// The texture is anchored at the drawing origin with the image's unscaled size, so
				// tiles do not follow the zoom factor.
				g.setPaint(new TexturePaint(backgroundImage, new Rectangle(drawingPoint.x, drawingPoint.y, backgroundImage.getWidth(), backgroundImage.getHeight())));
				g.fillRect(drawingPoint.x, drawingPoint.y, w2 - drawingPoint.x, h2 - drawingPoint.y);
				break;
				
			case HMIDrawingWindowProperty.ARRANGE_MOVE: // centered and draggable
				setCanDrag(true);
				width = (int) (w * scaleFactorX);
				height = (int) (h * scaleFactorY);
				// Same centring as `ARRANGE_CENTER`, then shifted by the user's drag offset.
				drawingPoint.x = ((w2 - drawingPoint.x - width) / 2) + dragPoint.x;
				drawingPoint.y = ((h2 - drawingPoint.y - height) / 2) + dragPoint.y;
				g.drawImage(backgroundImage, drawingPoint.x, drawingPoint.y, width, height, this);
				break;
			}
		}
	}
	
	
	public void setDragPoint(Point point) {
		// Copies the coordinates into the existing point instead of replacing it, so callers
		// holding `getDragPoint()` see the change.
		dragPoint.setLocation(point);
	}
	
	public Point getDragPoint() {
		return dragPoint;
	}

	protected void drawDrawing(java.awt.Graphics2D g) {
		if (drawing != null) {
			// Works on a copy of the graphics, so the scale transform does not leak into the
			// handles and tool drawn afterwards.
			Graphics2D tempG = (Graphics2D) g.create();
			
			AffineTransform tx = tempG.getTransform();
			// Translating by the scaled offset and then scaling maps a drawing point p to s*(p -
			// translate), matching `drawingToView`.
			tx.translate(-translate.x * scaleFactorX, -translate.y * scaleFactorY);
			tx.scale(scaleFactorX, scaleFactorY);
			tempG.setTransform(tx);
			// Hands the scaled font render context to the drawing before `draw`, so its text
			// measurements match this graphics.
			drawing.setFontRenderContext(tempG.getFontRenderContext());
			drawing.draw(tempG);
			tempG.dispose();
		}
	}

	void repaintDrawingArea(Rectangle2D.Double drawingRect) {
		Rectangle viewRect = drawingToView(drawingRect);
		// Growing by one pixel on each side covers the truncation from the int casts in
		// `drawingToView`.
		viewRect.grow(1, 1);
		repaint(viewRect);
	}

	void invalidateDimension() {
		cachedPreferredSize = null;
		cachedDrawingArea = null;
	}

	public HMIDrawingView() {
		translate = new Point2D.Double(0, 0);
		initComponents();
		// `initEventHandlers` runs before `dragPoint` and the drawing point exist, so it must not
		// use them.
		initEventHandlers();
		dragPoint = new Point();
		setDrawingPoint(new Point());
		
		setDoubleBuffered(false);
	}
	
	public HMIDrawingEffects getDrawingEffects() {
		if (null == drawing) {
			return null;
		}
		
		return drawing.getDrawingEffects();
	}
	
	public void setDrawingEffects(HMIDrawingEffects drawingEffects) {
		// A null argument or a missing drawing is ignored without error.
		if (null == drawingEffects || drawing == null) {
			return;
		}
		
		drawing.setDrawingEffects(drawingEffects);
	}
	
	public Rectangle2D.Double getDrawingArea() {
		if (cachedDrawingArea == null) {
			// Clones so that overwriting width and height does not change the drawing's own
			// rectangle; the origin stays from the drawing, the size from the scaled preferred
			// size.
			cachedDrawingArea = (Rectangle2D.Double) drawing.getDrawingArea().clone();
			Dimension d = getPreferredSize();
			cachedDrawingArea.width = d.width;
			cachedDrawingArea.height = d.height;
		}
		return cachedDrawingArea;
	}

	public void clean() {
		if (HmiVMOptions.isDebug()) 
			System.out.println("컴포넌트 dispose() 호출 시작");
		
		// Only `BatikComponent` and `HMIBean` children are disposed; any other child is just
		// removed below.
		for (Component component : this.getComponents()) {
			if (component instanceof BatikComponent) {
				((BatikComponent) component).dispose();
			} else if (component instanceof HMIBean) {
				((HMIBean)component).dispose();
			}
		}

		if (HmiVMOptions.isDebug()) 
			System.out.println("컴포넌트 dispose() 호출 끝");

		this.removeAll();
		disposeEventHandlers();
		// Requires a non-null drawing.
		drawing.dispose();
	}
	
	@Override
	public Dimension getPreferredSize() {
		if (cachedPreferredSize == null) {
			double oldTranslateX = translate.x;
			double oldTranslateY = translate.y;
			Rectangle2D.Double rect = drawing.getDrawingArea();
			// Example: area x = -20, width 100, scale 1.5 gives translate.x = -20 and width (100 +
			// 20) * 1.5 = 180. A repaint follows only if the offset moved, since pixels already
			// drawn used the old offset.
			translate.x = Math.min(0, rect.x);
			translate.y = Math.min(0, rect.y);
			cachedPreferredSize = new Dimension((int) ((rect.width - translate.x) * scaleFactorX), (int) ((rect.height - translate.y) * scaleFactorY));
			if (oldTranslateX != translate.x || oldTranslateY != translate.y) {
				repaint();
			}
		}
		return cachedPreferredSize;
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		drawBackground(g2);
		drawBackgroundImage(g2);
		drawConstrainer(g2);
	
		drawDrawing(g2);
		drawHandles(g2);
		drawTool(g2);
		// The Swing superclass paint runs last, after all custom layers are drawn.
		super.paintComponent(g);
	}
	
	/**
	 * Paints the background, the background image and the drawing for printing.
	 */
	@Override
	protected void printComponent(Graphics g) {
		// Printing leaves out the constrainer, handles and tool that a screen paint draws.
		super.printComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		drawBackground(g2);
		drawBackgroundImage(g2);
		drawDrawing(g2);
	}

	@Override
	public String getToolTipText(MouseEvent evt) {
		// A handle under the cursor takes precedence over any figure for the tooltip.
		Handle handle = findHandle(evt.getPoint());
		if (handle != null) {
			return handle.getToolTipText(evt.getPoint());
		} else {
			Figure figure = findFigure(evt.getPoint());
			if (figure != null) {
				return figure.getToolTipText(viewToDrawing(evt.getPoint()));
			} else {
				return null;
			}
		}
	}

	/**
	 * Transforms a Point2D from drawing coordinates into view coordinates.
	 */
	public Point drawingToView(Point2D.Double p) {
		// Truncates to whole pixels and returns a pooled point.
		return geomPool.poolPoint((int) ((p.x - translate.x) * scaleFactorX), (int) ((p.y - translate.y) * scaleFactorY));
	}

	/**
	 * Transforms a Rectangle2D from drawing coordinates into view coordinates.
	 */
	public Rectangle drawingToView(Rectangle2D.Double r) {
		return new Rectangle((int) ((r.x - translate.x) * scaleFactorX), (int) ((r.y - translate.y) * scaleFactorY), (int) (r.width * scaleFactorX), (int) (r.height * scaleFactorY));
	}

	/**
	 * Transforms a point from view coordinates into drawing coordinates.
	 */
	@Override
	public Point2D.Double viewToDrawing(Point p) {
		// Inverse of `drawingToView`: undo the scale, then add the offset back. The result is
		// pooled.
		return geomPool.poolPoint2D(p.x / scaleFactorX + translate.x, p.y / scaleFactorY + translate.y);
	}

	/**
	 * Transforms a rectangle from view coordinates into drawing coordinates.
	 */
	public Rectangle2D.Double viewToDrawing(Rectangle r) {
		return new Rectangle2D.Double(r.x / scaleFactorX + translate.x, r.y / scaleFactorY + translate.y, r.width / scaleFactorX, r.height / scaleFactorY);
	}

	@Override
	public void invalidate() {
		// Clears the caches before Swing revalidates, so the next size query recomputes from the
		// current drawing and scale.
		invalidateDimension();
		super.invalidate();
	}

	@Override
	public Drawing getDrawing() {
		return drawing;
	}

	/**
	 * Gets the transformation from drawing coordinates to view coordinates.
	 *
	 * @return A new AffineTransform.
	 */
	public AffineTransform getDrawingToViewTransform() {
		AffineTransform tx = new AffineTransform();
		// Scale followed by translate composes to p -> s*(p - translate), the same mapping
		// `drawDrawing` applies.
		tx.scale(scaleFactorX, scaleFactorY);
		tx.translate(-translate.x, -translate.y);
		return tx;
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	/**
	 * Finds the figure which includes the specified point and which is at the
	 * top most location of the drawing.
	 *
	 * @param p
	 *            the specified point
	 * @return the found figure or null
	 */
	public Figure findFigure(Point p) {
		Point2D.Double dp = viewToDrawing(p);
		Figure figure = getDrawing().findFigure(dp);
		// The pooled point goes back once the lookup is done and must not be used after this.
		geomPool.offerPoint2D(dp);

		return figure;
	}

	/**
	 * Finds all figures within the specified view bounds.
	 */
	public Collection<Figure> findFigures(Rectangle r) {
		return getDrawing().findFiguresWithin(viewToDrawing(r));
	}

	/**
	 * Finds all figures within the specified view bounds.
	 */
	public Collection<Figure> findFiguresWithin(Rectangle viewRect) {
		return getDrawing().findFiguresWithin(viewToDrawing(viewRect));
	}
	
	@Override
	public double getScaleFactor() {
		// Reports only the X factor; the Y factor set through the two-argument overload may
		// differ.
		return scaleFactorX;
	}

	@Override
	public void setScaleFactor(double factor) {
		setScaleFactor(factor, factor);
	}

	public abstract void setScaleFactor(double factorW, double factorH);
	
	public void setBackgroundImage(BufferedImage im) {
		backgroundImage = im;
	}
	
	public BufferedImage getBackgroundImage() {
		return backgroundImage;
	}
	
	public void startOpenScript() {
		if (null != drawing && drawing.getScriptProperty().isUseOpenScript()) {
			int openScriptCycle = drawing.getScriptProperty().getOpenScriptCycle();
			String openScript = drawing.getScriptProperty().getOpenScript();
			
			// 스크립트 실행 주기가 0이면 화면 열릴 때 한번만 실행한다.
			if (openScriptCycle == 0) {
				EngineManager.getInstance().asyncEval(openScript);
				openScriptTask = null;
			} else {
				openScriptTask = new OpenScriptTimerTask(new ScriptRunnableTask(this.getName(), openScript, false));
				openScriptTimer.scheduleAtFixedRate(openScriptTask, 0, openScriptCycle);
			}
		} else {
			openScriptTask = null;
		}
	}
	
	public void startCloseScript() {
		// Stops the repeating open script before the close script runs. `purge` drops the
		// cancelled task from the shared timer's queue.
		if ( null != openScriptTask) {
			openScriptTask.cancel();
			openScriptTimer.purge();
		}
		
		if (null != drawing && drawing.getScriptProperty().isUseCloseScript()) {
			String closeScript = drawing.getScriptProperty().getCloseScript();
			// A blank or null close script is skipped with a console message.
			if ( null==closeScript || closeScript.trim().isEmpty()  ) {
				System.out.println("현재 화면의 Close 스크립트가 null이거나 공백입니다.");
				return;
			}
			EngineManager.getInstance().asyncEval(drawing.getScriptProperty().getCloseScript());
		}
	}
	
	@Override
	public JComponent[] getComponents() {
		JComponent[] acomponent = null;
		
		int count = getComponentCount();
		acomponent = new JComponent[count];
		
		// Every child must be a `JComponent`, or this cast throws `ClassCastException`.
		for (int index = 0; index < count; index++) {
			acomponent[index] = (JComponent) getComponent(index);
		}
		
		return acomponent;
	}
	
	public void setCanDrag(boolean canDrag) {
		this.canDrag = canDrag;
	}
	
	public boolean isCanDrag() {
		return canDrag;
	}
	
	public void setDrawingPoint(Point drawingPoint) {
		this.drawingPoint = drawingPoint;
	}
	
	public Point getDrawingPoint() {
		return drawingPoint;
	}
	
	public void setTransform(AffineTransform transform) {
		this.transform = transform;
	}
	
	public AffineTransform getTransform() {
		return transform;
	}
	
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		// A negative rotation opens the expansion window, while zero or positive opens the reduce
		// window. An empty name leaves that direction without effect. The window name is spliced
		// into a script call.
		if (e.getWheelRotation() < 0 && !drawing.getMoveProperty().getExpansionWindow().equals("")) {
			int openScriptCycle = drawing.getScriptProperty().getOpenScriptCycle();
			String openScript = "Win.openWindow('" + drawing.getMoveProperty().getExpansionWindow() + "');";
			System.out.println(drawing.getMoveProperty().getExpansionWindow());
			
			if (openScriptCycle == 0) {
				EngineManager.getInstance().asyncEval(openScript);
				openScriptTask = null;
			} else {
				// A one-shot task on the shared timer. It is not kept in `openScriptTask`, so
				// `startCloseScript` does not cancel it.
				openScriptTimer.schedule(new OpenScriptTimerTask(new ScriptRunnableTask(this.getName(), openScript, false)), 0);
			}
		} else if (e.getWheelRotation() >= 0 && !drawing.getMoveProperty().getReduceWindow().equals("")) {
			int openScriptCycle = drawing.getScriptProperty().getOpenScriptCycle();
			String openScript = "Win.openWindow('" + drawing.getMoveProperty().getReduceWindow() + "');";
			System.out.println(drawing.getMoveProperty().getReduceWindow());
			
			if (openScriptCycle == 0) {
				EngineManager.getInstance().asyncEval(openScript);
				openScriptTask = null;
			} else {
				openScriptTimer.schedule(new OpenScriptTimerTask(new ScriptRunnableTask(this.getName(), openScript, false)), 0);
			}			
		}
	}
	
	/**
	 * Adapts a `ScriptRunnableTask` to `TimerTask`, so scripts can be scheduled on the shared
	 * timer, once or at a fixed rate.
	 */
	class OpenScriptTimerTask extends TimerTask {
		private ScriptRunnableTask task;

		public OpenScriptTimerTask(ScriptRunnableTask task) {
			NaruAssert.isNotNull(task);
			this.task = task;
		}

		@Override
		public void run() {
			if ( task.hasError() ) {
				System.out.println();
			}
			task.run();
		}
	}
}
