package com.nortenor.common.util;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The reentrant lock that guards a canvas while it is being drawn or changed.
 */
public class CanvasLock extends ReentrantLock {
	private static final long serialVersionUID = 1L;
}
