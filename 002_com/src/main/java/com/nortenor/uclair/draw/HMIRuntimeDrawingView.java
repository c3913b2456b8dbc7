/*
 * Shows an HMI drawing at run time as a read-only view. setDrawing lifts the children of each
 * top-level group figure into the drawing at the group's position, moving their group effects into
 * the drawing's effect table. It then adds each bean container's Swing component to the view and
 * gives beans the script engine and system resource managers. findFigure descends into groups so
 * input reaches the innermost figure under the pointer. A HMIRuntimeDrawingViewEventHandler made
 * in initEventHandlers handles mouse input and listens to the current drawing, while selection,
 * handles and constrainers are switched off by empty overrides.
 */
package com.nortenor.uclair.draw;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIBean;
import com.nortenor.uclair.draw.bean.cctv.CCTV;
import com.nortenor.uclair.draw.bean.svg.BatikComponent;
import com.nortenor.uclair.draw.effect.Effect;
import com.nortenor.uclair.draw.effect.GroupEffects;
import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.draw.figure.HMIFigure;
import com.nortenor.uclair.draw.figure.HMIGroupFigure;
import com.nortenor.uclair.node.ViewerInfo;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.threads.ThreadPoolManager;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JViewport;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.Constrainer;
import org.jhotdraw.draw.Drawing;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureSelectionListener;
import org.jhotdraw.draw.Handle;

/**
 * HMI view of runtime module package
 * 
 */
public class HMIRuntimeDrawingView extends HMIDrawingView {

	/**
	 * Receives effects through setDrawingEffects and is registered as figure listener of each
	 * drawing set here; disposeEventHandlers detaches it.
	 */
	private HMIRuntimeDrawingViewEventHandler eventHandler;

	/**
	 * Maps figure ID to embedded bean component and is rebuilt on every setDrawing; Hashtable
	 * rejects null, so each container needs an ID and a bean.
	 */
	private Hashtable<String, JComponent> beanComponentTable;
	/**
	 * Becomes true in setDrawing when no SVG bean is present, or from a pooled thread once every
	 * SVG bean reports its first rendering done.
	 */
	private transient boolean readyForEffecting = false;

	private ViewerInfo viewerInfo;
	
	private int viewerMode;
	private String nodeIP;

	public HMIRuntimeDrawingView(int viewerMode, String nodeIP) {
		super();
		this.viewerMode = viewerMode;
		this.nodeIP = nodeIP;
	}

	public HMIRuntimeDrawingView(ViewerInfo viewerInfo) {
		super();
		this.viewerInfo = viewerInfo;
	}

	public boolean isReadyForEffecting() {
		return readyForEffecting;
	}

	@Override
	protected void initEventHandlers() {
		eventHandler = new HMIRuntimeDrawingViewEventHandler(this);
	}

	@Override
	protected void disposeEventHandlers() {
		drawing.removeFigureListener(eventHandler);
		eventHandler.dispose();
	}

	@Override
	public void setDrawingEffects(HMIDrawingEffects drawingEffects) {
		// The superclass stores the effects first; the handler then rebuilds its mouse map and
		// strips listeners from beans found through getBean, which only knows beans added by the
		// last setDrawing.
		super.setDrawingEffects(drawingEffects);

		eventHandler.setDrawingEffects(drawingEffects);
	}

	/**
	 * run-time 전용으로 UnGrouping
	 */
	private int runtimeUngrouping(int index, HMIGroupFigure group,
			GroupEffects effects) {
		// Moves the leaves of group into the drawing starting at index and returns the next free
		// index, so nested groups continue the numbering. Each child's effect is looked up by its
		// ID in the group's effect map: a nested group passes its effect on as GroupEffects, and a
		// leaf's effect is added to the drawing effects under the same ID. Example: children A,
		// group(B, C), D at index 3 put A at 3, B at 4, C at 5, D at 6 and return 7.
		if (null != group) {
			List children = group.getChildren();
			Map allEffect = null;
			boolean useEffect = false;

			if (null != effects) {
				allEffect = effects.getAll();
				useEffect = true;
			}

			String id = null;
			Effect ef = null;

			for (Object o : children) {
				if (useEffect) {
					id = AttributeKeys.ID.get((Figure) o);
					ef = (Effect) allEffect.get(id);
				}

				if (o instanceof HMIGroupFigure) {
					index = runtimeUngrouping(index, (HMIGroupFigure) o,
							(GroupEffects) ef);
				} else {
					drawing.basicAdd(index++, (Figure) o);
					if (null != ef) {
						drawing.getDrawingEffects().add(id, ef);
					}
				}
			}
			// Clearing after the loop leaves the iteration intact and the emptied group holds no
			// figures now owned by the drawing.
			group.removeAllChildren();
		}
		return index;
	}

