package com.nortenor.uclair.draw.bean.guage.dial;

import java.awt.Color;
import java.awt.Composite;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.jfree.ui.GradientPaintTransformType;
import org.jfree.ui.StandardGradientPaintTransformer;
import org.jhotdraw.io.Base64;
import org.jhotdraw.io.xml.XmlBufferedImageAdapter;
import org.jhotdraw.io.xml.XmlColorAdapter;

/**
 * Gradient definition for various {@link Paint} object.
 *
 * <p> TextureImageは Base64 文字列でやり取りをします。
 */
public class GuageGradient implements Externalizable,Cloneable {
    /**
     * The stream does not use this constant. writeExternal writes the literal version 2 instead.
     */
    static final long serialVersionUID = 1;
    
    public static final int NO_GRADIENT = 0;
    public static final int LINEAR_TO_EAST = 1;
    public static final int LINEAR_TO_SOUTH = 2;
    public static final int LINEAR_TO_WEST = 3;
    public static final int LINEAR_TO_NORTH = 4;
    
    // ユーザインタフェイス定数。
    public static final Integer SIMPLE_GRADIENT_TYPE[] = {
        new Integer(NO_GRADIENT),
        new Integer(LINEAR_TO_EAST), new Integer(LINEAR_TO_SOUTH),
        new Integer(LINEAR_TO_WEST), new Integer(LINEAR_TO_NORTH)
    };
    
    /**
     * Only TYPE_SIMPLE_GRADIENT is turned into a gradient here. Other types give the plain color
     * in createPaint and null in getPaint.
     */
    public static final int TYPE_SIMPLE_GRADIENT = 1;
    public static final int TYPE_LINEAR_GRADIENT = 2;
    public static final int TYPE_RADIAL_GRADIENT = 3;
    public static final int TYPE_TEXTURE = 4;
    
    /**
     * These defaults are mutable statics. Changing them affects every later no-argument
     * construction and getDefaultForm.
     */
    public static int DEFAULT_TYPE = TYPE_SIMPLE_GRADIENT; 
    public static Color DEFAULT_COLOR = Color.WHITE;
    
    
    /**
     * Falls back to colorValue for any type other than TYPE_SIMPLE_GRADIENT, and whenever no
     * gradient was built. With a null color the result is null.
     */
    public static Paint createPaint(final int typeValue, final int gradientKindValue,
            final Color colorValue,final Rectangle2D figureBounds){
        Paint paint = null;
        switch (typeValue) {
            case TYPE_SIMPLE_GRADIENT :
                paint = createSimpleGradient(gradientKindValue, colorValue, figureBounds);
                break;
            default :
                break;
        }
        if(paint == null) {
            paint = colorValue;
        }
        return paint;
    }
    
    /**
     * Returns null for a null color. figureBounds is read only by the four bounds-based kinds.
     */
    public static Paint createSimpleGradient(final int gradientKindValue,
            final Color colorValue,final Rectangle2D figureBounds){
        if( colorValue == null ) return null;
        Paint    p = null;
        float    x0 = 0f, y0 = 0f, x1 = 0f, y1 = 0f;
        switch (gradientKindValue) {
            case NO_GRADIENT :
                p = colorValue;
                break;
            // Runs horizontally through the vertical center, white at the left edge to colorValue
            // at the right edge. Example: bounds x=10, w=100, y=0, h=40 give (10,20) to (110,20).
            case LINEAR_TO_EAST:
                x0 = (float) (figureBounds.getMinX());
                y0 = (float) (figureBounds.getCenterY());
                x1 = (float) (figureBounds.getMaxX());
                y1 = y0;
                break;
            // Runs vertically through the horizontal center, white at the top edge to colorValue
            // at the bottom edge.
            case LINEAR_TO_SOUTH:
                x0 = (float) (figureBounds.getCenterX());
                y0 = (float) (figureBounds.getMinY());
                x1 = x0;
                y1 = (float) (figureBounds.getMaxY());
                break;
            case LINEAR_TO_WEST:
                // The transformer Guage uses for kind 3 (CENTER_VERTICAL): colorValue on the
                // horizontal center line, white at the top and bottom edges, the band repeating.
                p = new StandardGradientPaintTransformer(GradientPaintTransformType.CENTER_VERTICAL)
                        .transform(new GradientPaint(0f, 0f, Color.white, 0f, 0f, colorValue), figureBounds);
                break;
            case LINEAR_TO_NORTH:
                // The transformer Guage uses for kind 4 (CENTER_HORIZONTAL): colorValue on the
                // vertical center line, white at the left and right edges.
                p = new StandardGradientPaintTransformer(GradientPaintTransformType.CENTER_HORIZONTAL)
                        .transform(new GradientPaint(0f, 0f, Color.white, 0f, 0f, colorValue), figureBounds);
                break;
        }
        // Only the east and south kinds, and kinds outside the constants, reach here. This
        // gradient is acyclic.
        if (p == null) {
            p = new GradientPaint(x0, y0, Color.white, x1, y1, colorValue);
        }
        return p;
    }
    
    
    /**
     * デフォルト設定のGuageGradientを返す
     * @return GuageGradient
     */
    public static GuageGradient getDefaultForm(){
    	return new GuageGradient();
    }
    
