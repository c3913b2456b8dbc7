/*
 * Applies a deployed update archive to the system root on a background thread and reports the
 * outcome to property-change listeners. run reads the root directory from SystemResourceManager
 * and passes it to decompressZipFile when the update file name ends in .zip. It then deletes the
 * update file and fires the list of updated item names, a completion message and the restart flag.
 * decompressZipFile tests each bit of the contents mask, extracts the matching fixed-name entry
 * through writeFile, and sets restartRequired for each one written; the windows bit instead copies
 * every entry under four folder prefixes. A missing entry, or an exception caught in run, is
 * reported as a PROP_UPDATE_ERROR event and is not thrown out of run.
 */
package com.nortenor.uclair.project.deploy;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.project.IProjectConstants;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * Every event is fired from inside run on this thread, so a listener has to be registered before
 * start to receive it.
 */
public class ProjectDeployUnpacker extends Thread {

    /**
     * Event names fired through changes: UPDATE_MSG and UPDATE_ERROR carry a String, UPDATE_LIST
     * carries a List of item names, and RESTART_REQUIRED carries a Boolean.
     */
    public static final String PROP_UPDATE_MSG = "UpdateMessage";
    public static final String PROP_UPDATE_ERROR = "UpdateError";
    public static final String PROP_UPDATE_LIST = "UpdatedInfo";
    public static final String PROP_RESTART_REQUIRED = "RuntimeRestart";

    private File updateFile;
    /**
     * Bit mask of IProjectConstants.IDX_ flags; each set bit selects one item to extract in
     * decompressZipFile and to name in getUpdateInfoList.
     */
    private int contents;
    /**
     * Set true for each fixed-name configuration file that is written; entries copied under the
     * windows bit leave it unchanged. run resets it before extracting.
     */
    private boolean restartRequired = false;

    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    /**
     * Copies one archive entry to writingFile, replacing any file already there; the caller
     * decides the target path.
     */
    private void writeFile(File writingFile, ZipFile zipFile, ZipEntry zipEntry) throws Exception {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        if (null != zipEntry) {
            // An existing file is deleted first; parent folders are created only when the file is
            // absent, because an existing file already has its parent.
            if (writingFile.exists()) {
                writingFile.delete();
            } else if (!writingFile.getParentFile().exists()) {
                writingFile.getParentFile().mkdirs();
            }
            try {
                in = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                out = new BufferedOutputStream(new FileOutputStream(writingFile));
                int len;
                byte[] buf = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1, writing only len bytes each
                // time; a 2500-byte entry goes out as 1024, 1024 and 452 bytes.
                while ((len = in.read(buf, 0, 1024)) != -1) {
                    out.write(buf, 0, len);
                }
            } finally {
                // Both streams are closed even when the copy throws, and the exception still
                // propagates to the caller.
                if (null != in) {
                    in.close();
                }
                if (null != out) {
                    out.close();
                }
            }
        } else {
            // A null entry writes nothing and only prints to standard output; the calls in
            // decompressZipFile check for null before reaching here.
            System.out.println("not found.");
        }
    }

    public ProjectDeployUnpacker(int contents, File updateFile) {
        this.updateFile = updateFile;
        this.contents = contents;
    }