	/**
	 * 하위 Figure를 포함한 Figure를 검색<br>
	 */
	protected Figure findInnerFigure(HMIGroupFigure groupFigure, Point2D.Double point) {
		// Returns the first child, in list order, whose area holds point, descending through
		// nested groups. If a matching group has no child at the point the recursion yields null
		// and the search moves on to later siblings; null when nothing matches.
		List children = groupFigure.getChildren();
		Figure lastFigure = null;

		for (Object o : children) {
			Figure figure = (Figure) o;

			if (figure.contains(point)) {
				lastFigure = figure;
				if (figure instanceof HMIGroupFigure) {
					lastFigure = findInnerFigure((HMIGroupFigure) figure, point);
				}
				if (null != lastFigure) {
					break;
				}
			}
		}
		return lastFigure;
	}

	/* (non-Javadoc)
	 * @see org.jhotdraw.draw.DrawingView#findFigure(java.awt.Point)
	 */
	@Override
	public Figure findFigure(Point p) {
		Point2D.Double pp = viewToDrawing(p);

		// A top-level group hit is replaced by its innermost child at the point, which can be null
		// when only the group's own area matches.
		Figure figure = getDrawing().findFigure(pp);

		if (null != figure) {
			if (figure instanceof HMIGroupFigure) {
				figure = findInnerFigure((HMIGroupFigure) figure, pp);
			}
		}

		// pp is handed to the shared geometry pool for reuse, so nothing may keep it after this
		// line.
		geomPool.offerPoint2D(pp);
		return figure;
	}

	public JComponent getBean(String id) {
		return beanComponentTable.get(id);
	}

	/**
	 * Drawing의 접근권한(security property 사용자 등급)
	 */
	public int getAccessLevel() {
		int accessLevel = -1;
		if (null != drawing) {
			accessLevel = drawing.getSecurityProperty()
					.getUserLevel();
		}
		return accessLevel;
	}

	/**
	 * DrawingView의 정리시 수행되는 함수
	 * 
	 */
	@Override
	public void clean() {
		startCloseScript();

		super.clean();
	}

	public void setDrawing(Drawing drawing) {
		// Detaching from the previous drawing keeps the handler from hearing events of a drawing
		// no longer shown.
		if (null != this.drawing) {
			this.drawing.removeFigureListener(eventHandler);
		}
		this.drawing = (HMIDrawing) drawing;

		List children = this.drawing.getChildren();

		List groups = new LinkedList();
		List containerBeans = new LinkedList();
		List batiks = new LinkedList();

		// Only top-level children are sorted; each one is cast to HMIFigure and switched to
		// dynamic mode.
		for (Object o : children) {
			if (o instanceof BeanContainerFigure) {
				containerBeans.add(o);
			} else if (o instanceof HMIGroupFigure) {
				groups.add((HMIGroupFigure) o);
			}
			((HMIFigure) o).setDynamicMode(true);
		}

		if (!groups.isEmpty()) {
			HMIDrawingEffects drawingEffects = ((HMIDrawing) drawing)
					.getDrawingEffects();
			GroupEffects effects = null;
			HMIGroupFigure gf = null;
			int index = 0;

			// Each group's current index is read, the group removed, and its leaves inserted at
			// that index so they keep the group's place in stacking order; a group at index 2 with
			// three leaves puts them at 2, 3 and 4, and later figures shift by two.
			for (int i = groups.size() - 1; i >= 0; --i) {
				gf = (HMIGroupFigure) groups.get(i);
				effects = (GroupEffects) drawingEffects
						.get(AttributeKeys.ID.get(gf));

				index = this.drawing.indexOf(gf);
				if (this.drawing.remove(gf)) {
					runtimeUngrouping(index, gf, effects);
				}
			}
		}

		beanComponentTable = new Hashtable<String, JComponent>();

		if (!containerBeans.isEmpty()) {
			// Swing paints lower-index child components on top, so adding the sorted list in
			// reverse gives the bean that sort puts last the topmost place.
			containerBeans = this.drawing.sort(containerBeans);

			// 역순으로 입력.
			Collections.reverse(containerBeans);

			BeanContainerFigure figure = null;

			for (Object o : containerBeans) {
				figure = (BeanContainerFigure) o;
				JComponent comp = figure.getBean();

				beanComponentTable.put(AttributeKeys.ID.get(figure),
						comp);

				add(comp);

				if (comp instanceof HMIBean) {
					// viewerMode and nodeIP are set only by the first constructor. With the
					// ViewerInfo constructor they stay 0 and null. They must be set before
					// setSystemResourceManager starts the camera thread.
					if((HMIBean) comp instanceof CCTV ){
						((CCTV)comp).setViewerMode(this.viewerMode);
						((CCTV)comp).setNodeIP(this.nodeIP);
					}
					((HMIBean) comp).setScriptEngineManager(EngineManager
							.getInstance());
					((HMIBean) comp).setSystemResourceManager(SystemResourceManager
							.getInstance());
				}

				// SVG beans are collected so the readiness check below can wait for their first
				// rendering.
				if (comp instanceof BatikComponent) {
					batiks.add((BatikComponent) comp);
				}
			}
		}
		
		setBackground(this.drawing.getWindowProperty()
				.getBackgroundColor());

		invalidate();
		// The listener is added only after the groups were flattened, so the removals and inserts
		// above send it no figure events.
		this.drawing.addFigureListener(eventHandler);

		if (null != getParent()) {
			getParent().validate();

			// Inside a scroll pane the view scrolls to the drawing point (min(0, -x), min(0, -y))
			// of the drawing area; an area at x -50, y 20 gives the point (0, -20).
			if (getParent() instanceof JViewport) {
				JViewport viewport = (JViewport) getParent();
				Rectangle2D.Double minBounds = getDrawingArea();

				viewport.setViewPosition(drawingToView(new Point2D.Double(
						Math.min(0, -minBounds.x), Math.min(0, -minBounds.y))));
			}
		}

		// The pooled task scans the SVG beans, sleeps 100 ms at the first one not yet rendered and
		// restarts the scan, and sets the flag only after a full pass finds all rendered. If
		// interrupted it ends with the flag still false.
		if (batiks.isEmpty()) {
			readyForEffecting = true;
		} else {
			// SVG 렌더링 완료 플래그 check 작업.
			ThreadPoolManager.getInstance().add(new Runnable() {
				@Override
				public void run() {
					boolean found = true;
					while (found) {
						found = false;
						for (Object o : batiks) {
							if (!((BatikComponent) o).isInitRendering()) {
								found = true;
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									Thread.currentThread().interrupt();
									return;
								}
								break;
							}
						}
					}
					readyForEffecting = true;
				}
			});
		}

