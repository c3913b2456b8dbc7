/*
 * Draws a rectangle in one of two modes, and saves and loads it. In static mode it paints the fill
 * and then the outline from the figure's attributes. In dynamic mode it stacks runtime effects
 * chosen by flags: visibility, blinking, color change, and a gauge fill clipped to an area. The
 * effect setters (blink, emerge, fill, colorChange) wrap their field updates in willChange/changed
 * so the figure is redrawn, while the silent variants only update fields.
 * writeExternal/readExternal and the javolution XML format save and load only the attribute map
 * and the rectangle; rotation and reflection are applied through transform with affine transforms.
 */
package com.nortenor.uclair.draw.figure;

import com.nortenor.uclair.draw.io.HMIDrawingBinding;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.Beans;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.LineForm;
import org.jhotdraw.draw.RectangleFigure;
import org.jhotdraw.geom.Shapes;

public class HMIRectFigure extends RectangleFigure implements HMIFigure {
    static final long serialVersionUID = 1L;
    /**
     * A non-null value is what makes isGroupElement return true.
     */
    private transient CompositeFigure rootGroup = null;

    /**
     * Chooses the effect-driven branch of draw; when false, draw paints only the attribute fill
     * and stroke.
     */
    private transient boolean dynamicMode = false;
    
    
    /**
     * In dynamic mode false skips all drawing; it also backs isVisible and setVisible.
     */
    private transient boolean emerge = true; //출현

    /**
     * While true, draw paints only the blink forms and skips the normal, color-change and gauge
     * layers.
     */
    private transient boolean blink = false; 

    /**
     * Set by beforeBlink: a line form counts only if it is non-null with positive width, a fill
     * form only if it is non-null with a non-null color.
     */
    private transient boolean blinkLineEnable = false; //blinkLineForm 사용 여부
    private transient boolean blinkFillEnable = false; //blinkFillForm 사용 여부
    private transient LineForm blinkLineForm = null;   //윤곽선 양식
    private transient FillForm blinkFillForm = null;   //채우기 양식

    private boolean fillLineEnable = false; //fillLineForm 사용 여부
    private boolean fillFillEnable = false; //fillFillForm 사용 여부

    /**
     * Serves both as the clip and as the paint bounds of the gauge layer; a null area forces both
     * gauge flags off.
     */
    private transient Rectangle2D fillArea = null;     //gauge(채움)영역
    private transient LineForm fillLineForm = null;    //윤곽선 양식
    private transient FillForm fillFillForm = null;    //채우기 양식

    private boolean colorChangeLineEnable = false; //colorChangeLineForm 사용 여부
    private boolean colorChangeFillEnable = false; //colorChangeFillForm 사용 여부
    /**
     * When true and not blinking, the color-change forms replace the attribute fill and stroke.
     */
    private transient boolean colorChange = false; //색상 변환
    private transient LineForm colorChangeLineForm = null;    //윤곽선 양식
    private transient FillForm colorChangeFillForm = null;    //채우기 양식
    

	/**
	 * Reads only version 1 data, so any other version leaves attributes and rectangle as they
	 * were; incoming entries are merged into an existing attribute map.
	 */
	public void readExternal(java.io.ObjectInput in) throws IOException, ClassNotFoundException {
        int xmlversion = in.readInt();
        if(xmlversion == 1) {
            HashMap attributesXML = (HashMap)in.readObject();
            if (null == attributes) {
                attributes = new HashMap(attributesXML.size());
            }
            String key = null;
            Iterator itKey = attributesXML.keySet().iterator();
            while (itKey.hasNext()) {
                key = (String)itKey.next();
                // The stream stores string keys, so each one is mapped back to its AttributeKey
                // before being put.
                attributes.put(getAttributeKey(key), attributesXML.get(key));
            }
            attributesXML.clear();
            // The rectangle follows the map, the same order writeExternal uses.
            rectangle = (Rectangle2D.Double)in.readObject();        	
        }
    }


