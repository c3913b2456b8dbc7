/*
 * Draws a raster image inside a resizable rectangle on a JHotDraw drawing, loads its picture from
 * one of three sources, and saves it in three formats. The three sources are a graphic-library id,
 * an IMAGE_FILE path attribute, or image bytes embedded as Base64-encoded PNG. Rotation and
 * mirroring are not baked into the bounds: transform and setBounds keep an axis-aligned rectangle,
 * while ROTATE_THETA and the FLIP_DIRECTION bits are applied only at paint time by drawImage. A
 * dynamic mode lets outside callers switch blink, colour-change, position-clipped fill and
 * visibility states, which drawFigure reads on every paint. The DOM, Javolution XML and
 * Externalizable paths each write the library id first, otherwise embedded data, so library images
 * are stored by reference only.
 */
package com.nortenor.uclair.draw.figure;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.io.HMIDrawingBinding;
import com.nortenor.uclair.library.GraphicLibrary;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.draw.AbstractAttributedDecoratedFigure;
import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.ChopRectangleConnector;
import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.ConnectionFigure;
import org.jhotdraw.draw.Connector;
import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.ImageHolderFigure;
import org.jhotdraw.draw.LineForm;
import org.jhotdraw.geom.Geom;
import org.jhotdraw.io.Base64;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

