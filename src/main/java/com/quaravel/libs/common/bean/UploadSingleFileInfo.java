/*
 * Serializable record that pairs a fjid with a local file path for a single upload.
 */
package com.quaravel.libs.common.bean;

import java.io.Serializable;

public class UploadSingleFileInfo implements Serializable {

    private static final long serialVersionUID = 3382037765455221723L;

    public String fjid;
    public String filePath;
    public String fjdm;

    /**
     * fjdm is not set here and stays null until assigned directly.
     */
    public UploadSingleFileInfo(String fjid, String filePath) {
        this.fjid = fjid;
        this.filePath = filePath;
    }
}
