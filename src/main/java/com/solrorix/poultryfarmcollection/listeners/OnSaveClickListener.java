package com.solrorix.poultryfarmcollection.listeners;

import java.io.File;

/**
 * Answer of the save-file dialog: the file to write, or No.
 */
public interface OnSaveClickListener {
    void onSaveClickListener(File file);

    void onNoClickListener();
}
