/*
 * A node type that inherits all HMINode settings and behavior unchanged.
 */
package com.nortenor.uclair.node;

public class ApplicationServerNode extends HMINode {
}
