/*
 * A Swing canvas bean that shows an SVG image and turns it into a state indicator. It finds the
 * elements with ids ON, OFF, FAULT, DISPLAY and TEXT, then swaps or rewrites them at run time.
 * Each document passes through setSVGDocument and installSVGDocument. There svgTokenProcess sizes
 * the component, creates the shared lock and detaches ON and FAULT, before the Batik canvas builds
 * and renders it. After the first render, the listener applies the stored rotation and flips.
 * operation, fault, display and setDisplayText edit the DOM under svgHandlingLock, so a document
 * must be installed first. Three save formats (javolution XML, JHotDraw DOM, Externalizable) each
 * store either the library id or the raw SVG text.
 */
package com.nortenor.uclair.draw.bean.svg;

import com.nortenor.common.util.CanvasLock;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.library.GraphicLibrary;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.util.HmiVMOptions;

import java.awt.AlphaComposite;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.io.ByteArrayInputStream;
import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javolution.xml.XMLFormat;
import javolution.xml.XMLSerializable;
import javolution.xml.stream.XMLStreamException;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.HMIBatikUpdateManager;
import org.apache.batik.bridge.UserAgent;
import org.apache.batik.bridge.svg12.SVG12BridgeContext;
import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.apache.batik.dom.svg.SVGDocumentFactory;
import org.apache.batik.dom.svg.SVGOMDocument;
import org.apache.batik.dom.util.DOMUtilities;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.swing.gvt.AbstractJGVTComponent;
import org.apache.batik.swing.gvt.GVTTreeRendererEvent;
import org.apache.batik.swing.svg.GVTTreeBuilderEvent;
import org.apache.batik.swing.svg.SVGLoadEventDispatcher;
import org.apache.batik.swing.svg.SVGLoadEventDispatcherEvent;
import org.apache.batik.swing.svg.SVGLoadEventDispatcherListener;
import org.apache.batik.util.XMLResourceDescriptor;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

/**
 * svg를 렌더링하는 Bean 컴포넌트
 */
public class BatikComponent extends JSVGCanvas implements HMIDOMStorableBean, Externalizable, XMLSerializable {
	/**
	 * Element ids looked up with getElementById in svgTokenProcess; an id missing from the
	 * document leaves that feature disabled.
	 */
	public final static String ON_SYMBOL = "ON";
	public final static String OFF_SYMBOL = "OFF";
	public final static String FAULT_SYMBOL = "FAULT";
	public final static String TEXT_SYMBOL = "TEXT";
	public final static String DISPLAY_SYMBOL = "DISPLAY";
	/**
	 * All reading happens in newInstance, so read is empty. The useLibrary attribute selects
	 * between a library id and inline SVG text.
	 */
	static final XMLFormat<BatikComponent> XML = new XMLFormat<BatikComponent>(BatikComponent.class) {
		public void read(InputElement ie, BatikComponent o) throws XMLStreamException { 	
		}

		// Fields are filled before the document is installed, so installSVGDocument applies the
		// stored FPS and svgTokenProcess writes the stored displayText into the TEXT element. An
		// absent useLibrary attribute counts as true, and an absent FPS becomes 10.
		public BatikComponent newInstance(Class<BatikComponent> cls, InputElement ie)
				throws XMLStreamException {
			BatikComponent svgComponent = new BatikComponent();
			boolean useLibrary = ie.getAttribute("useLibrary", true);
			if (useLibrary) {
				svgComponent.svgID = ie.getAttribute("SvgID", "");
			} else {
				svgComponent.svgData = ie.getAttribute("SvgData", "");
			}
			svgComponent.FPS = ie.getAttribute("FPS", 10);
			svgComponent.rotateTheta = ie.getAttribute("rotate", 0.0);
			svgComponent.xFlip = ie.getAttribute("xFlip", false);
			svgComponent.yFlip = ie.getAttribute("yFlip", false);
			svgComponent.displayText = ie.getAttribute("displayText", "");
			if (useLibrary) {
				// The library document is deep-cloned, so detaching ON and FAULT in
				// svgTokenProcess edits only this component's copy.
				Document document = GraphicLibrary.getInstance().getSVGDocument(svgComponent.svgID);
				// Clone
				Document clonedDocument = DOMUtilities.deepCloneDocument(document, SVGDOMImplementation.getDOMImplementation());;
				clonedDocument.setDocumentURI("http://vendor.example");
				svgComponent.setSVGDocument((SVGDocument)clonedDocument);
			} else {
				svgComponent.loadSvg(svgComponent.svgData);
			}
			return svgComponent;
		}

		// useLibrary is derived from svgID alone. A component holding both an id and SVG text
		// therefore stores only the id.
		public void write(BatikComponent o, OutputElement xml) throws XMLStreamException { 	
			boolean useLibrary = null != o.svgID;
			xml.setAttribute("useLibrary", useLibrary);
			if (useLibrary) {
				xml.setAttribute("SvgID", o.svgID);
			} else {
				xml.setAttribute("SvgData", o.svgData);
			}
			xml.setAttribute("FPS", o.FPS);
			xml.setAttribute("rotate", o.rotateTheta);
			xml.setAttribute("xFlip", o.xFlip);
			xml.setAttribute("yFlip", o.yFlip);
			xml.setAttribute("displayText", o.displayText);
		}
	};
	
