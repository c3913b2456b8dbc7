/*
 * Holds one graphic-library symbol: its name, optional description and category, a type code and
 * the data for that type, which is SVG text, figure-group data, a bean class or an image. Static
 * helpers load such data from files, URLs or jars. Custom writeObject and readObject keep a
 * versioned field order, re-encoding images as Base64 PNG text. SVG text is parsed lazily into a
 * cached document. At design time (Beans.isDesignTime), readResolve and setSymbolData build a
 * display component from the data and strip its mouse listeners.
 */
package com.nortenor.uclair.library;

import com.nortenor.common.file.FileUtil;
import com.nortenor.common.util.ClassPathUtil;
import com.nortenor.uclair.draw.bean.svg.BatikComponent;
import com.nortenor.uclair.draw.io.HMIDrawingBinding;
import com.nortenor.uclair.library.ui.FigureDisplayComponent;
import com.nortenor.uclair.library.ui.ImageDisplayComponent;

import java.awt.Image;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.beans.Beans;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.dom.svg.SVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.jhotdraw.io.Base64;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;
import org.jhotdraw.xml.DOMStorable;
import org.w3c.dom.svg.SVGDocument;

/**
 * <p>
 * タイトル: デフォルトのSymbolBeanクラス
 * </p>
 * <p>
 * 説明: シンボルの定義を保持します。
 * </p>
 */
public class Symbol implements Serializable, DOMStorable { 
  /**
   * シリアルID
   */
  static final long serialVersionUID = 2L;

