/*
 * Declares list overloads taking nothing, a PrintWriter, or a PrintWriter and an indent.
 */
package com.nortenor.uclair.common.accessory;

import java.io.PrintWriter;

public interface Listable
{
    public void list( );
    
    public void list( PrintWriter out );
        
    public void list( PrintWriter out, int indent );
        
}