    @Override
    public void readExternal(ObjectInput in) 
    throws IOException, ClassNotFoundException {	
    	// Version 1 wrote the texture with writeUTF, which holds at most 65535 bytes; version 2
    	// writes it as an object. Any other value is read as version 2.
    	int version = in.readInt(); // version
        type = in.readInt();
        gradientKind = in.readInt();
    	// When no texture was written, textureImage keeps its current value, whereas color below
    	// is explicitly set to null. ImageIO.read returns null if no reader recognizes the data.
    	if (in.readBoolean()) {
    		String s = 1 == version ? in.readUTF() : (String) in.readObject();
            textureImage = ImageIO.read(new ByteArrayInputStream(Base64.decode(s)));
    	}
    	if (in.readBoolean()) {
    		color = (Color)in.readObject();
    	} else {
    		color = null;
    	}
    }
    @Override
    public void writeExternal(ObjectOutput out)
    throws IOException {
    	out.writeInt(2); // version #2
        out.writeInt(type);
        out.writeInt(gradientKind);
    	// A texture is written only for TYPE_TEXTURE with an image present. It is sent as PNG
    	// encoded in Base64, written as an object.
    	boolean b = (this.type == TYPE_TEXTURE && textureImage != null);
    	out.writeBoolean(b);
    	if (b) {
    		ByteArrayOutputStream ba = new ByteArrayOutputStream();
    		ImageIO.write(textureImage, "PNG", ba);
    			String s = Base64.encodeBytes(ba.toByteArray());
        		out.writeObject(s);
    	}
    	b = (color != null);
    	out.writeBoolean(b);
    	if (b) {
    		out.writeObject(color);
    	}
    }

    //-------- Instance Fields.
    /**
     * Cached Composite.
     */
    private transient Composite composite;
    /**
     * Cached Paint.
     */
    private transient Paint paint;
    /**
     * Flag indicating change of state of Composite.
     */
    private transient boolean compositeChanged;
    /**
     * Flag indicating change of state of Paint-object.
     */
    private transient boolean paintChanged;

    /**
     * Type of Paint-object.
     */
    @XmlAttribute(name="Type")
	private int type;
    /**
     * Kind of Gradient.  It is for TYPE_SIMPLE_GRADIENT only.
     */
    @XmlAttribute(name="TypeKind")
    private int gradientKind;
    /**
     * Texture-image for TexturePaint-object.
     */
    @XmlAttribute(name="textureImage",required=false)
    @XmlJavaTypeAdapter(XmlBufferedImageAdapter.class)
    private BufferedImage textureImage;
    /**
     * Color for non-textured Paint-object, such as Gradient.
     */
    @XmlAttribute(name="Color")
    @XmlJavaTypeAdapter(XmlColorAdapter.class)
    private Color color;
    
    //-------- Constructors.
    public GuageGradient() {
        // Delegates with NO_GRADIENT, reading the static defaults at call time.
        this(DEFAULT_TYPE, NO_GRADIENT, DEFAULT_COLOR);
    }
    /**
     * Constructor.
     * @param type Type of Paint-object.
     * @param color Color for non-textured Paint-object, such as Gradient.
     */
    public GuageGradient(int type, Color color) {
        // gradientKind stays 0, which is NO_GRADIENT.
        this.type = type;
        this.color = color;
    }
    /**
     * Constructor.
     * @param type Type of Paint-object.
     * @param gradientKind Kind of Gradient.  It is for TYPE_SIMPLE_GRADIENT only.
     * @param color Color for non-textured Paint-object, such as Gradient.
     */
    public GuageGradient(int type, int gradientKind, Color color) {
        this.type = type;
        this.gradientKind = gradientKind;
        this.color = color;
    }
    