	static final long serialVersionUID = 1L;
	
	/**
	 * A new instance starts at 5, but every reader falls back to 10 when the value is absent.
	 */
	private int FPS = 5; // SVG 애니메이션 FPS
	/**
	 * Angle passed to AffineTransform.getRotateInstance, so it is in radians around the render
	 * rectangle's centre.
	 */
	private double rotateTheta = 0;
	/**
	 * xFlip alone maps to scale(1,-1), mirroring vertical coordinates. yFlip alone maps to
	 * scale(-1,1), mirroring horizontal ones.
	 */
	private boolean xFlip = false;
	private boolean yFlip = false;
	private String displayText;
	private String svgID;
	
	private String svgData;

	/**
	 * Last requested state. When faultState is true it overrides the on/off choice, and
	 * replaceFault reads onState to restore ON or OFF once the fault clears.
	 */
	private transient boolean onState = false;
	private transient boolean faultState = false;

	/** 해당 Symbol이 존재함을 의미 */
	private transient boolean onEnable = false;
	/**
	 * Each flag is true only when the current document had an element with the matching id.
	 */
	private transient boolean offEnable = false;
	private transient boolean faultEnable = false;
	private transient boolean displayEnable = false;
	private transient boolean textEnable = false;

	/**
	 * Created lazily by the first svgTokenProcess call and then reused. Any method that locks it
	 * before a document is installed has no lock to use.
	 */
	private transient CanvasLock svgHandlingLock;
	
	/** Parent Node에 추가되었음을 나타냄 */
	private transient boolean onAppended = false;
	/**
	 * OFF stays in the tree after token processing, so this starts true while onAppended and
	 * faultAppended start false.
	 */
	private transient boolean offAppended = false;
	private transient boolean faultAppended = false;
	/** svg Token 파싱이 수행되었음을 나타냄 */
	private transient boolean tokenProcessed = false;
	
	/** 각 상태별 SVG node Information */ 
	private transient Node parentNode;
	/**
	 * The symbol elements are kept here even while detached, so they can be appended back to
	 * parentNode.
	 */
	private transient Element onSVG = null;
	private transient Element offSVG = null;
	private transient Element faultSVG = null;
	private transient Element displaySVG = null;
	private transient Element textSVG = null;
	
	/** svg 이미지 원본 사이즈 */
	private transient double originWidth = 0.;
	private transient double originHeight = 0.;
	
	/**
	 * Cached separately so rotate and reflect can each rebuild one part and recombine it with the
	 * other.
	 */
	private transient AffineTransform rotateTransform;
	private transient AffineTransform reflectTransform;

	/** 최초 Loading 이 끝났음을 의미함*/
	private transient boolean initRendering = false;
	/** Symbol Sketch인지 일반 text인지에 대한 구분*/
	private transient boolean useLibrary = false;
	/**
	 * Set by dispose and never cleared. Painting, state methods and listener callbacks return
	 * early once it is true.
	 */
	private boolean disposing = false;
	
	public boolean isInitRendering() {
		return initRendering;
	}

	/**
	 * At design time the document is static. At run time it is dynamic, so DOM edits and
	 * animations are re-rendered.
	 */
	private void initialize() {		
		if (java.beans.Beans.isDesignTime()) {
			setDocumentState(ALWAYS_STATIC);
		}  else {
			setDocumentState(ALWAYS_DYNAMIC);
		}
		setRecenterOnResize(true);
	}
	
