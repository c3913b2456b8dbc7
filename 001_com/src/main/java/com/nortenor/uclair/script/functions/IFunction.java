/*
 * Empty marker interface that each script function interface here extends.
 */
package com.nortenor.uclair.script.functions;

public interface IFunction {

}