	/**
	 * Writes version 1, then a map keyed by AttributeKey.getKey() strings, then the rectangle;
	 * readExternal relies on this order.
	 */
	public void writeExternal(java.io.ObjectOutput out) throws IOException {
        out.writeInt(1); // version
        Map.Entry entry;
        HashMap attributesXML = new HashMap();
        Iterator itAttr = attributes.entrySet().iterator();
        while (itAttr.hasNext()) {
            entry = (Map.Entry)itAttr.next();
            
            //NPE Protection
            if(entry.getKey()!=null ) {
            	attributesXML.put(((AttributeKey)entry.getKey()).getKey(), entry.getValue());
            }
        }
        out.writeObject(attributesXML);
        out.writeObject(rectangle);
        attributesXML.clear();
    }

    
    /**
     * A fill color, or design time, makes the whole interior hit. Otherwise only points near the
     * outline hit, within half the total stroke width but never less than 2. For example, width 10
     * gives 5 and width 2 gives 2. A figure with no fill and no stroke never hits.
     */
    public boolean contains(Point2D.Double p) {
        FillForm fillForm = AttributeKeys.FILL_FORM.get(this);
        if ((null != fillForm && null != fillForm.getColor()) || Beans.isDesignTime()) {
            return super.contains(p);
        } else if (null != AttributeKeys.STROKE_COLOR.get(this)
        && AttributeKeys.STROKE_WIDTH.get(this) > 0) {
            return Shapes.outlineContains(rectangle, p,
            Math.max(2d, AttributeKeys.getStrokeTotalWidth(this) / 2.0));
        }
        return false;
    }


    public int getFigureType() {
        return HMIFigure.TYPE_RECT;
    }


    public boolean isGroupElement() {
        return null!=rootGroup;
    }
    
    public CompositeFigure getRootGroup() {
        return rootGroup;
    }
    
    public void setRootGroup(CompositeFigure newValue) {
        rootGroup = newValue;
    }

    @Override
    public void draw(Graphics2D g) {
        // Dynamic layers are drawn in this order: base fill, clipped gauge fill, outline, clipped
        // gauge outline.
        Paint fill = null;
        if(dynamicMode) {
            if(emerge) {
                if(blink) {
                    if(blinkFillEnable) {
                        g.setPaint( blinkFillForm.getPaint(rectangle) );
                        drawFill(g);                        
                    }
                }
                else {
                	  // With colorChange on but its fill form not enabled, no fill is drawn; the
                	  // attribute fill is not used in its place.
                	  if(colorChange) { //색상 변환 체크
                		  if(colorChangeFillEnable) {
                			  g.setPaint( colorChangeFillForm.getPaint(rectangle) );
                			  drawFill(g);     
                		  }
                	  }else {
                		  fill = AttributeKeys.getFillPaint(this, rectangle);
                		  if (null != fill) {
                			  g.setPaint(fill);
                			  drawFill(g);
                		  }
                	  }
                }
                
                
                // The clip is saved and restored so the later outline is not limited to fillArea;
                // setClip replaces the clip rather than intersecting it.
                if(!blink) {
                    if(fillFillEnable) {
                        Shape clip = g.getClip();
                        g.setClip( fillArea );
                        // The gauge paint is computed over fillArea, not the whole rectangle.
                        g.setPaint(fillFillForm.getPaint(fillArea));
                        drawFill( g );
                        g.setClip( clip );
                    }
                }
                
                // The blink outline is drawn only when blinkLineEnable holds; otherwise a blinking
                // figure shows no outline.
                if(blink) {
                    if(blinkLineEnable) {
                        g.setColor(blinkLineForm.getColor() );
                        g.setStroke(blinkLineForm.getStroke() );
                        drawStroke(g);
                    }
                } else {
                	
                	  if(colorChange) { //색상 변환 체크
                		  if(colorChangeLineEnable) {
                			  g.setStroke(colorChangeLineForm.getStroke() );
                			  g.setColor(colorChangeLineForm.getColor());
                			  drawStroke(g);
                		  }
                	  }else {
                		  if ((null != AttributeKeys.STROKE_COLOR.get(this))
                                  && AttributeKeys.STROKE_WIDTH.get(this) > 0) {
                              g.setStroke(AttributeKeys.getStroke(this));
                              g.setColor(AttributeKeys.STROKE_COLOR.get(this));
                              drawStroke(g);
                          }
                	  }
                }
                
                // Drawn after the normal outline so that, inside fillArea, the gauge outline lies
                // on top of it.
                if(!blink) {
                    if(fillLineEnable) {
                        Shape clip = g.getClip();                            
                        g.setClip( fillArea );                            
                        g.setStroke(fillLineForm.getStroke() );
                        g.setColor(fillLineForm.getColor() );                        
                        drawStroke(g);
                        g.setClip( clip );
                    }
                }
                
                
            }
        }
        else {

            // Static mode strokes only when the stroke color is non-null and the width is
            // positive.
            fill = AttributeKeys.getFillPaint(this, rectangle);
            if (null != fill) {
                g.setPaint(fill);
                drawFill(g);
            }

            if ((null != AttributeKeys.STROKE_COLOR.get(this))
                    && AttributeKeys.STROKE_WIDTH.get(this) > 0) {
                g.setStroke(AttributeKeys.getStroke(this));
                g.setColor(AttributeKeys.STROKE_COLOR.get(this));
                drawStroke(g);
            }
        }        
    }

