/*
 * Extends the Batik bridge context with explicit DOM listener registration and with control over
 * its animation engine. addDOMListeners hooks capture-phase listeners onto the SVG document for
 * attribute changes, node insertion, node removal and character data changes. It also adds an
 * animated attribute listener, a new focus manager and, when the document has a CSS engine, a CSS
 * properties listener. Each animation method checks for a missing engine, so it can be called
 * before an engine exists or after it is disposed.
 */
package com.nortenor.uclair.draw.bean.svg;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.FocusManager;
import org.apache.batik.bridge.UserAgent;
import org.apache.batik.css.engine.CSSEngine;
import org.apache.batik.dom.svg.SVGOMDocument;

public class HMIBridgeContext extends BridgeContext {

	private boolean disposeAnimationEngine=false;

	public HMIBridgeContext(UserAgent userAgent, DocumentLoader documentLoader) {
		super(userAgent, documentLoader);
	}

	/**
	 * Enables the document to react to a change in its DOM tree
	 */
	public void addDOMListeners()
	{
		// The document field must hold an SVGOMDocument, because any other document type makes
		// this cast fail.
		SVGOMDocument doc = (SVGOMDocument)document;

		// Each listener is stored in the field inherited from BridgeContext before it is
		// registered with capture set to true.
		domAttrModifiedEventListener = new DOMAttrModifiedEventListener();
		doc.addEventListenerNS
			("http://www.w3.org/2001/xml-events",
			 "DOMAttrModified",         //$NON-NLS-1$
			 domAttrModifiedEventListener,
			 true, null);

		domNodeInsertedEventListener = new DOMNodeInsertedEventListener();
		doc.addEventListenerNS
			("http://www.w3.org/2001/xml-events",
			 "DOMNodeInserted",         //$NON-NLS-1$
			 domNodeInsertedEventListener,  true, null);

		domNodeRemovedEventListener = new DOMNodeRemovedEventListener();
		doc.addEventListenerNS
			("http://www.w3.org/2001/xml-events",
			 "DOMNodeRemoved",          //$NON-NLS-1$
			 domNodeRemovedEventListener,   true, null);

		domCharacterDataModifiedEventListener
			= new DOMCharacterDataModifiedEventListener();
		doc.addEventListenerNS
			("http://www.w3.org/2001/xml-events",
			 "DOMCharacterDataModified",           //$NON-NLS-1$
			 domCharacterDataModifiedEventListener,
			 true, null);

		animatedAttributeListener =
			new AnimatedAttrListener();
		doc.addAnimatedAttributeListener(animatedAttributeListener);
		focusManager = new FocusManager(document);

		CSSEngine cssEngine = doc.getCSSEngine();
		if (cssEngine != null) { // Test if style sheet is available or not.
			cssPropertiesChangedListener =
				new CSSPropertiesChangedListener();
			cssEngine.addCSSEngineListener(cssPropertiesChangedListener);
		}
	}
	
	public boolean isAvailableAnimationEngine() {
		return null!=animationEngine;
	}
	
	/**
	 * Pausing and unpausing act only once the engine has started; otherwise the call does nothing.
	 */
	public void pauseAnimation() {
		if(null!=animationEngine && animationEngine.hasStarted() ) {
			animationEngine.pause();
		}
	}
	
	public void unpauseAnimation() {
		if(null!=animationEngine && animationEngine.hasStarted()) {
			animationEngine.unpause();
		}
	}
	
	public void disposeAnimationEngine() {
		// Clearing the field after dispose makes isAvailableAnimationEngine return false and turns
		// pause and unpause into no-ops.
		if(animationEngine!=null) {
			animationEngine.dispose();
			animationEngine=null;
		}
	}
	
}
