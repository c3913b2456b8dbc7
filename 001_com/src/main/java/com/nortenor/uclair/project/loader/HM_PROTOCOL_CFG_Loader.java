/*
 * Declares an empty class with no fields or methods.
 */
package com.nortenor.uclair.project.loader;

public class HM_PROTOCOL_CFG_Loader
{
}
