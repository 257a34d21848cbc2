/*
 * Holds the screen that a PDF export reports its outcome to. It has no behaviour of its own.
 */
package app.actions;

import app.handlers.BaseScanActivity;

/**
 * What follows a PDF export (mode 7): PdfExportTask reports its result on owner.
 */
public final class TextAction {
    public final BaseScanActivity owner;

    public TextAction(int mode, BaseScanActivity owner) {
        this.owner = owner;
    }
}