    // Each bit of contents selects one configuration file to extract from the archive.
    public void decompressZipFile(File systemRoot) throws Exception {
        File writingFile = null;
        // The archive is opened before the try, so if opening throws there is nothing to close and
        // the exception goes straight to run.
        ZipFile zipFile = new ZipFile(updateFile);
        try {
        ZipEntry zipEntry = null;
        // Each block follows one pattern: if the bit is set, the fixed entry name is looked up at
        // the archive root and written to the same name under systemRoot. With only the project
        // and windows bits set, project.xml is written, restartRequired becomes true, and the
        // windows block then copies its folders.
        if ((contents & IProjectConstants.IDX_PROJECT_CONFIG) != 0) {
            String fName = "project.xml";
            zipEntry = zipFile.getEntry(fName);
            if (null != zipEntry) {
                writingFile = new File(systemRoot, fName);
                writeFile(writingFile, zipFile, zipEntry);
                restartRequired = true;
            } else {
                // A missing entry is reported with a null old value, so the event is always
                // delivered, and the remaining bits are still processed.
                changes.firePropertyChange(PROP_UPDATE_ERROR, null, "Not contains " + fName);
            }
        }
        if ((contents & IProjectConstants.IDX_NETWORK_CONFIG) != 0) {
            String fName = "network.xml";
            zipEntry = zipFile.getEntry(fName);
            if (null != zipEntry) {
                writingFile = new File(systemRoot, fName);
                writeFile(writingFile, zipFile, zipEntry);
                restartRequired = true;
            } else {
                changes.firePropertyChange(PROP_UPDATE_ERROR, null, "Not contains " + fName);
            }
        }
        if ((contents & IProjectConstants.IDX_TAG_DICTIONARY) != 0) {
            String fName = "tagdictionary.ser";
            zipEntry = zipFile.getEntry(fName);
            if (null != zipEntry) {
                writingFile = new File(systemRoot, fName);
                writeFile(writingFile, zipFile, zipEntry);
                restartRequired = true;
            } else {
                changes.firePropertyChange(PROP_UPDATE_ERROR, null, "Not contains " + fName);
            }
        }
        if ((contents & IProjectConstants.IDX_DEVICE_CONFIG) != 0) {
            String fName = "device.ser";
            zipEntry = zipFile.getEntry(fName);
            if (null != zipEntry) {
                writingFile = new File(systemRoot, fName);
                writeFile(writingFile, zipFile, zipEntry);
                restartRequired = true;
            } else {
                changes.firePropertyChange(PROP_UPDATE_ERROR, null, "Not contains " + fName);
            }
        }
        if ((contents & IProjectConstants.IDX_PROTOCOL_DICTIONARY) != 0) {
            String fName = "devicedriver.ser";
            zipEntry = zipFile.getEntry(fName);
            if (null != zipEntry) {
                writingFile = new File(systemRoot, fName);
                writeFile(writingFile, zipFile, zipEntry);
                restartRequired = true;
            } else {
                changes.firePropertyChange(PROP_UPDATE_ERROR, null, "Not contains " + fName);
            }
        }
        if ((contents & IProjectConstants.IDX_DATA_COLLECTION_CONFIG) != 0) {
            String fName = "history.xml";
            zipEntry = zipFile.getEntry(fName);
            if (null != zipEntry) {
                writingFile = new File(systemRoot, fName);
                writeFile(writingFile, zipFile, zipEntry);
                restartRequired = true;
            } else {
                changes.firePropertyChange(PROP_UPDATE_ERROR, null, "Not contains " + fName);
            }
        }
        if ((contents & IProjectConstants.IDX_EVENT_DICTIONARY) != 0) {
            String fName = "eventdictionary.ser";
            zipEntry = zipFile.getEntry(fName);
            if (null != zipEntry) {
                writingFile = new File(systemRoot, fName);
                writeFile(writingFile, zipFile, zipEntry);
                restartRequired = true;
            } else {
                changes.firePropertyChange(PROP_UPDATE_ERROR, null, "Not contains " + fName);
            }
        }
        if ((contents & IProjectConstants.IDX_SCRIPT_DICTIONARY) != 0) {
            String fName = "scriptdictionary.ser";
            zipEntry = zipFile.getEntry(fName);
            if (null != zipEntry) {
                writingFile = new File(systemRoot, fName);
                writeFile(writingFile, zipFile, zipEntry);
                restartRequired = true;
            } else {
                changes.firePropertyChange(PROP_UPDATE_ERROR, null, "Not contains " + fName);
            }
        }
        if ((contents & IProjectConstants.IDX_DATABASE_CONFIG) != 0) {
            String fName = "database.xml";
            zipEntry = zipFile.getEntry(fName);
            if (null != zipEntry) {
                writingFile = new File(systemRoot, fName);
                writeFile(writingFile, zipFile, zipEntry);
                restartRequired = true;
            } else {
                changes.firePropertyChange(PROP_UPDATE_ERROR, null, "Not contains " + fName);
            }
        }
        if ((contents & IProjectConstants.IDX_SECURITY_CONFIG) != 0) {
            String fName = "securityconfig.xml";
            zipEntry = zipFile.getEntry(fName);
            if (null != zipEntry) {
                writingFile = new File(systemRoot, fName);
                writeFile(writingFile, zipFile, zipEntry);
                restartRequired = true;
            } else {
                changes.firePropertyChange(PROP_UPDATE_ERROR, null, "Not contains " + fName);
            }
        }
        if ((contents & IProjectConstants.IDX_ALARM_CONFIG) != 0) {
            String fName = "alarmconfig.xml";
            zipEntry = zipFile.getEntry(fName);
            if (null != zipEntry) {
                writingFile = new File(systemRoot, fName);
                writeFile(writingFile, zipFile, zipEntry);
                restartRequired = true;
            } else {
                changes.firePropertyChange(PROP_UPDATE_ERROR, null, "Not contains " + fName);
            }
        }
        if ((contents & IProjectConstants.IDX_WINDOWS) != 0) {
            // Walks every entry in the archive and keeps those whose names begin with one of four
            // folder prefixes, recreating their relative paths under systemRoot.
            Enumeration<? extends ZipEntry> ent = zipFile.getEntries();
            while (ent.hasMoreElements()) {
                zipEntry = ent.nextElement();
                if (null != zipEntry) {
                    String fName = zipEntry.getName();
                    if (fName.startsWith("windows")
                            || fName.startsWith("images")
                            || fName.startsWith("sounds")
                            || fName.startsWith("reports")) {
                        writingFile = new File(systemRoot, zipEntry.getName());
                        // skip entries that would resolve outside the system root
                        if (!writingFile.getCanonicalPath().startsWith(systemRoot.getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        // Directory entries only create folders; files inside them still arrive as
                        // their own entries.
                        if (zipEntry.isDirectory()) {
                            writingFile.mkdirs();
                            continue;
                        }
                        // Entries copied here do not set restartRequired.
                        writeFile(writingFile, zipFile, zipEntry);
                    }
                }
            }
        }
        } finally {
        // The close is reached whether or not the extraction above returned normally. A close failure
        // is only printed and does not count as an update error.
        try {
            zipFile.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        }
    }

    public void run() {
        // Cleared before extraction, so the flag reflects only this run.
        restartRequired = false;
        SystemResourceManager srmgr = SystemResourceManager.getInstance();
        File systemRoot = new File(srmgr.getSystemRoot());
        try {
            // A file without the .zip suffix is not extracted, yet it is still deleted and the
            // success events still fire.
            if (updateFile.getName().endsWith(".zip")) {
                decompressZipFile(systemRoot);
            }

            // Deletion is reached only if extraction did not throw; on failure the update file
            // stays in place.
            updateFile.delete();
            updateFile = null;

            changes.firePropertyChange(PROP_UPDATE_LIST, null, getUpdateInfoList());
            changes.firePropertyChange(PROP_UPDATE_MSG, null, "배포된 파일의 업데이트를 완료했습니다.");
            // The old value is the negation of the new one so the two always differ;
            // PropertyChangeSupport skips an event whose non-null old and new values are equal.
            changes.firePropertyChange(PROP_RESTART_REQUIRED, !restartRequired, restartRequired);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception from extraction or deletion becomes a single generic error event; the
            // success events are not sent.
            changes.firePropertyChange(PROP_UPDATE_ERROR, null, "Occur Error When Project Updating.");
        }
    }

    /**
     * @return the restartRequired
     */
    public boolean isRestartRequired() {
        return restartRequired;
    }

    public List<String> getUpdateInfoList() {
        List<String> cmpList = new LinkedList<String>();
        // Only an exact match with IDX_ALL_CONTENTS collapses to one name; any other mask, even
        // one that sets every listed bit plus one extra, lists each set bit in the fixed order
        // below.
        if (contents == IProjectConstants.IDX_ALL_CONTENTS) {
            cmpList.add(IProjectConstants.NAME_ALL_CONTENTS);
        } else {
            if ((contents & IProjectConstants.IDX_PROJECT_CONFIG) != 0) {
                cmpList.add(IProjectConstants.NAME_PROJECT_CONFIG);
            }
            if ((contents & IProjectConstants.IDX_NETWORK_CONFIG) != 0) {
                cmpList.add(IProjectConstants.NAME_NETWORK_CONFIG);
            }
            if ((contents & IProjectConstants.IDX_TAG_DICTIONARY) != 0) {
                cmpList.add(IProjectConstants.NAME_TAG_DICTIONARY);
            }
            if ((contents & IProjectConstants.IDX_DEVICE_CONFIG) != 0) {
                cmpList.add(IProjectConstants.NAME_DEVICE_CONFIG);
            }
            if ((contents & IProjectConstants.IDX_PROTOCOL_DICTIONARY) != 0) {
                cmpList.add(IProjectConstants.NAME_PROTOCOL_DICTIONARY);
            }
            if ((contents & IProjectConstants.IDX_DATA_COLLECTION_CONFIG) != 0) {
                cmpList.add(IProjectConstants.NAME_DATA_COLLECTION_CONFIG);
            }
            if ((contents & IProjectConstants.IDX_EVENT_DICTIONARY) != 0) {
                cmpList.add(IProjectConstants.NAME_EVENT_DICTIONARY);
            }
            if ((contents & IProjectConstants.IDX_SCRIPT_DICTIONARY) != 0) {
                cmpList.add(IProjectConstants.NAME_SCRIPT_DICTIONARY);
            }
            if ((contents & IProjectConstants.IDX_DATABASE_CONFIG) != 0) {
                cmpList.add(IProjectConstants.NAME_DATABASE_CONFIG);
            }
            if ((contents & IProjectConstants.IDX_SECURITY_CONFIG) != 0) {
                cmpList.add(IProjectConstants.NAME_SECURITY_CONFIG);
            }
            if ((contents & IProjectConstants.IDX_ALARM_CONFIG) != 0) {
                cmpList.add(IProjectConstants.NAME_ALARM_CONFIG);
            }
            if ((contents & IProjectConstants.IDX_WINDOWS) != 0) {
                cmpList.add(IProjectConstants.NAME_WINDOWS);
            }
        }
        return cmpList;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners are held by changes, which fires on whichever thread calls firePropertyChange,
        // here the thread running run.
        changes.addPropertyChangeListener(listener);
    }
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changes.removePropertyChangeListener(listener);
    }
}
