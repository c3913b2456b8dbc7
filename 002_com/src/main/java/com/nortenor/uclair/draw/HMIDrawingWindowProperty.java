/*
 * Holds the settings of a drawing's window (bounds, frame or popup mode, title bar, title, title
 * bar flags, background colour and background image) and reports each change through a
 * PropertyChangeSupport. The public setters compare old and new values and fire an event under a
 * PROP_* name only when the value differs. Two persistence paths are kept side by side: read/write
 * for JHotDraw DOM storage, and the XML constant for Javolution, each with its own attribute names
 * and defaults. Java serialization relies on readResolve to rebuild the transient listener
 * support.
 */
package com.nortenor.uclair.draw;

import com.nortenor.common.util.StringUtils;

import java.awt.Color;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.Serializable;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;
import org.jhotdraw.xml.DOMStorable;

public class HMIDrawingWindowProperty implements Serializable, Cloneable ,DOMStorable {
    static final long serialVersionUID = 1;
    public static final String PROP_BOUND="windowBounds";
    public static final String PROP_WINDOW_MODE="windowMode";
    public static final String PROP_SHOW_TITLEBAR="showTitlebar";
    public static final String PROP_TITLE="windowTitle";
    public static final String PROP_TITLEBAR_OPTION="titlebarOption";
    public static final String PROP_BACK_COLOR="windowBackColor";
    public static final String PROP_BACK_IMAGE="windowBackImage";
    public static final String PROP_BACK_IMAGE_ARRANGE="windowBackImageArrange";
    
    public static final int MODE_FRAME=1;
    public static final int MODE_POPUP=2;
    
    public static final int WINDOW_CLOSABLE=0;
    public static final int WINDOW_RESIZABLE=1;
    public static final int WINDOW_MINIMIZABLE=2;
    public static final int WINDOW_MAXIMIZABLE=3;
    
    public static final int ARRANGE_CENTER=0;
    public static final int ARRANGE_FIT=1;
    public static final int ARRANGE_TILE=2;
    public static final int ARRANGE_MOVE=3;
       
    /**
     * Mutable defaults copied into each new instance's bounds by initialize, so the set* methods
     * below only affect objects created after the call.
     */
    public static int  DEFAULT_X=0,DEFAULT_Y=0;
    public static int  DEFAULT_WIDTH=1024,DEFAULT_HEIGHT=768;
    public static void setDefaultX(int xValue){
        DEFAULT_X=xValue;
    }
    public static void setDefaultY(int yValue){
        DEFAULT_Y=yValue;
    }
    public static void setDefaultWidth(int widthValue){
        DEFAULT_WIDTH=widthValue;
    }
    public static void setDefaultHeight(int heightValue){
        DEFAULT_HEIGHT=heightValue;
        
    }
    private Rectangle bounds;
    