  /** 
   * SVGドキュメントファクトリ
   */
  protected static SVGDocumentFactory factory = new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());

  /**
   * シンボルID
   */
  private int id;

  /**
   * シンボル名
   */
  private String name;

  /**
   * 説明（任意）
   */
  private String description;

  /**
   * シンボルの種別
   */
  private int type;

  /**
   * カテゴリ
   */
  private String category;

  /**
   * シンボルのデータ
   */
  private Object symbolData;

  /**
   * キャッシュした表示用のSVGドキュメント
   */
  private transient SVGDocument cacheSvg = null;

  /**
   * デフォルトの色のSVGドキュメント
   */
  private transient SVGDocument defaultSvg = null;

  /**
   * アクティブの色のSVGドキュメント
   */
  private transient SVGDocument onSvg = null;

  /**
   * 異常の色のSVGドキュメント
   */
  private transient SVGDocument faultSvg = null;
	
  /**
   * 表示用のコンポーネント
   */
  private transient JComponent displayComponent;

  /**
   * SVGファイルの読み込み用のstaticメソッド
   * @param file File
   * @return Object
   * @throws Exception
   */
  public static final Object loadSVGData(final File file) throws Exception {
    // The component is used only to turn the file into its SVG data; that data is fetched back
    // after dispose.
    BatikComponent cmp = new BatikComponent();
    cmp.setSvgFile(file);
    cmp.dispose();
    return cmp.getSvgData();
  }

  /**
   * SVGドキュメント読み込み用のstaticメソッド
   * @param url URL
   * @return Object
   * @throws Exception
   */
  public static final Object loadSVGData(final URL url) throws Exception {
    BatikComponent cmp = new BatikComponent();
    cmp.setSvgURL(url);
    cmp.dispose();
    return cmp.getSvgData();
  }

  /**
   * イメージファイルの読み込み用のstaticメソッド
   * @param file File
   * @return Object
   * @throws Exception
   */
  public static final Object loadImageData(final File file) throws Exception {
    return javax.imageio.ImageIO.read(file);
  }

  /**
   * イメージファイルの読み込み用のstaticメソッド
   * @param url URL
   * @return Object
   * @throws Exception
   */
  public static final Object loadImageData(final URL url) throws Exception {
    return javax.imageio.ImageIO.read(url);
  }

  /**
   * Jarファイルの読み込み用のstaticメソッド
   * @param path File
   * @param file File
   * @return Class
   * @throws Exception
   */
  public static final Class loadBeansData(final File path, final File file) throws
      Exception {
    // The jar is copied into the given directory under its own name, but the bean class is then
    // looked up from the original file, not the copy.
    FileUtil.copyFile(file, new File(path, file.getName()));

    return getBeanClass(file);
  }

  /**
   * シンボルデータの読み込み
   * @param file File
   * @return FigureEffectSetData
   * @throws Exception
   */
  public static final FigureEffectSetData loadSymbolData(final File file) throws
      Exception {
    return loadSymbolData(new FileInputStream(file));
  }

  /**
   * シンボルデータの読み込み
   * @param url URL
   * @return FigureEffectSetData
   * @throws Exception
   */
  public static final FigureEffectSetData loadSymbolData(final URL url) throws
      Exception {
    return loadSymbolData(url.openStream());
  }

  /**
   * Reads the symbol data from the stream and closes it.
   * @param is InputStream
   * @return FigureEffectSetData
   * @throws Exception
   */
  private static FigureEffectSetData loadSymbolData(final InputStream is) throws
      Exception {
    try {
      // The filter is set before readObject, so every class in the stream is checked by the filter
      // from HMIDrawingBinding; the finally block closes the stream on success and on failure.
      ObjectInputStream ois = new ObjectInputStream(is);
      ois.setObjectInputFilter(HMIDrawingBinding.createFileFilter());
      return (FigureEffectSetData) ois.readObject();
    }
    finally {
      is.close();
    }
  }

  /**
   * jarファイルからJavaBeanクラスを取得します。
   * @param jarFile File
   * @return Class
   */
  public static Class getBeanClass(final File jarFile) throws Exception {

    Class beanClass = null;

    // The jar is closed in the finally block, even when the manifest has no matching section and
    // the lookup throws.
    JarFile jar = new JarFile(jarFile);
    try {

    Manifest manifest = jar.getManifest();

    Map manifestMap = manifest.getEntries();

    Set mapKey = manifestMap.keySet();
    String clazzName = null;
    String installName = null;

    // Scans the names of the manifest's per-entry sections; when several contain "class", the one
    // seen last in iteration wins.
    for (Iterator entrys = mapKey.iterator(); entrys.hasNext(); ) {
      installName = (String) entrys.next();

      if (installName.indexOf("class") != -1) {
        clazzName = installName;
      }
    }

    Attributes attr = manifest.getAttributes(clazzName);

    String value = attr.getValue("Java-Bean");
    // Only a section whose Java-Bean attribute equals "true", ignoring case, yields a class;
    // otherwise the method returns null.
    if (null != value && value.equalsIgnoreCase("true")) {
      // The jar URL is added to the class path before loading, so the system class loader can find
      // the class inside it.
      ClassPathUtil.addClassPath(jarFile.toURI().toURL());
      // Drops the trailing six characters, the ".class" suffix: "Gauge.class" becomes "Gauge".
      String className = clazzName.substring(0, clazzName.length() - 6);
      beanClass = ClassLoader.getSystemClassLoader().loadClass(className);
    }
    }
    finally {
      jar.close();
    }
    return beanClass;
  }

  /**
   * 初期化処理
   */
  private void initialize() {
    name = null;
    description = null;
    symbolData = null;
    category = null;
    // All data is null at this point, so readResolve builds no display component from the
    // constructor.
    readResolve();
  }


	/* (非 Javadoc)
	 * @see java.io.Serializable#readObject(java.io.ObjectInputStream)
	 */
	private void readObject(java.io.ObjectInputStream in)
	  throws IOException, ClassNotFoundException {
	
	  // Version: 2 wrote an image's Base64 text with writeUTF, which holds at most
	  // 65535 bytes; 3 writes it as an object.
	  int version = in.readInt();
	
	  // Fields are read in exactly the order writeObject writes them. Each boolean flags whether
	  // the optional string that follows is present. The id is never written, so a deserialized
	  // symbol has id 0 until setId is called.
	  name = in.readUTF();
	  if (in.readBoolean()) {
	    description = in.readUTF();
	  }
	  if (in.readBoolean()) {
	    category = in.readUTF();
	  }
	  type = in.readInt();
	
	  // How the data is read depends on the type code. An unknown type reads nothing further and
	  // leaves symbolData null.
	  switch (type) {
	    case ILibraryConstants.TYPE_SVG:
	      symbolData = in.readObject();
	      // An SVG symbol's text is parsed into the cached document as soon as it is read.
	      loadSvgDocument();
	      break;
	    case ILibraryConstants.TYPE_GROUP:
	      symbolData = in.readObject();
	      break;
	    case ILibraryConstants.TYPE_BEAN:
	      symbolData = in.readObject();
	      break;
	    case ILibraryConstants.TYPE_IMAGE: {
	      String encodedData = version < 3 ? in.readUTF() : (String) in.readObject();
	      // A null text leaves symbolData null. Otherwise the Base64 text is decoded to PNG bytes
	      // and read back into an image.
	      if (encodedData != null) {
	        byte[] imageData = Base64.decode(encodedData);
	        symbolData = ImageIO.read(new ByteArrayInputStream(imageData));
	      }
	      break;
	    }
	    default:
	      break;
	  }
	}

  /* (非 Javadoc)
   * @see java.io.Serializable#writeObject(java.io.ObjectOutputStream)
   */
	private void writeObject(ObjectOutputStream out) throws IOException {
	
		// Writes format version 3, which readObject uses to choose how image text is read.
		out.writeInt(3);
	
		out.writeUTF(name);
	
		boolean isdesc = (null != description);
	    out.writeBoolean(isdesc);
	    if(isdesc) {
	      out.writeUTF(description);
	    }
	
		boolean iscate = (null != category);
	    out.writeBoolean(iscate);
	    if(iscate) {
	      out.writeUTF(category);
	    }
	
	    out.writeInt(type);
	
	    // For the image type, symbolData is cast to BufferedImage and encoded as PNG. Every other
	    // type is written as a plain object.
	    if (type == ILibraryConstants.TYPE_IMAGE) {
	      ByteArrayOutputStream bout = new ByteArrayOutputStream();
	      ImageIO.write((BufferedImage) symbolData, "PNG", bout);
	      bout.close();
	      out.writeObject(Base64.encodeBytes(bout.toByteArray()));
	    }
	    else {
	      out.writeObject(symbolData);
	    }
	}

  /**
   *  SVGドキュメントの読み込み保持
   */
  private void loadSvgDocument() {
    // Parsing is skipped when there is no data or a document is already cached; setSymbolData
    // clears the cache so that new data gets parsed again.
    if (null == symbolData
        || null != cacheSvg) {
      return;
    }
    try {
      // The data is cast to String. On any failure the stack trace is printed and cacheSvg stays
      // null.
      String svg = (String) symbolData;
      cacheSvg = factory.createSVGDocument(this.getUniqueName(),
                                           new ByteArrayInputStream(svg.getBytes()));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * symbolDataから表示用のコンポーネントを作成します。
   * 作成したコンポーネントからイベントリスナをすべて削除します。
   */
  private void createDisplayComponent() {

    // The component is built only once; setSymbolData nulls it first to force a rebuild.
    if (null != displayComponent) {
      return;
    }

    switch (this.type) {
      case ILibraryConstants.TYPE_SVG:
        // SVG
        loadSvgDocument();
        BatikComponent cmp = new BatikComponent();
        cmp.setSvgData((String) this.symbolData);
        this.displayComponent = cmp;
        break;
      case ILibraryConstants.TYPE_GROUP:
        // Figure
        FigureEffectSetData data = (FigureEffectSetData) this.symbolData;
        this.displayComponent = new FigureDisplayComponent(data.getFigure());
        break;
      case ILibraryConstants.TYPE_IMAGE:
        // イメージ
        this.displayComponent = new ImageDisplayComponent( (Image) this.symbolData);
        break;
      case ILibraryConstants.TYPE_BEAN:
        // JavaBeans
        try {
          // Bean data is a Class created through its no-argument constructor. Any failure,
          // including a result that is not a JComponent, leaves the component null.
          this.displayComponent = (JComponent) ( (Class) this.symbolData).
              newInstance();
        }
        catch (Exception e) {
          e.printStackTrace();
          this.displayComponent = null;
        }
        break;
      default:
        this.displayComponent = null;
        break;
    }

    // Every mouse and mouse-motion listener is removed, so the built component does not respond to
    // the mouse.
    if (null != this.displayComponent) {
      MouseListener[] mListeners = this.displayComponent.getMouseListeners();
      if (null != mListeners && 0 < mListeners.length) {
        for (int i = 0; i < mListeners.length; i++) {
          this.displayComponent.removeMouseListener(mListeners[i]);
        }
      }

      MouseMotionListener[] mMotionListeners = this.displayComponent.
          getMouseMotionListeners();
      if (null != mMotionListeners && 0 < mMotionListeners.length) {
        for (int i = 0; i < mMotionListeners.length; i++) {
          this.displayComponent.removeMouseMotionListener(mMotionListeners[i]);
        }
      }
    }
  }

  /**
   * デザイン時にシンボルデータが設定されていれば、表示用コンポーネントを作成します。
   * @return Object
   */
  Object readResolve() {
    // Serialization calls this after readObject. Returning this keeps the same instance, and a
    // component is built only at design time when data exists.
    if (Beans.isDesignTime() && null != this.symbolData) {
      this.createDisplayComponent();
    }
    return this;
  }

  /**
   * Package-private. The id is not part of the serialized form.
   */
  void setId(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  /**
   * コンストラクタ
   */
  public Symbol() {
    this.initialize();
  }

  /**
   * 本JavaBeanに設定されたカテゴリを含めたシンボル名文字列を返します。
   * @return String
   */
  public String getUniqueName() {
    // Example: category "Pumps" and name "Valve" give "Pumps.Valve"; with no category the result
    // is just "Valve". This string is used as the URI of the parsed SVG document.
    String ret = this.name;
    if (null != this.category) {
      ret = this.category + "." + this.name;
    }
    return ret;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCategory() {
    return category;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public Object getSymbolData() {
    return symbolData;
  }

  public void setSymbolData(Object symbolData) {
    // Setting the same reference again does nothing. New data drops the cached SVG, and at design
    // time it also rebuilds the component, which for SVG parses the new text.
    if (this.symbolData != symbolData) {
      this.symbolData = symbolData;
      this.cacheSvg = null;
      if (Beans.isDesignTime()) {
        this.displayComponent = null;
        this.createDisplayComponent();
      }
    }
  }

  public SVGDocument getCacheSvg() {
    return cacheSvg;
  }

  public SVGDocument getDefaultSvg() {
    return defaultSvg;
  }

  public SVGDocument getOnSvg() {
    return onSvg;
  }

  public SVGDocument getFaultSvg() {
    return faultSvg;
  }

  public JComponent getDisplayComponent() {
    return displayComponent;
  }

  public void read(DOMInput in) throws IOException {

  }

  public void write(DOMOutput out) throws IOException {

  }
}
