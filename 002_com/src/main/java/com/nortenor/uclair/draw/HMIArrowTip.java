/*
 * Draws an arrowhead at a line end as two arms meeting at a tip, closed into a solid head when the
 * inner radius is non-zero. The shape comes from angle, outerRadius and innerRadius together with
 * the inherited fill, stroke and solid flags. Two persistence paths carry the same six values
 * under different attribute names: the Javolution XML format builds a filled-in instance in
 * newInstance, and read and write handle JHotDraw DOM storage.
 */
package com.nortenor.uclair.draw;

import java.awt.geom.GeneralPath;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.draw.AbstractLineDecoration;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;
import org.jhotdraw.xml.DOMStorable;

public class HMIArrowTip extends AbstractLineDecoration implements DOMStorable {
	static final long serialVersionUID = 6116788501210031310L;
    /**
     * Angle in radians between each arm and the head's axis.
     */
    private double angle;
    private double outerRadius;
    /**
     * Distance from the tip to the rear point that closes the head; 0 leaves the arms open.
     */
    private double innerRadius;
    
    /** XML converter for this class. */
    protected static final XMLFormat<HMIArrowTip> XML = new XMLFormat<HMIArrowTip>(HMIArrowTip.class) {

        // Every attribute is read here, so read below has nothing left to do. A missing attribute
        // falls back to 0.35 and 12 for both radii, and every flag falls back to false.
        public HMIArrowTip newInstance(Class<HMIArrowTip> cls, InputElement ie) throws XMLStreamException {
            HMIArrowTip f = new HMIArrowTip();
            f.angle=ie.getAttribute("angle",(float)0.35);
            f.innerRadius=ie.getAttribute("innerR", 12.0f);
            f.outerRadius=ie.getAttribute("outerR", 12.0f);
            f.setFilled(ie.getAttribute("fill",false));
            f.setStroked(ie.getAttribute("stroke",false));
            f.setSolid(ie.getAttribute("solid",false));
            
            return f;
        }

        public void read(InputElement ie, HMIArrowTip f) throws XMLStreamException{
        	
        }
        
        // The short names angle, innerR and outerR match newInstance, not the DOM names used by
        // write(DOMOutput).
        public void write(HMIArrowTip f, OutputElement oe) throws XMLStreamException {
            oe.setAttribute("angle", f.angle);
            oe.setAttribute("innerR", f.innerRadius);
            oe.setAttribute("outerR", f.outerRadius);
            oe.setAttribute("fill",f.isFilled());
            oe.setAttribute("stroke", f.isStroked());
            oe.setAttribute("solid",f.isSolid());
        }
    };
    /**
     * Creates a new instance.
     */
    public HMIArrowTip() {
        // Defaults are a 0.35 rad angle, arm length 12 and inner radius 11.3.
        this(0.35, 12, 11.3);
    }
    
    public HMIArrowTip(double angle, double outerRadius, double innerRadius) {
        this(angle, outerRadius, innerRadius, true, false, true);
    }
    
    public HMIArrowTip(double angle, double outerRadius, double innerRadius, boolean isFilled, boolean isStroked, boolean isSolid) {
    	super(isFilled, isStroked, isSolid);
        this.angle = angle;        
        this.outerRadius = outerRadius;
        this.innerRadius = innerRadius;
    }
    
    
    @Override
    public boolean isFilled() {
        return super.isFilled();
    }
    @Override
    public boolean isStroked() {
        return super.isStroked();
    }
    @Override
    public boolean isSolid() {
        return super.isSolid();
    }
    public double getAngle() {
        return angle;
    }
    public double getOuterRadius() {
        return outerRadius;
    }
    public double getInnerRadius() {
        return innerRadius;
    }
    
    /**
     * The tip sits at (0, d) and the arms open toward positive y; d moves every point by 1 when
     * stroked. Traced with the defaults, unstroked: sin 0.35 ≈ 0.343 and cos 0.35 ≈ 0.939 put the
     * arm ends at (−4.11, 11.27) and (4.11, 11.27), and the rear point at (0, 11.3).
     */
    protected GeneralPath getDecoratorPath(Figure f) {
        double d = (isStroked()) ? 1 : 0;
        GeneralPath path = new GeneralPath();
        path.moveTo((float) (outerRadius * Math.sin(-angle)), (float) (d + outerRadius * Math.cos(-angle)));
        path.lineTo(0, (float) (d));
        path.lineTo((float) (outerRadius * Math.sin(angle)), (float) (d + outerRadius * Math.cos(angle)));
        if( innerRadius!=0){
        	path.lineTo(0, (float) (innerRadius + d));
        	path.closePath();
        }
        return path;
    }
    
    /**
     * This is the inner radius plus an offset: 11.3 gives 11.8 when stroked and 11.2 when not.
     */
    protected double getDecoratorPathRadius(Figure f) {
        double d = (isStroked()) ? 0.5 : -0.1;
        return innerRadius+d;
    }
    
    /**
     * Uses the long names innerRadius, outerRadius, isFilled and so on.
     */
    public void read(DOMInput in) {
        angle = in.getAttribute("angle", 0.35f);
        innerRadius = in.getAttribute("innerRadius", 12.0f);
        outerRadius = in.getAttribute("outerRadius", 12.0f);
        setFilled(in.getAttribute("isFilled", false));
        setStroked(in.getAttribute("isStroked", false));
        setSolid(in.getAttribute("isSolid", false));
    }

    public void write(DOMOutput out) {
        out.addAttribute("angle", angle);
        out.addAttribute("innerRadius", innerRadius);
        out.addAttribute("outerRadius", outerRadius);
        out.addAttribute("isFilled", isFilled());
        out.addAttribute("isStroked", isStroked());
        out.addAttribute("isSolid", isSolid());
    }
}