		// 배경 및 변경된 SVG 정보들 적용. 
		repaint();
	}

	@Override
	public void setScaleFactor(double scaleFactorX, double scaleFactorY) {
		// Each embedded bean is placed at its figure's bounds scaled per axis and truncated to
		// int; bounds (10.6, 20, 100, 50) with factors 1.5 and 2 give (15, 40, 150, 100). Only
		// top-level bean containers are moved, and a drawing must be set.
		this.scaleFactorX = scaleFactorX;
		this.scaleFactorY = scaleFactorY;
		for (Figure o : drawing.getChildren()) {
			if (o instanceof BeanContainerFigure) {
				JComponent comp = ((BeanContainerFigure) o).getBean();
				Rectangle2D.Double bounds = o.getBounds();
				comp.setBounds(
						(int) (bounds.x * this.scaleFactorX),
						(int) (bounds.y * this.scaleFactorY),
						(int) (bounds.width * this.scaleFactorX),
						(int) (bounds.height * this.scaleFactorY));
			}
		}
		invalidate();
		if (null != getParent()) {
			getParent().validate();
		}
		repaint();
	}

	/**
	 * Selection, editor notification, handles, constrainers and tool painting do nothing at run
	 * time; queries report no selection and no handles.
	 */
	@Override
	public void addFigureSelectionListener(FigureSelectionListener listener) {
	}

	public void addNotify(DrawingEditor editor) {
	}

	public void removeNotify(DrawingEditor editor) {
	}

	@Override
	public void addToSelection(Figure figure) {
	}

	@Override
	public void addToSelection(Collection<Figure> figures) {
	}

	@Override
	public void clearSelection() {
	}

	@Override
	public Handle findHandle(Point p) {
		return null;
	}

	public Collection<Handle> getCompatibleHandles(Handle master) {
		return null;
	}

	public void toggleSelection(Figure figure) {
	}

	@Override
	public int getHandleDetailLevel() {
		return 0;
	}

	@Override
	public void setHandleDetailLevel(int detailLevel) {
	}

	/**
	 * Returns null rather than an empty set, so callers must check before iterating;
	 * getCompatibleHandles and the constrainer getters likewise return null.
	 */
	@Override
	public Set<Figure> getSelectedFigures() {
		return null;
	}

	@Override
	public int getSelectionCount() {
		return 0;
	}

	@Override
	public boolean isFigureSelected(Figure figure) {
		return false;
	}

	@Override
	public void removeFigureSelectionListener(FigureSelectionListener listener) {
	}

	public void removeFromSelection(Figure figure) {
	}

	public void selectAll() {
	}

	@Override
	public Constrainer getConstrainer() {
		return null;
	}

	public Constrainer getInvisibleConstrainer() {
		return null;
	}

	@Override
	public Constrainer getVisibleConstrainer() {
		return null;
	}

	@Override
	public boolean isConstrainerVisible() {
		return false;
	}

	@Override
	public void setConstrainerVisible(boolean b) {
	}

	public void setInvisibleConstrainer(Constrainer c) {
	}

	public void setVisibleConstrainer(Constrainer c) {
	}

	@Override
	protected void drawConstrainer(Graphics2D g) {
	}

	@Override
	protected void drawHandles(Graphics2D g) {
	}

	@Override
	protected void drawTool(Graphics2D g) {
	}
}
