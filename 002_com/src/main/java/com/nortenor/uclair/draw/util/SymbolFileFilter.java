/*
 * Filters files by the sym extension, passing it and a description for HMI graphic symbol files to
 * CommonFileFilter.
 */
package com.nortenor.uclair.draw.util;

import com.nortenor.common.file.CommonFileFilter;

public class SymbolFileFilter extends CommonFileFilter {
  public final static String EXTENSION = "sym";
  public final static String DESCRIPTION = "HMI Graphic Symbol 파일";

  public SymbolFileFilter() {
    super(EXTENSION, DESCRIPTION);
  }
}
