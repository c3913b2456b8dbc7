/*
 * Extends HMINode with a web root path string.
 */
package com.nortenor.uclair.node;

public class WebServerNode extends HMINode {

    private String webRootPath;

    /**
     * Calls the parent's initialize first so that its defaults are kept, then clears webRootPath
     * to null.
     */
    @Override
    protected void initialize() {
        super.initialize();

        webRootPath = null;

    }

    /**
     * @return webRootPath
     */
    public String getWebRootPath() {
        return webRootPath;
    }

    /**
     * @param _webRootPath セットする webRootPath
     */
    public void setWebRootPath(String _webRootPath) {
        webRootPath = _webRootPath;
    }

}
