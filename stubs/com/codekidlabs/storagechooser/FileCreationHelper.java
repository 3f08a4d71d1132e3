// Stand-in for codekidlabs' storage-chooser (not served here): a small replacement with the members this app calls.
package com.codekidlabs.storagechooser;

/**
 * The app's hook for creating folders where plain java.io cannot write (SD cards through the
 * storage access framework). It is carried in the Config; the chooser itself only lists and picks.
 */
public interface FileCreationHelper {
}