	/**
	 * Builds the rendering transform from the stored fields and the current render rectangle.
	 * Example with a 100x50 rectangle and both flips: scale(-1,-1) then translate(-100,-50) sends
	 * (0,0) to (100,50), keeping the image in view. When both a rotation and a flip exist the
	 * matrix is rotate·reflect, so points are flipped first and then rotated.
	 */
	private void initRenderingTransform() {
		boolean rotate = false;
		boolean reflect = false;
		Rectangle rect = getRenderRect();
		
		if (0. != rotateTheta) {
			rotateTransform = AffineTransform.getRotateInstance(rotateTheta, rect.getCenterX(), rect.getCenterY());
			rotate = true;
		}
		
		if (xFlip == true && yFlip == true) {
			reflectTransform = AffineTransform.getScaleInstance(-1., -1.);
			reflectTransform.translate(-rect.width, -rect.height);
			reflect = true;
		} else if (xFlip == true && yFlip == false) {
			reflectTransform = AffineTransform.getScaleInstance(1., -1.);
			reflectTransform.translate(0, -rect.height);
			reflect = true;
		} else if (xFlip == false && yFlip == true) {
			reflectTransform = AffineTransform.getScaleInstance(-1., 1.);
			reflectTransform.translate(-rect.width, 0);
			reflect = true;
		} else if (xFlip == false && yFlip == false) {
			// With no flip, reflectTransform keeps whatever it held before (possibly null) and is
			// left out of the result.
			reflect = false;;
		}
		
		if (rotate && reflect) {
			AffineTransform matrix = new AffineTransform(rotateTransform);
			matrix.concatenate(reflectTransform);
			setRenderingTransform(matrix);
		} else if (rotate) {
			setRenderingTransform(rotateTransform);
		} else if (reflect) {
			setRenderingTransform(reflectTransform);
		} else {
			setRenderingTransform(new AffineTransform());
		}
	}
	
	/**
	 * Emptying the inherited interactor list stops mouse gestures from zooming, panning or
	 * rotating the view.
	 */
	public BatikComponent() {
		super();
		initialize();
		interactors.clear();
	}

	/**
	 * True only when the document had an ON element.
	 */
	public boolean isOperationEnable() {
		return onEnable;
	}

	public boolean isFaultEnable() {
		return faultEnable;
	}

	public boolean isDisplayEnable() {
		return displayEnable;
	}

	public boolean isTextEnable() {
		return textEnable;
	}

	public String getDisplayText() {
		return displayText;
	}
	
	/**
	 * Ignored entirely, without even storing the text, when the document has no TEXT element. A
	 * repaint is forced only if an update manager exists.
	 */
	public void setDisplayText(String displayText) {
		if (textEnable) {
			this.displayText = displayText;
			svgHandlingLock.lock();
			textSVG.setTextContent(this.displayText);
			if (getUpdateManager() != null)
				getUpdateManager().forceRepaint();
			svgHandlingLock.unlock();
		}
	}

	public String getSvgID() {
		return svgID;
	}
	
	public void setSvgID(String svgID) {
		this.svgID = svgID;
	}
	
	public String getSvgData() {
		return this.svgData;
	}
	
	/**
	 * Compares references, so an equal but distinct string still reparses and reinstalls the
	 * document.
	 */
	public void setSvgData(String data) {
		if (this.svgData != data) {
			this.svgData = data;
			loadSvg(this.svgData);
		}
	}
	
	/**
	 * A null file is skipped. Otherwise loadSvg(File) keeps the text in svgData and lets the
	 * canvas load the file through its URI.
	 */
	public void setSvgFile(File file) {
		if (null != file)
			loadSvg(file);
	}
	
	/**
	 * If null is passed, nothing is loaded.
	 * 
	 * @param url
	 */
	public void setSvgURL(URL url) {
		if (null != url) {
			loadSvg(url);
		}
	}

	/**
	 * SVG 렌더링 FPS
	 */
	public int getFPS() {
		return FPS;
	}

	/**
	 * Unchanged values do nothing. At run time the new rate is pushed to the bridge context's
	 * animation engine, which must already exist. At design time only the field changes.
	 */
	public void setFPS(int newFPS) {
		if (FPS != newFPS) {
			FPS = newFPS;
			if (!java.beans.Beans.isDesignTime()) {
				bridgeContext.getAnimationEngine().setAnimationLimitingFPS(FPS);
			}
		}
	}
	