    private int windowMode;
    private boolean showTitleBar;
    private String title;
    /**
     * Always four entries, indexed by the WINDOW_* constants; both persistence paths read and
     * write it by those indices.
     */
    private boolean[] titleBarProperty;
    private java.awt.Color backgroundColor;
    private String imageName;
    private int imageArrangeStyle;
    
    
    transient private PropertyChangeSupport changes;
    
    
    /**
     * Puts every field at its default: bounds from the static defaults (1024 x 768 at 0,0 unless
     * changed), frame mode, title bar shown, no flags, white background, centred image.
     */
    private void initialize(){

        bounds=new Rectangle(DEFAULT_X,DEFAULT_Y,DEFAULT_WIDTH,DEFAULT_HEIGHT);
        windowMode=MODE_FRAME;
        showTitleBar=true;
        title=null;
        titleBarProperty=new boolean[4];
        for (int i=0;i<4;i++){
            titleBarProperty[i]=false;
        }
        backgroundColor=java.awt.Color.white;
        imageName=null;
        imageArrangeStyle=ARRANGE_CENTER;
        // The listener support is created here as well as after deserialization, so the setters'
        // firePropertyChange calls find it set.
        readResolve();
    }
    
    
    // Recreates the transient change support, also after deserialization.
    Object readResolve(){
        changes=new PropertyChangeSupport(this);
        return this;
        
    }
    /**
     * These package-level setters change the shared bounds object in place and fire no event.
     */
    void setX(int xValue)   {       bounds.x=xValue;        }
    void setY(int yValue)   {       bounds.y=yValue;        }
    void setWidth(int widthValue)   {       bounds.width=widthValue;        }
    void setHeight(int heightValue)   {       bounds.height=heightValue;        }

    
    public HMIDrawingWindowProperty() {
        initialize();
    
    }
    
    
    /**
     * Returns the stored Rectangle itself, so changing it from outside bypasses setBounds and its
     * event.
     */
    public Rectangle getBounds(){
        return bounds;
    }
    public int getWindowMode(){
        return windowMode;
    }
    public boolean isShowTitleBar(){
        return showTitleBar;
    }
    public String getTitle(){
        return title;
    }
    /**
     * Returns the internal array; writes into it change this object without an event.
     */
    public boolean[] getTitleBarProperty (){
        return titleBarProperty;
        
    }
    public java.awt.Color getBackgroundColor(){
        return backgroundColor;
    }
    public String getImageName(){
        return imageName;
    }
    public int getImageArrangeStyle(){
        return imageArrangeStyle;
    }
    
    
    /**
     * Stores the caller's Rectangle as it is; equals compares position and size, so an equal
     * rectangle neither replaces the field nor fires.
     */
    public void setBounds( java.awt.Rectangle rect){
        if (bounds.equals(rect)==false){
            Rectangle old=bounds;
            bounds=rect;
            changes.firePropertyChange(PROP_BOUND,old,bounds);
        }
    }
    public void setWindowMode(int mode){
        if (windowMode!=mode){
            int old=windowMode;
            windowMode=mode;
            changes.firePropertyChange(PROP_WINDOW_MODE,old,windowMode);
        }
    }
    public void setShowTitleBar(boolean show){
        if (showTitleBar!=show){
            boolean old=showTitleBar;
            showTitleBar=show;
            changes.firePropertyChange(PROP_SHOW_TITLEBAR,old,showTitleBar);
        }
    }
    public void setTitle(String title1){
        if (StringUtils.equals(title,title1)==false){
            String old=title;
            title=title1;
            changes.firePropertyChange(PROP_TITLE,old,title);
        }
    }
    /**
     * An array of another length is ignored without notice; otherwise the stored array is updated
     * element by element and stays the same object.
     */
    public void setTitleBarProperty(boolean[] property){
        if (titleBarProperty.length==property.length){
            // The flag starts true and is cleared on the first differing element, so the event
            // below fires only when at least one flag really changed.
            boolean changed=true;
            boolean old[]=titleBarProperty.clone();
            for (int i=0;i<property.length;i++){
                if (titleBarProperty[i]!=property[i]){
                    changed=false;
                    titleBarProperty[i]=property[i];
                }
            }
            if (changed==false){
                // The old value is the clone taken before the loop, so listeners see the prior
                // flags alongside the new ones.
                changes.firePropertyChange(PROP_TITLEBAR_OPTION,old,property);
            }
        }
    }
    public void setBackgroundColor(java.awt.Color color){
        // Compares references: a distinct but equal Color passes this test, and
        // PropertyChangeSupport then drops the event because the two values are equal.
        if (backgroundColor!=color){
            Color old=backgroundColor;
            backgroundColor=color;
            changes.firePropertyChange(PROP_BACK_COLOR,old,backgroundColor);
        }
    }
    public void setImageName(String image){
        if (StringUtils.equals(imageName,image)==false){
            String old=imageName;
            imageName=image;
            changes.firePropertyChange(PROP_BACK_IMAGE,old,imageName);
        }
    }
     public void setImageArrangeStyle(int style){
         if (imageArrangeStyle!=style){
             int old=imageArrangeStyle;
             imageArrangeStyle=style;
             changes.firePropertyChange(PROP_BACK_IMAGE_ARRANGE,old,imageArrangeStyle);
         }
     }

    public void addPropertyChangeListener(PropertyChangeListener listener){
        changes.addPropertyChangeListener(listener);

    }
    public void removePropertyChangeListener(PropertyChangeListener listener){
        changes.removePropertyChangeListener(listener);

    
    }
    
    /**
     * Rebuilds every field from a "window_property" element; missing bounds attributes become 0
     * rather than the static defaults.
     */
    public void read(DOMInput in) throws IOException {
        in.openElement("window_property");
        bounds=new Rectangle();
        bounds.x=in.getAttribute("x",0);
        bounds.y=in.getAttribute("y",0);
        bounds.width=in.getAttribute("width",0);
        bounds.height=in.getAttribute("height",0);
        windowMode=in.getAttribute("mode",MODE_FRAME);
        showTitleBar=in.getAttribute("show_titlebar",true);
        title=in.getAttribute("title",null);
        titleBarProperty=new boolean[4];
        titleBarProperty[WINDOW_CLOSABLE]=in.getAttribute("closable",false);
        titleBarProperty[WINDOW_RESIZABLE]=in.getAttribute("resizable",false);
        titleBarProperty[WINDOW_MINIMIZABLE]=in.getAttribute("minimizable",false);
        titleBarProperty[WINDOW_MAXIMIZABLE]=in.getAttribute("maximizable",false);
        // The colour is a nested object, so it must be read at the same point in the sequence
        // where write emits it.
        backgroundColor=(Color)in.readObject();
        imageName=in.getAttribute("image",null);
        imageArrangeStyle=in.getAttribute("image_arrange",ARRANGE_CENTER);
        in.closeElement();
    }

