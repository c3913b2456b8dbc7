/*
 * Steps the active DrawingView's scale factor through a fixed table of ratios, or resets it to
 * 1.0. After each change, a queued task scrolls the view so the region shown keeps roughly its
 * place. Each ZoomAction holds one Zoom strategy and runs it on its view when triggered. An
 * optional wheel listener runs IN or OUT while Shift is held.
 */
package com.nortenor.uclair.draw.action;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.action.AbstractEditorAction;

public class ZoomAction  extends AbstractEditorAction
{
	public static abstract class Zoom
	{
		/**
		 * Ascending; IN and OUT move exactly one entry up or down.
		 */
		public static final double[] RATIO = {
			0.1, 0.25, 0.5, 0.75, 1.0, 1.5, 2.0, 3.0, 4.0, 8.0
		};
		
		public static final Zoom IN = new Zoom("확대")
		{
			@Override
			public void zoom(DrawingView drawingView)
			{
				double sf = drawingView.getScaleFactor();

				int idx = -1;
				for(int i = 0; i < RATIO.length; i++) {
					// Exact double comparison; a factor that is not in the table leaves idx at -1.
					if( sf == RATIO[i] ) {
						idx = i;
						break;
					}
				}
				
				// With idx -1 this goes to RATIO[0], 0.1; at 8.0 (idx 9) nothing happens.
				if( idx < RATIO.length - 1 ) {
					drawingView.setScaleFactor(RATIO[idx + 1]);
					
					// Queued on the event thread, so the scroll runs after events already pending
					// when the scale was set.
					SwingUtilities.invokeLater(new ZoomRunner(drawingView, sf, RATIO[idx + 1]));
				}
			}
		};
		
		public static final Zoom OUT = new Zoom("축소")
		{
			@Override
			public void zoom(DrawingView drawingView)
			{
				double sf = drawingView.getScaleFactor();
				
				int idx = -1;
				for(int i = 0; i < RATIO.length; i++) {
					if( sf == RATIO[i] ) {
						idx = i;
						break;
					}
				}

				// Also skips an unknown factor (idx -1), so OUT never moves a view that is off the
				// table.
				if( idx > 0 ) {
					drawingView.setScaleFactor(RATIO[idx - 1]);

					SwingUtilities.invokeLater(new ZoomRunner(drawingView, sf, RATIO[idx - 1]));
				}
			}
		};
		
		public static final Zoom FIT = new Zoom("원래 크기로")
		{
			@Override
			public void zoom(DrawingView drawingView)
			{
				double sf = drawingView.getScaleFactor();
				if( sf != 1.0 ) {
					drawingView.setScaleFactor(1.0);

					SwingUtilities.invokeLater(new ZoomRunner(drawingView, sf, 1.0));
				}
			}
		};
		
		private String description;
		
		private Zoom(String description)
		{
			setDescription(description);
		}
		
		public abstract void zoom(DrawingView drawingView);
		
		public String getDescription()
		{
			return description;
		}
		
		public void setDescription(String description)
		{
			this.description = description;
		}
		
		@Override
		public String toString()
		{
			return getDescription();
		}
		
		class ZoomRunner implements Runnable
		{
			DrawingView targetView;
			double oldRatio;
			double newRatio;
			
			ZoomRunner(DrawingView pDrawingView, double pOldRatio, double pNewRatio)
			{
				targetView = pDrawingView;
				oldRatio = pOldRatio;
				newRatio = pNewRatio;
			}
			
			@Override
			public void run()
			{
				Rectangle rc =  targetView.getComponent().getVisibleRect();
				if(null != rc) {
					// Maps the rectangle from old to new scale. For example, 1.0 to 2.0 turns
					// x=100, width=300 into x=200, width=600.
					rc.x = (int)(rc.x / oldRatio * newRatio);
					rc.y = (int)(rc.y / oldRatio * newRatio);
					rc.width = (int)(rc.width / oldRatio * newRatio);
					rc.height = (int)(rc.height / oldRatio * newRatio);
					
					// Narrows to the middle third. Continuing the example, x becomes 400 and width
					// 200, and that strip is scrolled into view.
					rc.x += (rc.width / 3);
					rc.y += (rc.height / 3);
					rc.width /= 3;
					rc.height /= 3;
					
					targetView.getComponent().scrollRectToVisible(rc);
				}
			}
		}
	}
	
	private Zoom zoomExecutor;
	
	private MouseWheelListener wheelListener = new MouseWheelListener() {
		@Override
		public void mouseWheelMoved(MouseWheelEvent e)
		{
			// Exact equality: Shift together with another modifier does not zoom.
			if( e.getModifiersEx() == InputEvent.SHIFT_DOWN_MASK ) {
				int rotated = e.getWheelRotation();
				
				DrawingView drawingView = getEditor().getActiveView();
				
				// A positive rotation (toward the user) zooms in; zero or negative zooms out.
				if( rotated > 0 ) {
					if( null != drawingView ) {
						Zoom.IN.zoom(drawingView);
					}
				} else {
					if( null != drawingView ) {
						Zoom.OUT.zoom(drawingView);
					}
				}
			}
		}
	};

	public ZoomAction(DrawingEditor pEditor, Zoom pZoom)
	{
		super(pEditor);

		setZoomExecutor(pZoom);
	}

	public Zoom getZoomExecutor()
	{
		return zoomExecutor;
	}

	public void setZoomExecutor(Zoom zoomExecutor)
	{
		this.zoomExecutor = zoomExecutor;
	}

	protected void updateEnabledState()
	{
	}

	protected void updateViewState()
	{
		// The action is usable only while the editor has an active view.
		setEnabled(null != getEditor().getActiveView());
	}

	public void actionPerformed(ActionEvent evt)
	{
		DrawingView drawingView = getEditor().getActiveView();
		
		if( null != drawingView ) {
			getZoomExecutor().zoom(drawingView);
		}
	}

	/**
	 * 마우스 휠을 이용한 zoom 지원
	 * 
	 * @param enable
	 * @param targetComponent
	 */
	public void enableWheelZoom(boolean enable, JComponent targetComponent)
	{
		// The same listener instance is used for adding and removing, so remove undoes an earlier
		// add.
		if( enable ) {
			targetComponent.addMouseWheelListener(wheelListener);
		} else {
			targetComponent.removeMouseWheelListener(wheelListener);
		}
	}
}
