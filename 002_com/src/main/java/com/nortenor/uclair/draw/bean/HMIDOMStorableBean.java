/*
 * Joins the bean contract with JHotDraw DOM storage and adds nothing else.
 */
package com.nortenor.uclair.draw.bean;

import org.jhotdraw.xml.DOMStorable;

public interface HMIDOMStorableBean extends HMIBean, DOMStorable {

}