    //-------- Accessor Methods.
    /**
     * Returns Type of Paint-object.
     * @return Type, such as setType(TYPE_*).
     */
    public int getType() {
        return type;
    }
    /**
     * Sets Type of Paint-object.
     * @param newValue Type of Paint-object, such as TYPE_*.
     */
    public void setType(int newValue) {
        // paintChanged is set only on an actual change. The flag is transient and is not restored
        // by readExternal.
        if (type != newValue) {
            this.type = newValue;
            setPaintChanged(true);
        }
    }
    /**
     * Returns Kind of Gradient.
     * @return Type, such as setGradientKind(LINEAR_TO_*).
     */
    public int getGradientKind() {
        return gradientKind;
    }
    /**
     * Sets Kind of Gradient.
     * @param newValue Type of Paint-object, such as LINEAR_TO_*.
     */
    public void setGradientKind(int newValue) {
        if (gradientKind != newValue) {
            this.gradientKind = newValue;
            setPaintChanged(true);
        }
    }
    /**
     * Returns Color for non-textured Paint-object, such as Gradient or Opaque.
     * @return Color Color.
     */
    public Color getColor() {
        return color;
    }
    /**
     * Sets Color for non-textured Paint-object, such as Gradient, Opaque.
     * @param newValue Color.
     */
    public void setColor(Color newValue) {
        // This is a reference comparison, so an equal but distinct Color still counts as a change.
        if (color != newValue) {
            this.color = newValue;
            setPaintChanged(true);
        }
    }
    /**
     * Returns Texture-image.
     * @return textureImage A Texture-image.
     */
    public BufferedImage getTextureImage() {
        return textureImage;
    }
    /**
     * Sets Texture-image.
     * @param newValue A Texture-image.
     */
    public void setTextureImage(BufferedImage newValue) {
        this.textureImage = newValue;
    }
    /**
     * テクスチャー画像をBase64形式のString文字列として返す。
     * @return テクスチャー画像Base64文字列.
     * @throws Exception 
     */
    public String getTextureImageToBase64Text() throws Exception {
    	try {
    		ByteArrayOutputStream ba = new ByteArrayOutputStream();
    		// The exception is printed and then rethrown, so callers still see the failure.
    		ImageIO.write(textureImage, "PNG", ba);
    		return Base64.encodeBytes(ba.toByteArray());
    	}catch(Exception e) {
    		e.printStackTrace();
    		throw e;
    	}
    }
    /**
     * テクスチャーBase64形式の文字列から画像を作成して設定します。
     * @param s 画像Base64文字列.
     * @throws Exception 
     */
    public void setTextureImageFromBase64Text(String s) throws Exception {
    	try {
    		// ImageIO.read returns null for unrecognized data, which leaves the texture null
    		// without an exception.
    		setTextureImage(ImageIO.read(new ByteArrayInputStream(Base64.decode(s))));
    	}catch(Exception e) {
    		e.printStackTrace();
    		throw e;
    	}
    }
    
    //-------- State Accessor Methods.
    private synchronized boolean compositeChanged() {
        return compositeChanged;
    }
    private synchronized void setCompositeChanged(boolean newValue) {
        this.compositeChanged = newValue;
    }
    private synchronized boolean paintChanged() {
        return paintChanged;
    }
    private synchronized void setPaintChanged(boolean newValue) {
        this.paintChanged = newValue;
    }
    
    //-------- Methods.
    public void copyFrom(GuageGradient fd) {
    	// A null source is ignored. The texture image is not copied.
    	if (fd == null) return;
        setType(fd.getType());
        setGradientKind(fd.getGradientKind());
        setColor(fd.getColor());
    }
    public void copyTo(GuageGradient fd) {
    	if (fd == null) return;
        fd.setType(type);
        fd.setGradientKind(gradientKind);
        fd.setColor(color);
    }
    @Override
    public GuageGradient clone() {
        // Copies only type, kind and color. The texture and the transient flags are not carried
        // over, and the Color instance is shared.
        return new GuageGradient(type, gradientKind, color);
    }
    /**
     * 内部で描画用のPaintオブジェクトを作成して返します。
     * 
     * @param figureBounds 領域矩形.
     * @return 作成したPaintオブジェクト.
     */
    public Paint getPaint(final Rectangle2D figureBounds) {
        // Unlike createPaint, this has no fallback: any type other than TYPE_SIMPLE_GRADIENT
        // yields null.
        Paint paint = null;
        switch (type) {
            case TYPE_SIMPLE_GRADIENT :
            	paint = getSimpleGradient(figureBounds);
                break;
            default :
                break;
        }
        return paint;
    }
    /**
     * 簡易グラデーションのPaintオブジェクトを作成して返す。
     * 
     * @param figureBounds 領域矩形.
     * @return 作成した簡易グラデーションPaintオブジェクト.
     */
    public Paint getSimpleGradient(final Rectangle2D figureBounds) {
    	return createSimpleGradient(gradientKind, color, figureBounds);
    }
    
     	
    /**
     * このグラデーションオブジェクトが示す値と同じものかどうか調べます。
     * @param g 比較するGuageGradientオブジェクト.
     * @return 同じならtrue, 違うならfalseを返します。
     */
    public boolean equals(GuageGradient g) {
    	// This overloads rather than overrides equals(Object), so collections and equals(Object)
    	// callers still use identity. The texture image is not compared.
    	if (this.type == g.type && this.gradientKind == g.gradientKind
    			&& Objects.equals(this.color, g.getColor())) {
    		return true;
    	}else {
    		return false;
    	}
    }
}
