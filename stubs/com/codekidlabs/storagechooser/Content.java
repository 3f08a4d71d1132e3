// Stand-in for codekidlabs' storage-chooser (not served here): a small replacement with the members this app calls.
package com.codekidlabs.storagechooser;

/** Button labels of the chooser; null labels fall back to the platform's OK/Cancel. */
public class Content {
    private String selectLabel;
    private String cancelLabel;

    public String getSelectLabel() {
        return selectLabel;
    }

    public void setSelectLabel(String selectLabel) {
        this.selectLabel = selectLabel;
    }

    public String getCancelLabel() {
        return cancelLabel;
    }

    public void setCancelLabel(String cancelLabel) {
        this.cancelLabel = cancelLabel;
    }
}
