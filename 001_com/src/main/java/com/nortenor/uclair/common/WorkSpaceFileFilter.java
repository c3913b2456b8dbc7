/*
 * Passes the "cws" extension and its description to the shared file filter base, and adds a helper
 * that gives any file name that extension.
 */
package com.nortenor.uclair.common;

import com.nortenor.common.file.CommonFileFilter;

/**
 * 작업공간 파일을 선택하기 위한 필터 파일이다.<br>
 * 확장자로 필터한다.
 */
public final class WorkSpaceFileFilter extends CommonFileFilter
{
    private static final String EXTENSION = "cws";
    private static final String DESCRIPTION = "작업 공간";
    
    public WorkSpaceFileFilter( )
    {
        super( WorkSpaceFileFilter.EXTENSION, WorkSpaceFileFilter.DESCRIPTION );
    }
    
    public static String getFileName( String filename )
    {
        // The match is case-sensitive, so "a.CWS" becomes "a.CWS.cws".
        if( filename.endsWith( "."+WorkSpaceFileFilter.EXTENSION ) ) {
            return filename;
        }
        
        return filename + "." + WorkSpaceFileFilter.EXTENSION;
    }
}
