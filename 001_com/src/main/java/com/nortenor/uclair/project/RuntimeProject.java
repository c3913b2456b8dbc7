/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.nortenor.uclair.project;

public class RuntimeProject
{
}