    public boolean isEffectApplicable() {
        return true;
    }        
    
    public boolean isRotatable() {
        return true;
    }
    
    public boolean isReflectable() {
        return true;
    }
    
	/**
	 * Calls neither willChange nor changed, so switching modes does not by itself trigger a
	 * repaint.
	 */
	public void setDynamicMode(boolean isDynamic) {
    	if(isDynamic != dynamicMode) {
    		dynamicMode = isDynamic;
    	}
    }

    
    /**
     * Stores the forms that blink(true) will draw; nothing is drawn while blinking unless this was
     * called with usable forms.
     */
    public void beforeBlink(LineForm blinkLineForm, FillForm blinkFillForm) {
        this.blinkLineForm = blinkLineForm;
        this.blinkFillForm = blinkFillForm;
        this.blinkLineEnable = null!=blinkLineForm && 0<blinkLineForm.getWidth();
        this.blinkFillEnable = null!=blinkFillForm && null!=blinkFillForm.getColor();
    }        

    /**
     * Notifies listeners only when the value actually changes.
     */
    public void blink(boolean blink) {
        if(this.blink != blink) {
            willChange();
            this.blink = blink;            
            changed();
        }
    } 

    public void emerge(boolean emerge) {
        if(this.emerge != emerge) {
            willChange();
            this.emerge = emerge;            
            changed();
        }        
    }
    

    /**
     * Unlike blink, this always notifies, even when the arguments match the current state.
     */
    public void fill(Rectangle2D fill, LineForm lineForm, FillForm fillForm) {
        willChange();
        this.fillArea = fill;
        this.fillLineForm = lineForm;
        this.fillFillForm = fillForm;            
        if(null == fill) {
            this.fillLineEnable = false;
            this.fillFillEnable = false;
        }
        else {
            this.fillLineEnable = null!=lineForm && 0<lineForm.getWidth();
            this.fillFillEnable = null!=fillForm && null!=fillForm.getColor();
        }
        changed();            
    }
    
    /**
     * Uses the same enable rule as beforeBlink and always notifies.
     */
    public void colorChange(boolean colorChange, LineForm lineForm, FillForm fillForm) { //색상 변환
        willChange();
        this.colorChange = colorChange;
        this.colorChangeLineForm = lineForm;
        this.colorChangeFillForm = fillForm;   
        this.colorChangeLineEnable = null!=lineForm && 0<lineForm.getWidth();
        this.colorChangeFillEnable = null!=fillForm && null!=fillForm.getColor();
        changed();            
    }
    
    /**
     * Rotates about the center of the current bounds.
     */
    public void rotate(double angle) {
        Rectangle2D bounds = getBounds();
        transform(
            AffineTransform.getRotateInstance( angle
                                             , bounds.getCenterX()
                                             , bounds.getCenterY()));
    }
    
    public void rotate(double angle, double cx, double cy) {
        transform(AffineTransform.getRotateInstance( angle , cx, cy));        
    }    
    
    public void reflect(int axis) {
    }
    
    /**
     * Translates so that (cx,cy) becomes the origin, scales one axis by -1, then translates back.
     * For X_AXIS with cx=10, x=15 becomes 5, then -5, then 5: a mirror about x=10. Other axis
     * values change nothing.
     */
    public void reflect(int axis, double cx, double cy) {
        AffineTransform mirrorTransform;
        switch(axis) {
            case HMIFigure.X_AXIS:         // for horizontal mirror   
                mirrorTransform = AffineTransform.getScaleInstance(-1.0,1.0);
                mirrorTransform.translate(-cx,-cy);
                transform(mirrorTransform);
                transform(AffineTransform.getTranslateInstance(cx,cy));
                break;
            case HMIFigure.Y_AXIS:         // for vertical mirror
                mirrorTransform = AffineTransform.getScaleInstance(1.0,-1.0);
                mirrorTransform.translate(-cx,-cy);
                transform(mirrorTransform);
                transform(AffineTransform.getTranslateInstance(cx,cy));
                break;
        }
    }    


