/*
 * Renders a drawing into a BufferedImage for export. The canvas is first filled with the drawing's
 * fill color, with its alpha scaled by the fill opacity. Ordinary figures are then drawn through
 * the drawing transform. Components held by BeanContainerFigure are painted after every other
 * figure, so they appear on top whatever their order in the list. If the configured image type is
 * not ARGB, the result is copied into an image of that type. componentPainting changes the
 * caller's transform in place and undoes its changes before returning.
 */
package com.nortenor.uclair.draw.io;

import com.nortenor.uclair.draw.figure.BeanContainerFigure;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.Drawing;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.ImageOutputFormat;

public class HMIImageOutputFormat extends ImageOutputFormat {
	/**
	 * Image type given to the constructor; toImage uses it to decide whether the rendered buffer
	 * needs a final conversion.
	 */
	private int myImageType;

	public HMIImageOutputFormat() {
		// The default is PNG with TYPE_INT_ARGB, so toImage skips the conversion step.
		this("PNG", "Portable Network Graphics (PNG)", "png", BufferedImage.TYPE_INT_ARGB);
	}
	
	public HMIImageOutputFormat(String name, String description, String fileExtension, int imageType) {
		super(name, description, fileExtension, imageType);
        myImageType = imageType;
	}
	
    public BufferedImage toImage(Drawing drawing, List<Figure> figures, AffineTransform drawingTransform,
                                 Dimension imageSize) {

        Color canvasFillColor = AttributeKeys.CANVAS_FILL_COLOR.get(drawing);
        double opacity = AttributeKeys.CANVAS_FILL_OPACITY.get(drawing);
        // With no fill color the canvas is white, and its alpha comes only from the opacity:
        // opacity 0.5 gives 255 * 0.5 = 127.5, truncated to 127.
        if (canvasFillColor == null) {
            canvasFillColor = new Color(255, 255, 255, ((int) (255 * opacity)));
        } else {
            canvasFillColor = new Color(canvasFillColor.getRed(), canvasFillColor.getGreen(),
                                        canvasFillColor.getBlue(), ((int)(canvasFillColor.getAlpha() * opacity)));
        }
        // An opaque fill gives an RGB buffer; any alpha below 255 needs ARGB so the transparency
        // is kept.
        BufferedImage buffer = new BufferedImage(imageSize.width, imageSize.height,
                (canvasFillColor.getAlpha() == 255) ?
                    BufferedImage.TYPE_INT_RGB :
                    BufferedImage.TYPE_INT_ARGB);

        Graphics2D g = buffer.createGraphics();
        Composite savedComposite = g.getComposite();
        // SRC makes the fill replace each pixel, alpha included, rather than blend with it; the
        // saved composite is put back before the figures are drawn.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC));
        g.setColor(canvasFillColor);
        g.fillRect(0, 0, buffer.getWidth(), buffer.getHeight());
        g.setComposite(savedComposite);
        setRenderingHints(g);
        // The transform is applied only after the fill, so the fill covers the whole image in
        // pixel space.
        g.transform(drawingTransform);
        List<JComponent> beans = new LinkedList<JComponent>();
        for (Figure f : figures) {
            if (f instanceof BeanContainerFigure) {
                beans.add(((BeanContainerFigure) f).getBean());
            } else {
                f.draw(g);
            }
        }
        // The scale factors are passed to componentPainting, which cancels and then restores the
        // scaling for each bean.
        double xScale = drawingTransform.getScaleX();
        double yScale = drawingTransform.getScaleY();
        for (JComponent bean : beans) {
        	componentPainting(bean, g, drawingTransform, xScale, yScale);
        }
        g.dispose();
        
        // With ARGB configured, the buffer is returned as is, and it may be TYPE_INT_RGB if the
        // fill was opaque.
        if (myImageType != BufferedImage.TYPE_INT_ARGB) {
            BufferedImage newBuffer = new BufferedImage(buffer.getWidth(), buffer.getHeight(), myImageType);

            g = newBuffer.createGraphics();
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC));
            g.drawImage(buffer, 0, 0, null);
            g.dispose();

            // Releases the intermediate buffer's resources once its pixels have been copied.
            buffer.flush();
            buffer = newBuffer;
        }

        return buffer;
    }

    protected void setRenderingHints(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }
    
    /**
     * Paints one bean with the scale removed and with its origin moved to the bean's bounds. For
     * example, with a scale of 2 and no translation, a bean at x=10 paints at pixel 10 at its
     * natural size. Double buffering is switched off for the paint and then restored.
     */
    protected void componentPainting(JComponent bean, Graphics2D g, AffineTransform drawingTransform, double xScale, double yScale) {
    	boolean doubleBufferedValue = bean.isDoubleBuffered();
    	bean.setDoubleBuffered(false);
    	Rectangle rBounds = null;
    	rBounds = bean.getBounds();
        // Lays out the bean's children so that paintAll draws them in place even though the bean
        // is not on screen.
        bean.doLayout();
        drawingTransform.scale(1/xScale, 1/yScale);
        drawingTransform.translate(rBounds.x, rBounds.y);
    	g.setTransform(drawingTransform);
        bean.paintAll(g);
        // Reverses the two steps in the opposite order, so the same drawingTransform object is
        // correct again for the next bean in the caller's loop.
        drawingTransform.translate(-rBounds.x, -rBounds.y);
        drawingTransform.scale(xScale, yScale);
    	g.setTransform(drawingTransform);
    	bean.setDoubleBuffered(doubleBufferedValue);
    }
}
