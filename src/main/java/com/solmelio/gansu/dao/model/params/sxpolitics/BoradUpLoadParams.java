package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

import java.io.File;

/**
 * Upload parameters: the file is held apart from the map, which carries the text fields.
 */
public class BoradUpLoadParams extends CommonParams {
    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