public class HMIImageFigure extends AbstractAttributedDecoratedFigure
								implements HMIFigure, ImageHolderFigure, ImageObserver {
	/**
	 * Source kinds returned by getImageSourceType.
	 */
	public final static int IMAGE_SRC_LIB		= 1;
	public final static int IMAGE_SRC_FILE		= 2;
	public final static int IMAGE_SRC_IMG		= 3;
	
    static final long serialVersionUID = 1;

    /**
     * The rectangle defines the bounds of this figure.
     */
    private Rectangle2D.Double rectangle;
    
    /**
     * 图形库ID
     */
    private String libraryId = null;
    
    /**
     * The buffered image to be displayed.
     */
    private transient BufferedImage bufferedImage;
    
	/**
	 * 所属组
	 * */
	private transient CompositeFigure rootGroup = null;
	   
	   ////////////////////////////////////属性设定////////////////////////////////
	   private transient boolean dynamicMode = false;
	   
	   /**
	    * Visibility flag; isVisible returns it, and while it is false a dynamic-mode paint draws
	    * nothing and imageUpdate skips repaint requests.
	    */
	   private transient boolean emerge = true;
	   
	   /**
	    * Blink state plus the forms and enable flags prepared by beforeBlink; drawFigure reads
	    * them only in dynamic mode.
	    */
	   private transient boolean blink = false;
	   private transient boolean blinkLineEnable = false;
	   private transient boolean blinkFillEnable = false;
	   private transient LineForm blinkLineForm = null;
	   private transient FillForm blinkFillForm = null;

	   /**
	    * Position-based fill state set by fill or silentFill; fillArea is the clip rectangle, and
	    * a null fillArea forces both enable flags off.
	    */
	   private boolean fillLineEnable = false;
	   private boolean fillFillEnable = false;
	   private transient Rectangle2D fillArea = null;
	   private transient LineForm fillLineForm = null;
	   private transient FillForm fillFillForm = null;
	   private boolean colorChangeLineEnable = false;
	   private boolean colorChangeFillEnable = false;
	   private transient boolean colorChange = false;
	   private transient LineForm colorChangeLineForm = null;
	   private transient FillForm colorChangeFillForm = null;

    /**
     * Creates an image figure with a zero bounds.
     */
    public HMIImageFigure() {
        this(0, 0, 0, 0);
    }

    /**
     * Creates an image figure sized to the given image.
     */
    public HMIImageFigure(BufferedImage image) {
        // The bounds start at the origin with the image's pixel size, so a 120x80 image gives a
        // 120x80 figure at (0,0).
        this(0, 0, image.getWidth(), image.getHeight());
        setBufferedImage(image);
    }
    /**
     * Width and height are stored as given here; only setBounds enforces the 0.1 minimum.
     */
    public HMIImageFigure(double x, double y, double width, double height) {
        rectangle = new Rectangle2D.Double(x, y, width, height);
    }
    
    @Override
    public int getFigureType() {
    	// 图片类型
    	return HMIFigure.TYPE_IMAGE;
    }
    
    /**
     * Checks run in priority order: a non-null library id wins even if IMAGE_FILE is also set,
     * then a non-null IMAGE_FILE, and otherwise IMAGE_SRC_IMG is returned even when no image is
     * loaded at all.
     */
    public int getImageSourceType() {
    	int type = 0;
    	if (null != libraryId) {
    		type = IMAGE_SRC_LIB;
    	}
    	else if (null != AttributeKeys.IMAGE_FILE.get(this)) {
    		type = IMAGE_SRC_FILE;
    	}
    	else {
    		type = IMAGE_SRC_IMG;
    	}
    	return type;
    }
    
    /**
	 * 返回ID
	 */
	public String getLibraryId() {
		return libraryId;
	}
	/**
	 * 设置ID
	 * @param libraryId
	 */
	public void setLibraryId(String libraryId) {
		// The update runs only when the argument is a different reference from the current id. For
		// a non-null id it clears IMAGE_FILE first; setAttribute skips its own loading for a null
		// value, so the new libraryId stays set. Passing null only clears the id and keeps the
		// current image.
		if (this.libraryId != libraryId) {
			this.libraryId = libraryId;
			if (null != libraryId) {
				setAttribute(AttributeKeys.IMAGE_FILE, null);
				setBufferedImage(GraphicLibrary.getInstance().getLibraryImage(this.libraryId));
			}
		}
	}
	
	/**
	 * 复原图形大小同图片大小
	 * 
	 * @return 原来的大小，未改变时为null
	 */
	public Rectangle2D.Double reboundImageOriginSize() {
		// Resizes the figure to the image's pixel size and keeps the start point. For example,
		// bounds (10,10,50x30) with an 80x60 image become (10,10,80x60), and the old bounds are
		// returned so a caller can undo. The method returns null when there is no image or the
		// size already matches.
		BufferedImage img = getBufferedImage();
		if (null != img) {
			Rectangle2D.Double oldBounds = getBounds();
			if (img.getWidth() != oldBounds.getWidth() || img.getHeight() != oldBounds.getHeight()) {
				Point2D.Double startPoint = getStartPoint();
				Point2D.Double endPoint = new Point2D.Double(startPoint.x + img.getWidth(), startPoint.y + img.getHeight());
				willChange();
				setBounds(startPoint, endPoint);
				changed();
				return oldBounds;
			}
		}
		return null;
	}

    /**
     * Gets the bounds of this figure.
     */
    @Override
	public Rectangle2D.Double getBounds() {
        // A copy is returned, so callers cannot move the figure by editing the result.
        return (Rectangle2D.Double) rectangle.clone();
    }

    /**
     * Sets the bounds of this figure.
     */
    @Override
	public void setBounds(Point2D.Double anchor, Point2D.Double lead) {
        // The corners are normalised, so any pair of opposite corners gives the same rectangle,
        // and each side is kept at least 0.1 wide. For example, anchor (50,40) with lead (10,40)
        // gives x=10, width 40, height 0.1.
        rectangle.x = Math.min(anchor.x, lead.x);
        rectangle.y = Math.min(anchor.y, lead.y);
        rectangle.width = Math.max(0.1, Math.abs(lead.x - anchor.x));
        rectangle.height = Math.max(0.1, Math.abs(lead.y - anchor.y));
    }

    @Override
    protected Rectangle2D.Double getFigureDrawingArea() {
        // The drawing area is the bounds grown by the perpendicular hit growth, so a thick stroke
        // drawn outside the rectangle is still repainted.
        Rectangle2D.Double f = (Rectangle2D.Double) rectangle.clone();
        double g = AttributeKeys.getPerpendicularHitGrowth(this);
        Geom.grow(f, g, g);
        return f;
    }

    @Override
    protected boolean figureContains(Point2D.Double p) {
        Rectangle2D.Double r = (Rectangle2D.Double) rectangle.clone();
        // One extra unit beyond the stroke growth makes clicks just outside the border still hit
        // the figure.
        double g = 1f + AttributeKeys.getPerpendicularHitGrowth(this);
        Geom.grow(r, g, g);
        return r.contains(p);
    }

    @Override
    public void transform(AffineTransform tx) {
        // Only the two corner points are transformed and then re-normalised by setBounds, so a
        // rotation turns the bounds into the axis-aligned box of the moved corners. Callers such
        // as rotate record the angle separately.
        Point2D.Double anchor = getStartPoint();
        Point2D.Double lead = getEndPoint();
        setBounds((Point2D.Double) tx.transform(anchor, anchor),
                (Point2D.Double) tx.transform(lead, lead));
    }

    @Override
    public void restoreTransformTo(Object geometry) {
        // Restores only the rectangle. Rotation and flip live in attributes and are not part of
        // this restore data.
        rectangle.setRect((Rectangle2D.Double) geometry);
    }

    @Override
    public Object getTransformRestoreData() {
        return (Rectangle2D.Double) rectangle.clone();
    }

    /**
     * The point and prototype are ignored; every connection attaches to the rectangle border.
     */
    public Connector findConnector(Point2D.Double p, ConnectionFigure prototype) {
        return new ChopRectangleConnector(this);
    }

    public Connector findCompatibleConnector(Connector c, boolean isStartConnector) {
        return new ChopRectangleConnector(this);
    }

    @Override
	public void setAttribute(AttributeKey key, Object newValue) {
        // The attribute is stored first, so key.get(this) below reads the new path.
        super.setAttribute(key, newValue);
        // Setting a non-null image file switches the source to that file: the library id is
        // dropped and the image is reloaded through SystemResourceManager. A null value only
        // stores the attribute.
        if (key == AttributeKeys.IMAGE_FILE && null != newValue) {
        	libraryId = null;
        	setBufferedImage(SystemResourceManager.getInstance().getImage((String)key.get(this)));
        }
    }

    /**
	 * Draw the image.
	 */
	protected void drawImage(Graphics2D g) {
        // With an image, the image is drawn under the figure's rotation and flip. Without one, a
        // red box with both diagonals marks the empty figure.
        BufferedImage image = getBufferedImage();
        if (image != null) {
        	// The graphics transform is saved because the rotation, scaling and translation below
        	// are applied to the shared Graphics2D; it is restored after drawing.
        	AffineTransform backTransform = g.getTransform();

        	///////图形处理
        	Point2D.Double start;
        	Point2D.Double end;
        	Point2D.Double pivot;	///枢纽
        	
        	///旋转
        	double theta = AttributeKeys.ROTATE_THETA.get(this);
        	start = getStartPoint();
        	end = getEndPoint();
        	// The pivot is the centre of the bounds, so the image rotates in place.
        	pivot = new Point2D.Double((start.x + end.x) / 2d, (start.y + end.y) / 2d);
        	// The rotation is applied to the graphics and also to the corner points, so the flip
        	// offsets and drawImage position below are computed from the rotated corners.
        	if (0 != theta) {
        		g.rotate(theta, pivot.x, pivot.y);
        		
        		AffineTransform transform = AffineTransform.getRotateInstance(theta, pivot.x, pivot.y);
        		start = (Point2D.Double) transform.transform(start, start);
                end = (Point2D.Double) transform.transform(end, end);
        	}
        	
        	///翻转
        	int flipDirection = AttributeKeys.FLIP_DIRECTION.get(this);
        	// In FLIP_DIRECTION, bit value 2 means a vertical flip and bit value 1 a horizontal
        	// one; 3 sets both.
        	boolean isRotateV = (flipDirection & 2) == 0 ? false : true;
        	boolean isRotateH = (flipDirection & 1) == 0 ? false : true;
        	// Each flip scales the graphics by -1 on an axis and shifts by the figure's extent,
        	// and the corners go through the same transform. Horizontal example with no rotation:
        	// x from 10 to 30 (w=20) maps the corners to 10 and -10. The image is drawn at x=-10
        	// with width 20, and the graphics transform maps that span back to device 30..10,
        	// mirrored in place.
        	if (isRotateV && isRotateH) {
        		g.scale(-1d, -1d);
        		g.translate(-(end.x - start.x), -(end.y - start.y));
        		
        		AffineTransform transform = AffineTransform.getScaleInstance(-1d, -1d);
        		transform.translate(-(end.x - start.x), -(end.y - start.y));
        		
        		start = (Point2D.Double) transform.transform(start, start);
                end = (Point2D.Double) transform.transform(end, end);
        	}
        	else if (isRotateV && !isRotateH) {
        		g.scale(1d, -1d);
        		g.translate(0, -(end.y - start.y));
        		
        		AffineTransform transform = AffineTransform.getScaleInstance(1d, -1d);
        		transform.translate(0, -(end.y - start.y));
        		
        		start = (Point2D.Double) transform.transform(start, start);
                end = (Point2D.Double) transform.transform(end, end);
        	}
        	else if (!isRotateV && isRotateH) {
        		g.scale(-1d, 1d);
        		g.translate(-(end.x - start.x), 0);
        		
        		AffineTransform transform = AffineTransform.getScaleInstance(-1d, 1d);
        		transform.translate(-(end.x - start.x), 0d);
        		
        		start = (Point2D.Double) transform.transform(start, start);
                end = (Point2D.Double) transform.transform(end, end);
        	}

        	// min and abs let the corners arrive in any order after flipping. Coordinates are
        	// truncated to int, so fractional bounds lose up to one pixel. The figure itself is
        	// the ImageObserver, so an image still loading triggers imageUpdate.
        	g.drawImage(image, Math.min((int)start.x, (int)end.x), Math.min((int)start.y, (int)end.y), 
        			Math.abs((int)(end.x - start.x)), Math.abs((int)(end.y - start.y)), this);
        	
            // Restoring here keeps the rotation and flip from leaking into the stroke drawing that
            // follows and into other figures.
            g.setTransform(backTransform);
        }
        else {
        	// Placeholder shape: the bounds outline plus both diagonals in red with a default
        	// 1-pixel stroke.
        	Rectangle2D.Double bound = getBounds();
        	g.setStroke(new BasicStroke());
            g.setColor(Color.red);
            g.draw(bound);
            g.draw(new Line2D.Double(bound.getX(), bound.getY(), bound.getX() + bound.getWidth(), bound.getY() + bound.getHeight()));
            g.draw(new Line2D.Double(bound.getX() + bound.getWidth(), bound.getY(), bound.getX(), bound.getY() + bound.getHeight()));
        }
	}
	
	/**
	 * Draws the filled outline of the figure.
	 */
	protected void drawFill(Graphics2D g) {
	    // The bounds are grown by the fill growth attribute; the clone leaves the stored rectangle
	    // untouched.
	    Rectangle2D.Double r = (Rectangle2D.Double) rectangle.clone();
	    double g2 = AttributeKeys.getPerpendicularFillGrowth(this);
	    Geom.grow(r, g2, g2);
	    g.fill(r);
	}
	
	/**
	 * Draws the outline of the figure.
	 */
	protected void drawStroke(Graphics2D g) {
	    // Uses the draw growth, so the stroke can sit on, inside or outside the bounds depending
	    // on the stroke placement attributes.
	    Rectangle2D.Double r = (Rectangle2D.Double) rectangle.clone();
	    double g2 = AttributeKeys.getPerpendicularDrawGrowth(this);
	    Geom.grow(r, g2, g2);
	    g.draw(r);
	}

    public void drawFigure(Graphics2D g) {
        ////动态画面模式
		Paint fill = null;
		// Dynamic mode picks fill and line sources from the runtime states. Outside it, the figure
		// is painted from its attributes only: default fill, then image, then stroke.
		if (dynamicMode) {

			// When emerge is false, nothing at all is painted in dynamic mode.
			if (emerge) {
				
				// While blinking, only the blink fill and blink line are drawn, each only if
				// beforeBlink enabled it. The image and position-based fill are skipped, so the
				// figure alternates between the picture and the blink shape.
				if (blink) {
					if (blinkFillEnable) {
						fill = blinkFillForm.getPaint(rectangle);
						g.setPaint(fill);
	                    drawFill(g);
					}
				}
				else {
					// A colour change replaces the default fill. If the change has no fill colour,
					// no fill is drawn rather than falling back to the attribute fill.
					if (colorChange) {
						if (colorChangeFillEnable) {
							fill = colorChangeFillForm.getPaint(rectangle);
							g.setPaint(fill);
		                    drawFill(g);
						}
					}
					else {
						fill = AttributeKeys.getFillPaint(this, rectangle);
						///默认填充
				        if (null != fill) {
				            g.setPaint(fill);
				            drawFill(g);
				        }
					}
				}
				
				// The order is fill, then the clipped partial fill, then the image, so the picture
				// sits above both fills.
				if (!blink) {
					//基于位置的填充
					if (fillFillEnable) {
						//临时保存旧绘图区
						Shape oldClip = g.getClip();
						// setClip replaces the current clip rather than intersecting it, so the
						// partial fill can reach anywhere inside fillArea. The old clip is
						// restored right after so later drawing is not limited to that area.
						g.setClip(fillArea);
						
				        g.setPaint(fillFillForm.getPaint(fillArea));
				        drawFill(g);
				        
				        //回复绘图区
				        g.setClip(oldClip);
					}
		            
			        //显示图片
			        drawImage(g);
				}
		        
				///以下画图线
				if (blink) {
					// The blink line uses the blink form's own colour and stroke instead of the
					// figure's stroke attributes.
					if (blinkLineEnable) {
		                g.setColor(blinkLineForm.getColor());
		                g.setStroke(blinkLineForm.getStroke());
		                drawStroke(g);
					}
				}
				else {
					// Same precedence as the fill: an active colour change suppresses the default
					// stroke even when its own line is disabled.
					if (colorChange) {
						if (colorChangeLineEnable) {
		                    g.setStroke(colorChangeLineForm.getStroke());
		                    g.setColor(colorChangeLineForm.getColor());
		                    drawStroke(g);
						}
					}
					else {
						 ///默认画线
				        if (AttributeKeys.STROKE_COLOR.get(this) != null
				                && AttributeKeys.STROKE_WIDTH.get(this) > 0) {
				            g.setStroke(AttributeKeys.getStroke(this));
				            g.setColor(AttributeKeys.STROKE_COLOR.get(this));
				            drawStroke(g);
				        }
					}
				}
				
				// The clipped partial stroke is drawn last, so it covers the regular outline
				// inside fillArea.
				if (!blink) {
					//基于位置的画线
					if (fillLineEnable) {
						//临时保存旧绘图区
						Shape oldClip = g.getClip();
						g.setClip(fillArea);

	                    g.setStroke(fillLineForm.getStroke());
	                    g.setColor(fillLineForm.getColor());
	                    drawStroke(g);
	                    
	                    //回复绘图区
				        g.setClip(oldClip);
					}
				}
			}
		}
		else {
			// The static path draws the default fill only when the attribute gives a paint, and
			// the stroke only with a colour and a positive width.
			fill = AttributeKeys.getFillPaint(this, rectangle);
			///默认填充
	        if (null != fill) {
	            g.setPaint(fill);
	            drawFill(g);
	        }
	        
			//显示图片
	        drawImage(g);
	        
	        
	        ///以下画图线
			 ///默认画线
	        if (AttributeKeys.STROKE_COLOR.get(this) != null
	                && AttributeKeys.STROKE_WIDTH.get(this) > 0) {
	            g.setStroke(AttributeKeys.getStroke(this));
	            g.setColor(AttributeKeys.STROKE_COLOR.get(this));
	            drawStroke(g);
	        }
		}
        
    }
    
    /**
     * Sets the BufferedImage.
     */
    public void setBufferedImage(BufferedImage newValue) {
        // The willChange/changed pair makes JHotDraw listeners repaint the old and new areas,
        // which each image source change relies on.
        willChange();
        this.bufferedImage = newValue;
        changed();
    }
    
    /**
     * Returns the BufferedImage.
     */
    public BufferedImage getBufferedImage() {
        return bufferedImage;
    }

    /**
     * Loads an image from a file into this figure.
     */
    public void loadImage(File file) throws IOException {
        // Any failure while opening or decoding, including runtime errors, is rethrown as an
        // IOException that names the file and keeps the original cause. The stream is closed on
        // every path.
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            loadImage(in);
       } catch(Throwable t) {
           IOException e = new IOException("failedToLoadImage"+ file.getName());
           e.initCause(t);
           throw e;
       } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Loads an input stream into this figure.
     */
    public void loadImage(InputStream in) throws IOException {
        // ImageIO.read returns null when no installed reader recognises the data, which is turned
        // into an IOException. The stream is not closed here; the caller owns it.
        BufferedImage image = ImageIO.read(in);
        if (image == null) {
            throw new IOException("failedToLoadImage"+ in.toString());
        } else {
            setBufferedImage(image);
        }
    }

    @Override
    public HMIImageFigure clone() {
        // The rectangle is copied so the clone and the original do not share, and move, the same
        // bounds.
        HMIImageFigure that = (HMIImageFigure) super.clone();
        that.rectangle = (Rectangle2D.Double) this.rectangle.clone();
        return that;
    }

    public void read(DOMInput in) throws IOException {
        // Missing x, y, w or h attributes default to 0. The rectangle is set directly, so the 0.1
        // minimum of setBounds does not apply.
        rectangle = new Rectangle2D.Double(in.getAttribute("x", 0d), in.getAttribute("y", 0d),
                in.getAttribute("w", 0d), in.getAttribute("h", 0d));
        super.read(in);//属性
        // The attributes are read before this check, and a non-blank IMAGE_FILE takes precedence
        // over a LibraryId or imageData element when loading.
        String imageFile = AttributeKeys.IMAGE_FILE.get(this);
        if (null != imageFile && !imageFile.trim().isEmpty()) {
        	setBufferedImage(SystemResourceManager.getInstance().getImage(AttributeKeys.IMAGE_FILE.get(this)));
        }
        else {
        	// The library id is assigned directly, so the id is set without clearing IMAGE_FILE.
        	if (in.getElementCount("LibraryId") > 0) {
                in.openElement("LibraryId");
                libraryId = in.getText();
                in.closeElement();
                //画图
                setBufferedImage(GraphicLibrary.getInstance().getLibraryImage(libraryId));
            }
        	else if (in.getElementCount("imageData") > 0) {
                // Embedded data is Base64 text of an encoded image, decoded and read back through
                // ImageIO.
                in.openElement("imageData");
                String imageDeta = in.getText();
                in.closeElement();
                if (null != imageDeta) {
    				setBufferedImage(ImageIO.read(new ByteArrayInputStream(Base64.decode(imageDeta))));
                }
            }
        }

    }
    public void write(DOMOutput out) throws IOException {
        // The geometry goes into attributes of the current element, and the image reference goes
        // into child elements after the attributes that super.write adds.
        out.addAttribute("x", rectangle.x);
        out.addAttribute("y", rectangle.y);
        out.addAttribute("w", rectangle.width);
        out.addAttribute("h", rectangle.height);
        super.write(out);//属性
        // A blank or null library id counts as none. With a library id, only the id is written,
        // never the pixels.
        boolean isLibraryImage = null != libraryId && !libraryId.trim().isEmpty();
        if (isLibraryImage) {
        	out.openElement("LibraryId");
        	out.addText(libraryId);
        	out.closeElement();
        }
        else {
        	// Pixels are embedded as PNG only when there is neither a library id nor a file path
        	// and an image is loaded. File-based images are saved only through the IMAGE_FILE
        	// attribute.
        	boolean isFileImage = null != AttributeKeys.IMAGE_FILE.get(this) && !AttributeKeys.IMAGE_FILE.get(this).trim().isEmpty();
            if (!isFileImage && null != bufferedImage) {
                ByteArrayOutputStream sb = new ByteArrayOutputStream();
                ImageIO.write(bufferedImage, "PNG", sb);
                sb.close();
                out.openElement("imageData");
                out.addText(Base64.encodeBytes(sb.toByteArray()));
                out.closeElement();
            }
        }
    }
    
    ////////////////实现ImageObserver start////////
	/**
	 * Image Observer, used for getting the BufferedImage.
	 */
	public boolean imageUpdate(Image img, int flags,
			int x, int y, int width, int height) {
		// A repaint is requested when a new frame or the complete image is ready, but only while
		// the figure is visible.
		if ((flags & (ImageObserver.FRAMEBITS | ImageObserver.ALLBITS)) != 0) {
			if (emerge) {
				fireAreaInvalidated();
			}
		}
		// Returning false once the image is complete or aborted tells AWT this observer needs no
		// more updates.
		return (flags & (ImageObserver.ALLBITS | ImageObserver.ABORT)) == 0;
	}
	////////////////实现ImageObserver end////////
	
	@Override
	public boolean isGroupElement() {
		// A figure counts as grouped exactly when a root group has been set.
		return null != rootGroup ? true : false;
	}
	
	@Override
	public CompositeFigure getRootGroup() {
		return rootGroup;
	}
	
	@Override
	public void setRootGroup(CompositeFigure group) {
		rootGroup = group;
	}
	
	@Override
	public boolean isEffectApplicable() {
		return true;
	}

	@Override
	public boolean isRotatable() {
		return true;
	}

	@Override
	public boolean isReflectable() {
		return true;
	}
	
	
	
	@Override
	public void setDynamicMode(boolean enable) {
		// Only selects which branch drawFigure takes; no change event is fired, so a caller must
		// repaint.
		if (enable == dynamicMode) {
			return;
		}
		
		dynamicMode = enable;
	}

	@Override
	public void beforeBlink(LineForm blinkLine, FillForm blinkFill) {
		// A line counts only with a positive width and a fill only with a non-null colour. A null
		// form disables its part, so blink(true) can never dereference a null form.
		blinkLineForm = blinkLine;
		blinkFillForm = blinkFill;
		blinkLineEnable = (null != blinkLineForm) && (blinkLineForm.getWidth() > 0);
		blinkFillEnable = (null != blinkFillForm) && (null != blinkFillForm.getColor());
	}

	@Override
	public void blink(boolean blink) {
		// Unchanged states return early, so repeated calls fire no change events.
		if (this.blink == blink) {
			return;
		}
		
		///状态发生过改变时才处理
		willChange();
		
		this.blink = blink;
		
		//结束
		changed();
		
	}

	@Override
	public void emerge(boolean emerge) {
		if (this.emerge == emerge) {
			return;
		}
		
		///状态发生过改变时才处理
		willChange();
		
		this.emerge = emerge;
		
		//结束
		changed();
	}

	@Override
	public void fill(Rectangle2D fillArea, LineForm line, FillForm fill) {
		// The whole update sits inside one willChange/changed pair, so the old and the new
		// appearance are both repainted.
		willChange();
		
		this.fillArea = fillArea;
		this.fillLineForm = line;
		this.fillFillForm = fill;
		// Without an area there is nothing to clip to, so both parts are disabled whatever forms
		// are passed.
		if (null == fillArea) {
			fillLineEnable = false;
			fillFillEnable = false;
		}
		else {
			fillLineEnable = (null != line) && (line.getWidth() > 0);
			fillFillEnable = (null != fill) && (null != fill.getColor());
		}
		
		changed();
	}

	@Override
	public void colorChange(boolean colorChange, LineForm line, FillForm fill) {
		// The forms are stored even when colorChange is false. They are used only while the flag
		// is true, and each part is enabled only if its form has width or colour.
		willChange();
		
		this.colorChange = colorChange;
		this.colorChangeLineForm = line;
		this.colorChangeFillForm = fill;
		colorChangeLineEnable = (null != line) && (line.getWidth() > 0);
		colorChangeFillEnable = (null != fill) && (null != fill.getColor());
		
		changed();
	}

	@Override
	public void rotate(double theta) {
		// Rotates around the centre of the current bounds. A 90-degree turn of (0,0)-(40,20)
		// around (20,10) moves the corners to (30,-10) and (10,30), so the bounds become x=10,
		// y=-10, 20x40.
		Rectangle2D bound = getBounds();
		
		//旋转图像
		this.transform(AffineTransform.getRotateInstance(theta, bound.getCenterX(), bound.getCenterY()));
		
		//旋转状态累加计算
		double rangle = theta + AttributeKeys.ROTATE_THETA.get(this);
		// Angles add up, so the image keeps its total rotation even though the bounds stay
		// axis-aligned.
		AttributeKeys.ROTATE_THETA.set(this, rangle);
	}

	@Override
	public void rotate(double theta, double centerX, double centerY) {
		//旋转图像
		this.transform(AffineTransform.getRotateInstance(theta, centerX, centerY));
		
		//旋转状态累加计算
		double rangle = theta + AttributeKeys.ROTATE_THETA.get(this);
		AttributeKeys.ROTATE_THETA.set(this, rangle);
	}

	@Override
	public void reflect(int mirror) {
		//翻转数值累加计算
		int flipDirection = AttributeKeys.FLIP_DIRECTION.get(this);
		//该方向已翻转，取消翻转
		if ((flipDirection & mirror) != 0) {
			// FLIP_DIRECTION is treated as a bit set. With a single-bit mirror, the bit is
			// toggled: 0 with mirror 1 gives 1, and applying it again gives 0. This overload does
			// not move the bounds.
			flipDirection = flipDirection - mirror;
		}
		//该方向未翻转
		else {
			flipDirection = flipDirection + mirror;
		}
		
		//设置新状态
		AttributeKeys.FLIP_DIRECTION.set(this, flipDirection);
	}

	@Override
	public void reflect(int mirror, double centerX, double centerY) {
		///图像座标系为自定义，镜像变换需要自己写代码
		switch (mirror) {
		case HMIFigure.Y_AXIS:
			///上下翻转
			AffineTransform scaleTransform = AffineTransform.getScaleInstance(1d, -1d);
							///镜像中心本来应该在的图片位置
							scaleTransform.translate(-centerX, -centerY);
			// The scale-then-translate transform maps y to -(y - centerY), and the second
			// translation adds centerY back, so y becomes 2*centerY - y. For example, y from 10 to
			// 30 with centerY 40 becomes 50 to 70, mirrored about y=40.
			transform(scaleTransform);

			///镜像中心转移到现在的中心点
			AffineTransform translateTransform = AffineTransform.getTranslateInstance(centerX, centerY);
			// It is a separate transform call because each call re-normalises the bounds through
			// setBounds.
			transform(translateTransform);
			
			break;
			
		case HMIFigure.X_AXIS:
			///左右翻转
			AffineTransform affineTransform = AffineTransform.getScaleInstance(-1d, 1d);
			
			///镜像中心本来应该在的图片位置
			affineTransform.translate(-centerX, -centerY);
			// Same method as the vertical case on the x axis: x becomes 2*centerX - x, while the y
			// coordinates come back unchanged.
			transform(affineTransform);

			///镜像中心转移到现在的中心点
			AffineTransform affineTransform2 = AffineTransform.getTranslateInstance(centerX, centerY);
			transform(affineTransform2);
			
			break;
		}
		
		//翻转数值累加计算
		int flipDirection = AttributeKeys.FLIP_DIRECTION.get(this);
		//该方向已翻转，取消翻转
		if ((flipDirection & mirror) != 0) {
			// The flip bits toggle for any mirror value, even one that matched no case above and
			// left the bounds unmoved.
			flipDirection = flipDirection - mirror;
		}
		else {
			flipDirection = flipDirection + mirror;
		}
		AttributeKeys.FLIP_DIRECTION.set(this, flipDirection);
	}

	@Override
	public void silentBlink(boolean blink) {
		if (this.blink == blink) {
			return;
		}
		
		// The silent variants change state without willChange/changed, so no repaint or undo event
		// is fired; the caller must refresh the view.
		this.blink = blink;
	}

	@Override
	public void silentColorChange(boolean colorChange, LineForm line, FillForm fill) {
		// Same enable rules as colorChange, applied with no change notification.
		this.colorChange = colorChange;
		this.colorChangeLineForm = line;
		this.colorChangeFillForm = fill;
		colorChangeLineEnable = (null != line) && (line.getWidth() > 0);
		colorChangeFillEnable = (null != fill) && (null != fill.getColor());
	}

	@Override
	public void silentEmerge(boolean emerge) {
		if (this.emerge == emerge) {
			return;
		}
		
		this.emerge = emerge;
	}

	@Override
	public void silentFill(Rectangle2D fillArea, LineForm line, FillForm fill) {
		// Same rules as fill, including disabling both parts for a null area, without notifying
		// listeners.
		this.fillArea = fillArea;
		this.fillLineForm = line;
		this.fillFillForm = fill;
		if (null == fillArea) {
			fillLineEnable = false;
			fillFillEnable = false;
		}
		else {
			fillLineEnable = (null != line) && (line.getWidth() > 0);
			fillFillEnable = (null != fill) && (null != fill.getColor());
		}
	}

	//////////////////////////////
	/**
	 * 取得背景颜色
	 */
	public Color getBackground() {
		// Background and foreground map to the fill and stroke colour attributes; the setters go
		// through setAttribute, so listeners see the change.
		return AttributeKeys.FILL_COLOR.get(this);
	}

	/**
	 * 取得前景颜色
	 */
	public Color getForeground() {
		return AttributeKeys.STROKE_COLOR.get(this);
	}

	public boolean isEnabled() {
		return true;
	}

	public void setBackground(Color pBackgroundColor) {
		setAttribute(AttributeKeys.FILL_COLOR, pBackgroundColor);
	}

	public void setBackground(int pRed, int pGreen, int pBlue) {
		setBackground(new Color(pRed, pGreen, pBlue));
	}

	public void setEnabled(boolean pEnabled) {
	}

	public void setForeground(Color pForegroundColor) {
		setAttribute(AttributeKeys.STROKE_COLOR, pForegroundColor);
	}

	public void setForeground(int pRed, int pGreen, int pBlue) {
		setForeground(new Color(pRed, pGreen, pBlue));
	}

	@Override
	public boolean isVisible() {
		// Visibility is the emerge flag, and setVisible uses emerge, so hiding a figure fires a
		// change event.
		return emerge;
	}

	@Override
	public void setVisible(boolean pVisible) {
		emerge(pVisible);
	}
	
    /**
     * Javolution format. newInstance does all the reading, so the element order must match write
     * exactly: attributes, rectangle, library flag, then either the library id, or a data flag
     * followed by the Base64 text.
     */
    protected static final XMLFormat<HMIImageFigure> XML = new XMLFormat<HMIImageFigure>(HMIImageFigure.class) {
    	
        @Override
        public HMIImageFigure newInstance(Class<HMIImageFigure> cls, InputElement xml) throws XMLStreamException {
            // Built with zero bounds; the stored rectangle replaces them below.
            HMIImageFigure that = new HMIImageFigure();
            HMIDrawingBinding.readAttributes(xml, that.attributes);
            
            // The rectangle is assigned directly and skips the normalisation in setBounds.
            that.rectangle = xml.getNext();
            
            boolean isLibraryImage = xml.getNext();
            if (isLibraryImage) {
            	that.libraryId = xml.getNext();
            	that.setBufferedImage(GraphicLibrary.getInstance().getLibraryImage(that.libraryId));
            }
            else {
            	boolean isImageData = xml.getNext();
            	if (isImageData) {
            		// A decode failure is printed and leaves the image empty, so the IMAGE_FILE
            		// fallback below can still supply one.
            		String imgData = xml.getText().toString();
            		try {
						that.setBufferedImage(ImageIO.read(new ByteArrayInputStream(Base64.decode(imgData))));
					} catch (Exception e) {
						e.printStackTrace();
					}
            	}
            }
            
            // The file path is consulted only when neither the library nor the embedded data
            // produced an image.
            if (null == that.bufferedImage && null != AttributeKeys.IMAGE_FILE.get(that)) {
	        	that.setBufferedImage(SystemResourceManager.getInstance().getImage(AttributeKeys.IMAGE_FILE.get(that)));
	        }

            return that;
        }

        // Empty because newInstance has already consumed every element of this figure.
        @Override
        public void read(InputElement xml, HMIImageFigure that) throws XMLStreamException {
            
        }
        
        @Override
        public void write(HMIImageFigure that, OutputElement xml) throws XMLStreamException {
            // The attributes are written first, matching the first read in newInstance.
            HMIDrawingBinding.writeAttributes(that.attributes, xml);
            xml.add(that.rectangle);
            
            boolean isLibraryImage = null != that.libraryId && !that.libraryId.trim().isEmpty();
            xml.add(isLibraryImage);
            if (isLibraryImage) {
            	xml.add(that.libraryId);
            }
            else {
                boolean isFileImage = null != AttributeKeys.IMAGE_FILE.get(that) && !AttributeKeys.IMAGE_FILE.get(that).trim().isEmpty();
            	boolean isImageData = !isFileImage && null != that.bufferedImage;
            	xml.add(isImageData);
            	
                if (isImageData) {
    				try {
    					ByteArrayOutputStream sb = new ByteArrayOutputStream();
	                    ImageIO.write(that.bufferedImage, "PNG", sb);
	                    sb.close();
	                    xml.addText(Base64.encodeBytes(sb.toByteArray()));
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
            }
        }
    };

    @SuppressWarnings("unchecked")
	@Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// The version number is read first, and each later field is read in the order
		// writeExternal writes it.
		int version = in.readInt();//版本号
		// Versions 1 and 2 are understood; they differ only in how the image data is written.
		// Any other version reads nothing further from the stream.
		if (1 == version || 2 == version) {
			
	        // Attribute keys are stored as names; getAttributeKey turns each name back into an
	        // AttributeKey. The attribute map is created only if none exists yet, and entries are
	        // merged into it.
	        HashMap<String, Object> a = (HashMap<String, Object>) in.readObject();
	        if (null == attributes) {
	            attributes = new HashMap<>(a.size());
	        }
	        for (String key : a.keySet()) {
	            attributes.put(getAttributeKey(key), a.get(key));
            }
	        a.clear();
	        
	        // The rectangle is taken as stored, without the 0.1 minimum applied by setBounds.
	        rectangle = (Rectangle2D.Double)in.readObject();
	        
	        boolean isLibrary = in.readBoolean();
	        if (isLibrary) {
	        	libraryId = in.readUTF();
	        	setBufferedImage(GraphicLibrary.getInstance().getLibraryImage(libraryId));
	        }
	        else {
	        	boolean isImageData = in.readBoolean();
	        	if (isImageData) {
		        	// Version 1 stored the Base64 text with readUTF, and version 2 stores it as an
		        	// object.
		        	String imgData = 1 == version ? in.readUTF() : (String) in.readObject();
		        	if (null != imgData) {
						setBufferedImage(ImageIO.read(new ByteArrayInputStream(Base64.decode(imgData))));
		        	}
	        	}
	        }
	        
	        // As in the XML path, the IMAGE_FILE attribute is a fallback used only when no library
	        // or embedded image was loaded.
	        if (null == bufferedImage && null != AttributeKeys.IMAGE_FILE.get(this)) {
	        	setBufferedImage(SystemResourceManager.getInstance().getImage(AttributeKeys.IMAGE_FILE.get(this)));
	        }
	        
		}
    }
    
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
		// This version number is checked by readExternal. Version 1 wrote the image data with
		// writeUTF, which holds at most 65535 bytes; version 2 writes it as an object.
		out.writeInt(2);//版本号
		
        // The attributes are written as a name-to-value map, and entries whose key is null are
        // dropped.
        HashMap<String, Object> a = new HashMap<String, Object>();
        for (Map.Entry<AttributeKey,Object> entry : attributes.entrySet()) {
            if (entry.getKey() != null) {
                a.put(entry.getKey().getKey(), entry.getValue());
            }
        }
        out.writeObject(a);
        
        out.writeObject(rectangle);
        
        // The map is cleared only after writeObject has already serialised it into the stream.
        a.clear();
        // A null or blank library id counts as none, and the boolean flag tells readExternal which
        // branch follows.
        boolean isLibraryImage = null != libraryId && !libraryId.trim().isEmpty();
        out.writeBoolean(isLibraryImage);
        if (isLibraryImage) {
        	out.writeUTF(libraryId);
        }
        else {
        	boolean isFileImage = null != AttributeKeys.IMAGE_FILE.get(this) && !AttributeKeys.IMAGE_FILE.get(this).trim().isEmpty();
        	// Pixels are embedded only for images with neither a library id nor a file path. They
        	// are written as a Base64 PNG string object, matching the version 2 read.
        	boolean isImageData = !isFileImage && null != bufferedImage;
        	out.writeBoolean(isImageData);
        	if (isImageData) {
				try {
					ByteArrayOutputStream sb = new ByteArrayOutputStream();
                    ImageIO.write(bufferedImage, "PNG", sb);
                    sb.close();
                    out.writeObject(Base64.encodeBytes(sb.toByteArray()));
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        }
        
    }

}
