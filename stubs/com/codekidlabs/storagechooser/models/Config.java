// Stand-in for codekidlabs' storage-chooser (not served here): a small replacement with the members this app calls.
package com.codekidlabs.storagechooser.models;

import com.codekidlabs.storagechooser.Content;
import com.codekidlabs.storagechooser.FileCreationHelper;
import com.codekidlabs.storagechooser.StorageChooser;

import java.util.List;

/** Everything the chooser is told: where to start, what to list and how to pick. */
public class Config {

    private android.app.FragmentManager fragmentManager;
    /**
     * The chooser in this stub never reads the settings from here through applyThreshold, nor
     * resumeSession, the two assets flags or fileCreationHelper, so they change nothing on screen;
     * in the library some of them shape the storage overview, its memory bar and folder creation.
     */
    private boolean showMemoryBar;
    private boolean hideFreeSpaceLabel;
    private float memorybarHeight;
    private boolean actionSave;
    private boolean allowCustomPath;
    private boolean allowAddFolder;
    private boolean showHidden;
    private boolean skipOverview;
    private boolean applyThreshold;
    private String primaryPath;
    private boolean resumeSession;
    private boolean headingFromAssets;
    private boolean listFromAssets;
    private boolean multiSelect = true;
    private FileCreationHelper fileCreationHelper;
    private String secondaryAction;
    private Content content;
    private int[] scheme;
    private StorageChooser.FileType singleFilter;
    private List<String> customEnum;
    private boolean customFilter;

    public android.app.FragmentManager getFragmentManager() { return fragmentManager; }
    public void setFragmentManager(android.app.FragmentManager fragmentManager) { this.fragmentManager = fragmentManager; }
    public boolean isShowMemoryBar() { return showMemoryBar; }
    public void setShowMemoryBar(boolean showMemoryBar) { this.showMemoryBar = showMemoryBar; }
    public boolean isHideFreeSpaceLabel() { return hideFreeSpaceLabel; }
    public void setHideFreeSpaceLabel(boolean hideFreeSpaceLabel) { this.hideFreeSpaceLabel = hideFreeSpaceLabel; }
    public float getMemorybarHeight() { return memorybarHeight; }
    public void setMemorybarHeight(float memorybarHeight) { this.memorybarHeight = memorybarHeight; }
    public boolean isActionSave() { return actionSave; }
    public void setActionSave(boolean actionSave) { this.actionSave = actionSave; }
    public boolean isAllowCustomPath() { return allowCustomPath; }
    public void setAllowCustomPath(boolean allowCustomPath) { this.allowCustomPath = allowCustomPath; }
    public boolean isAllowAddFolder() { return allowAddFolder; }
    public void setAllowAddFolder(boolean allowAddFolder) { this.allowAddFolder = allowAddFolder; }
    public boolean isShowHidden() { return showHidden; }
    public void setShowHidden(boolean showHidden) { this.showHidden = showHidden; }
    public boolean isSkipOverview() { return skipOverview; }
    public void setSkipOverview(boolean skipOverview) { this.skipOverview = skipOverview; }
    public boolean isApplyThreshold() { return applyThreshold; }
    public void setApplyThreshold(boolean applyThreshold) { this.applyThreshold = applyThreshold; }
    public String getPrimaryPath() { return primaryPath; }
    public void setPrimaryPath(String primaryPath) { this.primaryPath = primaryPath; }
    public boolean isResumeSession() { return resumeSession; }
    public void setResumeSession(boolean resumeSession) { this.resumeSession = resumeSession; }
    public boolean isHeadingFromAssets() { return headingFromAssets; }
    public void setHeadingFromAssets(boolean headingFromAssets) { this.headingFromAssets = headingFromAssets; }
    public boolean isListFromAssets() { return listFromAssets; }
    public void setListFromAssets(boolean listFromAssets) { this.listFromAssets = listFromAssets; }
    public boolean isMultiSelect() { return multiSelect; }
    public void setMultiSelect(boolean multiSelect) { this.multiSelect = multiSelect; }
    public FileCreationHelper getFileCreationHelper() { return fileCreationHelper; }
    public void setFileCreationHelper(FileCreationHelper fileCreationHelper) { this.fileCreationHelper = fileCreationHelper; }
    public String getSecondaryAction() { return secondaryAction; }
    public void setSecondaryAction(String secondaryAction) { this.secondaryAction = secondaryAction; }
    public Content getContent() { return content; }
    public void setContent(Content content) { this.content = content; }
    public int[] getScheme() { return scheme; }
    public void setScheme(int[] scheme) { this.scheme = scheme; }
    public StorageChooser.FileType getSingleFilter() { return singleFilter; }
    public void setSingleFilter(StorageChooser.FileType singleFilter) { this.singleFilter = singleFilter; }
    public List<String> getCustomEnum() { return customEnum; }
    public void setCustomEnum(List<String> customEnum) { this.customEnum = customEnum; }
    public boolean isCustomFilter() { return customFilter; }
    public void setCustomFilter(boolean customFilter) { this.customFilter = customFilter; }
}