	/**
	 * Sends no change notification, so the caller must arrange the repaint.
	 */
	public void silentBlink(boolean blink) {
        if(this.blink != blink) {
            this.blink = blink;      
        }
		
	}

    //색상 변화
	public void silentColorChange(boolean colorChange, LineForm colorChangeLineForm, FillForm colorChangeFillForm) {
		// Same field updates and enable rule as colorChange, but without willChange/changed.
		this.colorChange = colorChange;
		this.colorChangeLineForm = colorChangeLineForm;
		this.colorChangeFillForm = colorChangeFillForm;   
        this.colorChangeLineEnable = null!=colorChangeLineForm && 0<colorChangeLineForm.getWidth();
        this.colorChangeFillEnable = null!=colorChangeFillForm && null!=colorChangeFillForm.getColor();
		
	}


	public void silentEmerge(boolean emerge) {
        if(this.emerge != emerge) {
            this.emerge = emerge;      
        }		
	}


	/**
	 * Same as fill without notification; a null area still disables both gauge flags.
	 */
	public void silentFill(Rectangle2D fill, LineForm lineForm, FillForm fillForm) {
        this.fillArea = fill;
        this.fillLineForm = lineForm;
        this.fillFillForm = fillForm;            
        if(null == fill) {
            this.fillLineEnable = false;
            this.fillFillEnable = false;
        }
        else {
            this.fillLineEnable = null!=lineForm && 0<lineForm.getWidth();
            this.fillFillEnable = null!=fillForm && null!=fillForm.getColor();
        }
	}


	/**
	 * Background maps to the fill color attribute and foreground to the stroke color attribute.
	 */
	public Color getBackground() {
        return AttributeKeys.FILL_COLOR.get( this );
	}


	public Color getForeground() {
        return AttributeKeys.STROKE_COLOR.get( this );
	}


	public boolean isEnabled() {
		return true;
	}


	/**
	 * Goes through setAttribute, so it follows the base class's normal attribute change handling.
	 */
	public void setBackground(Color c) {
		setAttribute( AttributeKeys.FILL_COLOR, c );
		
	}


	public void setBackground(int r, int g, int b) {
		setBackground( new Color(r,g,b) );
		
	}


	public void setEnabled(boolean enabled) {
		
	}


	public void setForeground(Color c) {
		setAttribute( AttributeKeys.STROKE_COLOR, c );
		
	}


	public void setForeground(int r, int g, int b) {		
		setForeground( new Color(r,g,b) );
	}


	/**
	 * Reports emerge in either mode; setVisible goes through emerge, so a real change is notified.
	 */
	public boolean isVisible() {
 		return emerge;
	}


	public void setVisible(boolean v) {
 		emerge(v);
	}


	//xml 관련
    protected static final XMLFormat<HMIRectFigure> XML = new XMLFormat<HMIRectFigure>(HMIRectFigure.class) {
        // Reads the attributes and then the rectangle, matching write; read is left empty because
        // newInstance already restores the whole state.
        @Override
        public HMIRectFigure newInstance(Class<HMIRectFigure> cls, InputElement xml) throws XMLStreamException {
        	
            HMIRectFigure hmiRectFigure = new HMIRectFigure();
            HMIDrawingBinding.readAttributes(xml, hmiRectFigure.attributes);
            hmiRectFigure.rectangle = (Rectangle2D.Double) xml.getNext();
            return hmiRectFigure;
            
        }

        public void read(InputElement xml, HMIRectFigure hmiRectFigure) throws XMLStreamException {
          
        }

        // Writes the attributes before the rectangle, the order newInstance reads them back.
        public void write(HMIRectFigure rectFigure, OutputElement xml) throws XMLStreamException {
            HMIDrawingBinding.writeAttributes(rectFigure.attributes, xml);
            xml.add(rectFigure.rectangle);
        }
    };

}