	/**
	 * Parses the text with the platform default charset and uses the component name as the
	 * document URI. Installing the document goes through setSVGDocument and token processing.
	 */
	public void loadSvg(String data) {
		// Load the SVG
        try {
            SVGDocumentFactory f;
            f = new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());
            ByteArrayInputStream inputStream = new ByteArrayInputStream(data.getBytes());
            SVGDocument doc = f.createSVGDocument(getName(), inputStream);

            // Install the components
            setSVGDocument(doc);
        } catch (IOException e) {
            e.printStackTrace();
            // A parse or read failure disposes the component, and later state calls then return
            // early.
            dispose();
        }
	}
	
	/**
	 * The file is read in one call sized by available(), and the bytes are kept in svgData so the
	 * save methods can store the text.
	 */
	public void loadSvg(File file) {
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(file);
			byte[] encoded = new byte[fileInputStream.available()];
			fileInputStream.read(encoded);
			svgData = new String(encoded);
		} catch (IOException e) {
            e.printStackTrace();
            dispose();
		} finally {
			closeQuietly(fileInputStream);
		}
		// Runs even after a read failure. The canvas then loads the document itself from this URI,
		// and the install reaches installSVGDocument and svgTokenProcess.
		this.setURI(file.toURI().toString());
	}
	
	public void loadSvg(URL url) {
		InputStream inputStream = null;
		try {
			inputStream = url.openStream();
			// Reads the whole stream into svgData, then hands the URL to the canvas, which loads
			// the document itself.
			byte[] encoded = inputStream.readAllBytes();
			svgData = new String(encoded);
		} catch (IOException e) {
            e.printStackTrace();
            dispose();
		} finally {
			closeQuietly(inputStream);
		}
		this.setURI(url.toString());
	}
	
	/**
	 * Closes a stream the loadSvg methods opened; null is skipped and a failed close is ignored.
	 */
	private static void closeQuietly(InputStream inputStream) {
		if (null != inputStream) {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Waits up to 500 ms for svgHandlingLock and proceeds without it on timeout or error. It
	 * removes the document, stops processing and drops every symbol reference. The lock is
	 * released only if it was taken.
	 */
	@Override
	public void dispose() {
		disposing = true;
		boolean lockFlag = false;
		try {
			lockFlag = svgHandlingLock.tryLock(500, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			if (HmiVMOptions.isDebug()) {
				e.printStackTrace();
			}
		} finally {
			if (!lockFlag) {
				System.out.println("svgHandlingLock 획득 실패 - Lock없이 dispose()합니다.");
			}
		}
		// Passes null straight to the canvas implementation, so no token processing runs.
		super.installSVGDocument(null);
		stopProcessing();
		parentNode = null;
		onSVG = null;
		offSVG = null;
		faultSVG = null;
		displaySVG = null;
		textSVG = null;
		
		if (lockFlag) 
			svgHandlingLock.unlock();
	}
	
	/**
     * Paints this component.  If SVG document has been set, it is
     * rendered on the graphics passed in.
     * @param g the graphics context for rendering
     */
    @Override
    public void paintComponent(Graphics g) {
    	if (disposing)
    		return;
        if (ui != null) {
            Graphics scratchGraphics = (g == null) ? null : g.create();
            try {
                ui.update(scratchGraphics, this);
            } finally {
                scratchGraphics.dispose();
            }
        }
        Graphics2D g2d = (Graphics2D) g;
        g2d.setComposite(AlphaComposite.SrcOver);
        if (image != null) {
            if (paintingTransform != null)
                g2d.transform(paintingTransform);
            g2d.drawRenderedImage(image, null);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        }
    }
	public double getRotateTheta() {
		return rotateTheta;
	}

	/**
	 * Sets an absolute angle. The matrix is rotate·reflect, so any existing flip is applied to
	 * points before the rotation.
	 */
	public void setRotateTheta(double rotateTheta) {
		this.rotateTheta = rotateTheta;	
		Rectangle rect = getRenderRect();
		rotateTransform = AffineTransform.getRotateInstance(this.rotateTheta, rect.getCenterX(), rect.getCenterY());
		AffineTransform matrix = new AffineTransform(rotateTransform);
		if (null != reflectTransform)
			matrix.concatenate(reflectTransform);
		setRenderingTransform(matrix);
	}
	
	/**
	 * Relative turn. For example, rotateTheta 0.5 plus theta 0.25 gives setRotateTheta(0.75).
	 */
	public void rotate(double theta) {
		setRotateTheta(rotateTheta + theta);
	}

	/**
	 * Direction 1 toggles yFlip and 2 toggles xFlip; any other value just rebuilds from the
	 * current flags. Here the matrix is reflect·rotate, so points are rotated before the flip, the
	 * reverse of setRotateTheta.
	 */
	public void reflect(int direction) {
		switch (direction) {
			case 1:
				yFlip = yFlip == true ? false : true;
				break;
			case 2:
				xFlip = xFlip == true ? false : true;
				break;
			default:
				break;
		}
		Rectangle rect = getRenderRect();
		if (xFlip == true && yFlip == true) {
			reflectTransform = AffineTransform.getScaleInstance(-1., -1.);
			reflectTransform.translate(-rect.width, -rect.height);
		} else if (xFlip == true && yFlip == false) {
			reflectTransform = AffineTransform.getScaleInstance(1., -1.);
			reflectTransform.translate(0, -rect.height);
		} else if (xFlip == false && yFlip == true) {
			reflectTransform = AffineTransform.getScaleInstance(-1., 1.);
			reflectTransform.translate(-rect.width, 0);
		} else if (xFlip == false && yFlip == false) {
			// With no flip an identity scale is stored, so reflectTransform is non-null from now
			// on.
			reflectTransform =AffineTransform.getScaleInstance(1., 1.);
		}
		
		AffineTransform matrix = new AffineTransform(reflectTransform);	
		if (null != rotateTransform)
			matrix.concatenate(rotateTransform);
		setRenderingTransform(matrix);
	}

	/**
	 * appendChild puts ON last under the svg element, so it draws over earlier siblings. The
	 * caller holds the lock and suspends processing around this. The return value tells whether ON
	 * is now attached.
	 */
	protected boolean replaceOffToOn() {
		if (onEnable && !onAppended) {
			parentNode.appendChild(onSVG);
			onAppended = true;
		}
		if (offEnable && offAppended) {
			parentNode.removeChild(offSVG);
			offAppended = false;
		}
		return onAppended;
	}

	/**
	 * Mirror of replaceOffToOn: attaches OFF and detaches ON, each step only if that element
	 * exists and is in the wrong place.
	 */
	protected boolean replaceOnToOff() {
		if (offEnable && !offAppended) {
			parentNode.appendChild(offSVG);
			offAppended = true;
		}
		// Checks onEnable too, as onAppended may remain from an earlier document.
		if (onEnable && onAppended) {
			parentNode.removeChild(onSVG);
			onAppended = false;
		}
		return offAppended;
	}

	/**
	 * An active fault shows FAULT and detaches ON and OFF. Clearing it restores ON or OFF
	 * according to onState, then detaches FAULT. The return value tells whether FAULT is attached.
	 */
	protected boolean replaceFault() {
		if (faultState) {
			if (faultEnable && !faultAppended) {
				parentNode.appendChild(faultSVG);
				faultAppended = true;
			}
			if (onEnable && onAppended) {
				parentNode.removeChild(onSVG);
				onAppended = false;
			}
			if (offEnable && offAppended) {
				parentNode.removeChild(offSVG);
				offAppended = false;
			}
		} else {
			if (onState) {
				if (onEnable && !onAppended) {
					parentNode.appendChild(onSVG);
					onAppended = true;
				}
				if (offEnable && offAppended) {
					parentNode.removeChild(offSVG);
					offAppended = false;
				}
			} else {
				if (offEnable && !offAppended) {
					parentNode.appendChild(offSVG);
					offAppended = true;
				}
				if (onEnable && onAppended) {
					parentNode.removeChild(onSVG);
					onAppended = false;
				}
			}
			if (faultAppended) {
				parentNode.removeChild(faultSVG);
				faultAppended = false;
			}
		}
		return faultAppended;
	}

	/**
	 * Repeating the current state does nothing. While a fault is active only onState is recorded,
	 * and replaceFault uses it when the fault clears.
	 */
	public void operation(boolean onState) {
		if (disposing)
			return;
		
		svgHandlingLock.lock();
		if (this.onState != onState) {
			this.onState = onState;

		    if (!faultState) {
				// Animation is paused only when the bridge context is an HMIBridgeContext; SVG 1.2
				// documents get a different context type.
				if (bridgeContext instanceof HMIBridgeContext) {
					((HMIBridgeContext)bridgeContext).pauseAnimation();
				}
				// Processing is suspended while elements move between parent and detached state,
				// and resumed before the forced repaint.
				suspendProcessing( );
				if (this.onState) {
					replaceOffToOn();
				} else {
					replaceOnToOff();
				}
				resumeProcessing( );
				if (null != getUpdateManager() && getUpdateManager().getUpdateTracker() != null) {
					getUpdateManager().forceRepaint();
				}
				if (!disposing && bridgeContext instanceof HMIBridgeContext) {
					((HMIBridgeContext)bridgeContext).unpauseAnimation();
				}
		    }
		}
		svgHandlingLock.unlock();
	}

	public void fault(boolean faultState) {
		if (disposing)
			return;
		
		svgHandlingLock.lock();
		if (this.faultState != faultState) {
			this.faultState = faultState;
			suspendProcessing();
			replaceFault();
			resumeProcessing();
			if (getUpdateManager() != null)
				getUpdateManager().forceRepaint();
		}
		svgHandlingLock.unlock();
	}

	/**
	 * String values are shown as they are. Numbers are shown as double text, e.g. Integer 5
	 * becomes "5.0". Other types leave the text unchanged but still go through suspend, resume and
	 * repaint.
	 */
	public void display(Object value) {
		if (disposing)
			return;
		
		svgHandlingLock.lock();
		if (displayEnable) {
			suspendProcessing();
			if (value instanceof String) {
				displaySVG.setTextContent(value.toString());
			} else if (value instanceof Number) {
				displaySVG.setTextContent(Double.toString(((Number) value).doubleValue()));
			}
			resumeProcessing();
			if (null != getUpdateManager())
				getUpdateManager().forceRepaint();
		}
		svgHandlingLock.unlock();
	}
	
	/**
	 * If you want to use the update manager of this bean,
	 * you need to extend this method. 
	 */
	protected void startSVGLoadEventDispatcher(GraphicsNode root) {
		// If we were in dynamic state, we can now go in interactive
        // state.
		HMIBatikUpdateManager nextManager = new HMIBatikUpdateManager(bridgeContext, root, svgDocument);
		svgLoadEventDispatcher = new SVGLoadEventDispatcher(root, svgDocument, bridgeContext, nextManager);

		Iterator it = svgLoadEventDispatcherListeners.iterator();
		while (it.hasNext()) {
		    svgLoadEventDispatcher
		        .addSVGLoadEventDispatcherListener((SVGLoadEventDispatcherListener) it.next());
		}

		// This may take time, leave it here...
		svgLoadEventDispatcher.start();
	}
	
	/**
	 * A document from another DOM implementation is deep-cloned into Batik's SVG DOM before
	 * installing, so token processing and rendering work on Batik node types.
	 */
	public void setSVGDocument(SVGDocument document) {
        if ((document != null) 
         && !(document.getImplementation() instanceof SVGDOMImplementation)) {
            // Convert document to SVGOMDocument.
            document = (SVGDocument)
                DOMUtilities.deepCloneDocument
                    (document, SVGDOMImplementation.getDOMImplementation());
        }
        installSVGDocument(document);
    }

    /**
     * SVG 1.2 documents get Batik's SVG12BridgeContext, and all others get an HMIBridgeContext. A
     * DocumentLoader is created on first use.
     */
    protected BridgeContext createBridgeContext(SVGOMDocument doc) {
        if (loader == null) {
            loader = new DocumentLoader(userAgent);
        }
        BridgeContext ctx;
        if (doc.isSVG12()) {
            ctx = new SVG12BridgeContext(userAgent, loader);
        } else {
            ctx = new HMIBridgeContext(userAgent, loader);
        }
        return ctx;
    }

	/**
     * Installs the given document into this SVGCanvas and attach
     * the components needed to render it.  If the document is null,
     * the canvas is reset.  This method will also enqueue a paint request when
     * the origin is null or when keepPaintTransform is false, so that any old
     * transform is reset such as to raise the repaint-reset event.
     */
    protected void installSVGDocument(SVGDocument document) {
    	if (null != document) {
    		svgTokenProcess(document);
    	}
        super.installSVGDocument(document);
        if (null != document) {
        	setAnimationLimitingFPS(FPS);
        }
    }
    @Override
    protected AbstractJGVTComponent.Listener createListener() {
    	// The inherited listener is created but discarded, and the bean's own listener is returned
    	// instead.
    	super.createListener();
        return new SVGBeanListener();
    }
    
    /**
     * Drops load and render events once disposal has begun, so no work runs on a cleared document.
     */
    class SVGBeanListener extends SVGListener {
    	SVGBeanListener() {
    		super();
    	}

    	@Override
    	public void svgLoadEventDispatchCompleted(SVGLoadEventDispatcherEvent e) {
    		if (disposing)
    			return;
    		super.svgLoadEventDispatchCompleted(e);
    	}
    	
		@Override
		public void gvtBuildCompleted(GVTTreeBuilderEvent e) {
			if (disposing)
				return;
			
			if (nextGVTTreeBuilder != null) {
                startGVTTreeBuilder();
                return;
            }

            loader = null;
            gvtTreeBuilder = null;

            if (afterStopRunnable != null) {
                EventQueue.invokeLater(afterStopRunnable);
                afterStopRunnable = null;
                return;
            }

            if (nextDocumentLoader != null) {
                documentLoader = nextDocumentLoader;
                nextDocumentLoader = null;
                documentLoader.start();
                return;
            }

            gvtRoot = null;

            // We may now have bindable elements, try to add them
            if (isDynamicDocument && eventsEnabled) {
                startSVGLoadEventDispatcher( e.getGVTRoot());
            } else {
                // We can now go in interactive state.
                if (isInteractiveDocument) {
                    nextUpdateManager = new HMIBatikUpdateManager(bridgeContext, e.getGVTRoot(), svgDocument);
                }

                setGraphicsNode( e.getGVTRoot(), false);
                scheduleGVTRendering();
            }
		}

	    /**
	     * Called when the GVTTreeRenderer has finished to render the GVT tree.
	     */
    	@Override
	    public void gvtRenderingCompleted(GVTTreeRendererEvent e) {
	    	if (disposing)
	    		return;
	    	super.gvtRenderingCompleted(e);
	    	// Apply the stored rotation/reflection once after the first rendering
	    	if (!initRendering) {
	    		initRenderingTransform();
	    		initRendering = true;
	    	}
	    }
    }

    /**
	 * Due to SVG animation syntax and some events that needs a delay time
	 * such as fault, the token process stands alone. 
	 * 
	 * @param document
	 */
    protected void svgTokenProcess(SVGDocument document) {
    	NodeList nodelist = document.getChildNodes();
    	Node svgNode = null;
    	for (int i = 0; i < nodelist.getLength(); i++) {
    		Node node =  nodelist.item(i);
    		if ("svg".equalsIgnoreCase(node.getNodeName())) {
    			svgNode = node;
    			break;
    		}
    	}
    	
    	NamedNodeMap nodeMap = svgNode.getAttributes();
    	for (int i = 0; i < nodeMap.getLength(); i++) {
    		// Width and height pass through parseLength, e.g. "120px" becomes 120.0, and an
    		// unparsable value keeps the previous size.
    		if ("width".equalsIgnoreCase(nodeMap.item(i).getNodeName())) { 
    			originWidth = parseLength(nodeMap.item(i).getNodeValue(), originWidth); 
    		} else if ("height".equalsIgnoreCase(nodeMap.item(i).getNodeName())) {
    			originHeight = parseLength(nodeMap.item(i).getNodeValue(), originHeight); 
    		}
    		// viewBox is split only on commas and overrides width/height: "0,0,200,100" gives
    		// 200x100. The loop stops here, so width or height attributes listed after viewBox are
    		// not read. A space-separated viewBox splits into one part and only prints a message.
    		if ("viewBox".equalsIgnoreCase(nodeMap.item(i).getNodeName())) {
    			String viewBoxString = nodeMap.item(i).getNodeValue();
    			String str[] = viewBoxString.split(",");
    			if (null == str || str.length != 4) {
    				System.out.println("viewBox Attribute에 문제 있음.");
    			} else {
    				originWidth = Double.parseDouble(str[2]);
    				originHeight = Double.parseDouble(str[3]);
    			}
    			break;
    		}
    	}

    	this.setSize((int)originWidth, (int)originHeight);
    	
		// One lock is kept for the component's lifetime, created before any symbol field is reassigned.
		if (null == svgHandlingLock)
			svgHandlingLock = new CanvasLock();
		svgHandlingLock.lock();
		
    	onSVG = document.getElementById(ON_SYMBOL);
    	offSVG = document.getElementById(OFF_SYMBOL);
    	faultSVG = document.getElementById(FAULT_SYMBOL);
    	displaySVG = document.getElementById(DISPLAY_SYMBOL);
    	textSVG = document.getElementById(TEXT_SYMBOL);
    	
        parentNode = svgNode;

    	// ON and FAULT are detached while OFF stays in place, so a new document starts out showing
    	// the off state.
    	faultEnable = null != faultSVG ? true : false; 
		if (faultEnable) {
			svgNode.removeChild(faultSVG);
			faultAppended = false;
		}
		
    	onEnable = null != onSVG ? true : false; 
		if (onEnable) {
			svgNode.removeChild(onSVG);
			onAppended = false;
		}

    	offEnable = null != offSVG ? true : false; 
		if (offEnable) {
			offAppended = true;
		}
		
    	textEnable = null != textSVG ? true : false; 
		if (textEnable) {
			textSVG.setTextContent(displayText);
		}
		
    	displayEnable = null != displaySVG ? true : false;
		if (displayEnable) {
			// The DISPLAY element gets placeholder text until display is first called.
			displaySVG.setTextContent("????");  
		}

		svgHandlingLock.unlock();
	}
    
	/**
	 * Trims the text and strips a trailing "px"; other units, e.g. "10mm", fail to parse and
	 * return current.
	 */
	private static double parseLength(String value, double current) {
		String text = value.trim();
		if (text.endsWith("px")) {
			text = text.substring(0, text.length() - 2).trim();
		}
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return current;
		}
	}

	@Override
	protected UserAgent createUserAgent() {
		return new HMIUserAgent();
	}

	/**
	 * Prints user-agent errors, messages and alerts to the console, each prefixed with the
	 * component name.
	 */
	protected class HMIUserAgent extends CanvasUserAgent {
		protected HMIUserAgent() {
			super();
		}

	    public void displayError(String message) {
	        System.err.println(getName() + " : " + message);
	    }

	    public void displayError(Exception ex) {
	        ex.printStackTrace();
	    }

	    public void displayMessage(String message) {
	        System.out.println(getName() + " : " + message);
	    }
	    
	    public void showAlert(String message) {
	    	System.err.println(getName() + " is alert : " + message);
	    }
	}

	@Override
	public void read(DOMInput in) throws IOException { 			
		FPS = in.getAttribute("FPS", 10);
		rotateTheta = in.getAttribute("rotate", 0.0);
		xFlip = in.getAttribute("xFlip", false);
		yFlip = in.getAttribute("yFlip", false);
		displayText = in.getAttribute("displayText", null);
		useLibrary = in.getAttribute("useLibrary", true);
		if (useLibrary) {
			svgID = in.getAttribute("SvgID", null);
			setSVGDocument((SVGDocument)DOMUtilities.deepCloneDocument(GraphicLibrary.getInstance().getSVGDocument(svgID), SVGDOMImplementation.getDOMImplementation()));
		} else {
			svgData = in.getAttribute("SvgData", null);
			loadSvg(svgData);
		}
	}

	@Override
	public void write(DOMOutput out) throws IOException { 			
		// Same rule as the XML format: a non-null svgID means the library id is written instead of
		// the SVG text.
		useLibrary = null != svgID ? true : false;
		out.addAttribute("useLibrary", useLibrary);
		if (useLibrary) {
			out.addAttribute("SvgID", svgID);
		} else {
			out.addAttribute("SvgData", svgData);
		}
		out.addAttribute("FPS", FPS);
		out.addAttribute("rotate", rotateTheta);
		out.addAttribute("xFlip", xFlip);
		out.addAttribute("yFlip", yFlip);
		out.addAttribute("displayText", displayText);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Written first so readExternal can choose its layout; only version 1 exists.
		int version = 1;
		
		out.writeInt(version);
		useLibrary = null != svgID ? true : false;
		out.writeBoolean(useLibrary);
		if (useLibrary) {
			out.writeUTF(svgID);
		} else {
			// writeUTF accepts at most 65535 encoded bytes, so longer SVG text throws
			// UTFDataFormatException.
			out.writeUTF(svgData);
		}

		out.writeInt(FPS);
		out.writeDouble(rotateTheta);
		out.writeBoolean(xFlip);
		out.writeBoolean(yFlip);
		boolean exist;
		// A presence flag precedes the text because writeUTF cannot take null.
		exist = null != displayText ? true : false;
		out.writeBoolean(exist);
		if (exist)
			out.writeUTF(displayText);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Any version other than 1 reads nothing further and leaves the component unloaded.
		long version = in.readInt(); 
		boolean exist;
		if (version == 1) {
			useLibrary = in.readBoolean();
			if (useLibrary) {
				svgID = in.readUTF();
				// Here the document is installed before FPS, angle, flips and text are read, so
				// installSVGDocument uses the field values held at that moment. The text is
				// applied afterwards through setDisplayText.
				setSVGDocument((SVGDocument)DOMUtilities.deepCloneDocument(GraphicLibrary.getInstance().getSVGDocument(svgID), SVGDOMImplementation.getDOMImplementation()));
			} else {
				svgData = in.readUTF();
				loadSvg(svgData);
			}

			FPS = in.readInt();
			rotateTheta = in.readDouble();
			xFlip = in.readBoolean();
			yFlip = in.readBoolean();
			exist = in.readBoolean();
			if (exist) {
				displayText = in.readUTF();
				setDisplayText(displayText);
			}
		}
	}
	
	/**
	 * Both manager setters are intentionally empty; the bean uses neither manager.
	 */
	@Override
	public void setScriptEngineManager(EngineManager manager) {
	}
	@Override
	public void setSystemResourceManager(SystemResourceManager manager) {
	}


}