    /**
     * Writes the fields in the order read expects, with the colour as a nested object between the
     * flag attributes and the image attributes.
     */
    public void write(DOMOutput out) throws IOException {
        out.openElement("window_property");
        out.addAttribute("x",bounds.x);
        out.addAttribute("y",bounds.y);
        out.addAttribute("width",bounds.width);
        out.addAttribute("height",bounds.height);
        out.addAttribute("mode",windowMode);
        out.addAttribute("show_titlebar",showTitleBar);
        out.addAttribute("title",title);
        out.addAttribute("closable",titleBarProperty[WINDOW_CLOSABLE]);
        out.addAttribute("resizable",titleBarProperty[WINDOW_RESIZABLE]);
        out.addAttribute("minimizable",titleBarProperty[WINDOW_MINIMIZABLE]);
        out.addAttribute("maximizable",titleBarProperty[WINDOW_MAXIMIZABLE]);
        out.writeObject(backgroundColor);
        out.addAttribute("image",imageName);
        out.addAttribute("image_arrange",imageArrangeStyle);
        out.closeElement();
    
    }
    /**
     * Javolution format with short attribute names, the four flags packed into one integer and the
     * bounds as a nested element. Read assigns fields directly, so no change events fire.
     */
    protected static final XMLFormat<HMIDrawingWindowProperty> XML= new XMLFormat<HMIDrawingWindowProperty>(HMIDrawingWindowProperty.class){
        @Override
        public void write(HMIDrawingWindowProperty object, OutputElement xml) throws XMLStreamException {
            // The colour is stored as the decimal text of getRGB, for example white as "-1"; null
            // becomes an empty string.
            xml.setAttribute("bg", object.backgroundColor == null ? "" : object.backgroundColor.getRGB() + "");
            xml.setAttribute("mode", object.windowMode);
            xml.setAttribute("bar", object.showTitleBar);
            xml.setAttribute("title", object.title);
            xml.setAttribute("img", object.imageName);
            xml.setAttribute("imgStyle", object.imageArrangeStyle);
            // Title bar flags packed as a bit mask, one bit per WINDOW_* index
            int barOption = 0
            + (object.titleBarProperty[HMIDrawingWindowProperty.WINDOW_MAXIMIZABLE] ? 1 << HMIDrawingWindowProperty.WINDOW_MAXIMIZABLE : 0)
            + (object.titleBarProperty[HMIDrawingWindowProperty.WINDOW_MINIMIZABLE] ? 1 << HMIDrawingWindowProperty.WINDOW_MINIMIZABLE : 0)
            + (object.titleBarProperty[HMIDrawingWindowProperty.WINDOW_RESIZABLE] ? 1 << HMIDrawingWindowProperty.WINDOW_RESIZABLE : 0)
            + (object.titleBarProperty[HMIDrawingWindowProperty.WINDOW_CLOSABLE] ? 1 << HMIDrawingWindowProperty.WINDOW_CLOSABLE : 0);
            // Example: closable and maximizable set, others clear, gives 1 + 8 = 9.
            xml.setAttribute("barOption", barOption);
            // Bounds are the only nested element and come after all attributes; read fetches them
            // with getNext in the same position.
            xml.add(object.bounds);
        }

        @Override
        public void read(InputElement xml, HMIDrawingWindowProperty object) throws XMLStreamException {
            String bg = xml.getAttribute("bg", "");
            // An empty value leaves the colour the object already has, white after construction.
            // Color.decode keeps only the low 24 bits, so the alpha of the written getRGB value is
            // not restored.
            if(!bg.isEmpty()){
                object.backgroundColor = Color.decode(bg);
            }
            object.windowMode = xml.getAttribute("mode",MODE_FRAME);
            object.showTitleBar = xml.getAttribute("bar", true);
            object.title = xml.getAttribute("title", (String)null);
            object.imageName = xml.getAttribute("img", (String)null);
            // A missing imgStyle reads as ARRANGE_FIT, while a freshly constructed object starts
            // with ARRANGE_CENTER.
            object.imageArrangeStyle = xml.getAttribute("imgStyle", ARRANGE_FIT);
            int barOption = xml.getAttribute("barOption", 0);
            // Unpacks the mask written above into the existing four-entry array, for example 9
            // sets maximizable and closable only.
            object.titleBarProperty[HMIDrawingWindowProperty.WINDOW_MAXIMIZABLE] = (barOption & 1 << HMIDrawingWindowProperty.WINDOW_MAXIMIZABLE) != 0;
            object.titleBarProperty[HMIDrawingWindowProperty.WINDOW_MINIMIZABLE] = (barOption & 1 << HMIDrawingWindowProperty.WINDOW_MINIMIZABLE) != 0;
            object.titleBarProperty[HMIDrawingWindowProperty.WINDOW_RESIZABLE] = (barOption & 1 << HMIDrawingWindowProperty.WINDOW_RESIZABLE) != 0;
            object.titleBarProperty[HMIDrawingWindowProperty.WINDOW_CLOSABLE] = (barOption & 1 << HMIDrawingWindowProperty.WINDOW_CLOSABLE) != 0;
            object.bounds = xml.getNext();
        }
    };
}
