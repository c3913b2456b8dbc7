/*
 * Keeps one shared table of loaded HMIDrawingEffects keyed by effects file name and moves those
 * effects through preparation, start, stop and disposal for runtime views. Effects are read from
 * and written to files, URLs or raw streams as one serialized object, and each File or URL load
 * fills the table. The activateDynamicLink variants map a drawing name to its effects name with
 * HMIDrawingFileFilter, find or load the effects, attach them to the view's drawing view, and
 * prepare and then start them depending on their status. Callers reach the table through
 * getInstance, which creates the single instance on first use.
 */
package com.nortenor.uclair.draw.util;

import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.HMIDrawingEffects;
import com.nortenor.uclair.draw.HMIRuntimeView;
import com.nortenor.uclair.draw.common.HMIDrawingFileFilter;
import com.nortenor.uclair.draw.io.HMIDrawingBinding;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.Tag;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public class EffectLoader {
    private static EffectLoader singleton = null;

    /**
     * Creates the instance only when none exists, so later calls keep the same table; returns true
     * once an instance is held.
     */
    public static final boolean createInstance() {
        if (null == singleton) singleton = new EffectLoader();
        return (null != singleton);
    }

    public static final EffectLoader getInstance() {
        // Creates the instance lazily, so callers need not call createInstance first.
        if (null == singleton) createInstance();
        return singleton;
    }

    /**
     * Cache of effects by name; the File loader keys by the file's name without its directory, the
     * URL loader by the text after the last slash of the URL path.
     */
    private Hashtable<String, HMIDrawingEffects> loadEffectTable;

    /**
     * 멤버 변수를 초기화 한다.
     */
    private void initialize() {
        loadEffectTable = new Hashtable<String, HMIDrawingEffects>();
    }

    /**
     * EffectLoader를 생성한다.
     */
    private EffectLoader() {
        super();
        initialize();
    }

    protected void constructEffectMap(String inName,
                                      HMIDrawing inDrawing,
                                      Map<String, Tag> inTagMap) {
        // Prepares the cached effects for the name against the drawing and tag map, and does
        // nothing when no entry exists.
        HMIDrawingEffects cloneEffects = loadEffectTable.get(inName);
        if (null != cloneEffects) cloneEffects.prepare(inDrawing, inTagMap);
    }

    public HMIDrawingEffects loadEffects(InputStream inInputStream)
            throws IOException {
        ObjectInputStream reader = null;
        try {
            reader = new ObjectInputStream(new BufferedInputStream(inInputStream));
            // The filter from HMIDrawingBinding is set before readObject so it checks the classes
            // in the stream as they are read.
            reader.setObjectInputFilter(HMIDrawingBinding.createFileFilter());
            return (HMIDrawingEffects) reader.readObject();
        } catch (Exception ex) {
            // Any failure, including a class-not-found or a wrong-type cast, reaches the caller as
            // an IOException.
            throw (new IOException(ex));
        } finally {
            // Closing the object stream also closes the caller's stream.
            if (null != reader) reader.close();
        }
    }

    protected boolean saveEffects(OutputStream inOutputStream, HMIDrawingEffects inDrawingEffects)
            throws IOException {
        // Stays false only if writing throws, and then an IOException is raised instead of
        // returning false, so a normal return is always true.
        boolean bResult = false;
        ObjectOutputStream writer = null;
        try {
            writer = new ObjectOutputStream(new BufferedOutputStream(inOutputStream));
            writer.writeObject(inDrawingEffects);
            bResult = true;
        } catch (Exception ex) {
            throw (new IOException(ex));
        } finally {
            // Closing the writer flushes its buffer and closes the caller's stream as well.
            if (null != writer) writer.close();
        }
        return bResult;
    }

    public boolean isLoaded(String inName) {
        // The name is mapped through HMIDrawingFileFilter.getLinkFileName before lookup, so a
        // drawing name finds its effects entry.
        String name = HMIDrawingFileFilter.getLinkFileName(inName);
        return loadEffectTable.containsKey(name);
    }

    public boolean reload(File inHMIDrawingEffectsFile)
            throws IOException {
        // loadEffects(File) returns a cached entry first, so the file is read again only when no
        // entry of that name is held, for example after unload.
        return (null != loadEffects(inHMIDrawingEffectsFile));
    }

    public void unload(String inName) {
        // Removes only the table entry; the effects are not stopped or disposed here.
        String name = HMIDrawingFileFilter.getLinkFileName(inName);
        if (loadEffectTable.containsKey(name)) {
            loadEffectTable.remove(name);
        }
    }

    public HMIDrawingEffects loadEffects(File inHMIDrawingEffectsFile)
            throws IOException {
        // Files with the same name in different directories map to one cached entry.
        HMIDrawingEffects gotEffect = loadEffectTable.get(inHMIDrawingEffectsFile.getName());
        if (null == gotEffect) {
            InputStream inputStream = null;
            if (inHMIDrawingEffectsFile.exists()) {
                try {
                    inputStream = new FileInputStream(inHMIDrawingEffectsFile);
                    gotEffect = loadEffects(inputStream);
                } catch (Exception ex) {
                    throw (new IOException(ex));
                } finally {
                    if (null != inputStream) inputStream.close();
                }
            } else {
                // A missing file is not an error: an empty effects set is created and written to
                // that path, so the next load finds a file.
                gotEffect = new HMIDrawingEffects();
                saveEffects(inHMIDrawingEffectsFile, gotEffect);
            }
            if (null != gotEffect) {
                loadEffectTable.put(inHMIDrawingEffectsFile.getName(), gotEffect);
            }
        }
        return gotEffect;
    }

    public HMIDrawingEffects loadEffects(URL inHMIDrawingEffectsURL)
            throws IOException {
        String filePath = inHMIDrawingEffectsURL.getFile();
        // For a URL path such as /a/b/x.eff the key is x.eff; a query in the URL stays part of the
        // key.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        HMIDrawingEffects gotEffect = loadEffectTable.get(fileName);
        if (null == gotEffect) {
            InputStream inputStream = null;
            try {
                // Unlike the File variant, a missing resource is not created; openStream fails and
                // its IOException propagates.
                inputStream = inHMIDrawingEffectsURL.openStream();
                gotEffect = loadEffects(inputStream);
            } finally {
                if (null != inputStream) inputStream.close();
            }
            if (null != gotEffect) {
                loadEffectTable.put(fileName, gotEffect);
            }
        }
        return gotEffect;
    }

    public boolean saveEffects(File inHMIDrawingEffectsFile, HMIDrawingEffects inDrawingEffects)
            throws IOException {
        boolean bSaved = false;
        OutputStream outputStream = null;
        try {
            String name = inHMIDrawingEffectsFile.getName();
            if (loadEffectTable.containsKey(name)) {
                if (loadEffectTable.get(name) == inDrawingEffects) {
                }
            }
            // Opening the stream creates or truncates the file before the new object is written.
            outputStream = new FileOutputStream(inHMIDrawingEffectsFile);
            bSaved = saveEffects(outputStream, inDrawingEffects);
        } catch (Exception ex) {
            throw (new IOException(ex));
        } finally {
            if (null != outputStream) outputStream.close();
        }
        return bSaved;
    }

    public boolean saveEffects(URL inHMIDrawingEffectsURL, HMIDrawingEffects inDrawingEffects)
            throws IOException {
        boolean bSaved = false;
        OutputStream outputStream = null;
        try {
            URLConnection urlConnection = inHMIDrawingEffectsURL.openConnection();
            urlConnection.setDoOutput(true);
            outputStream = urlConnection.getOutputStream();
            bSaved = saveEffects(outputStream, inDrawingEffects);
            // the written data are sent only when the response is read
            urlConnection.getInputStream().close();
        } catch (Exception ex) {
            throw (new IOException(ex));
        } finally {
            if (null != outputStream) outputStream.close();
        }
        return bSaved;
    }

    public HMIDrawingEffects getDrawingEffects(String inName) {
        // Looks up the exact key given, without mapping a drawing name to its effects name.
        return loadEffectTable.get(inName);
    }

    public boolean prepareEffects(String inName, HMIDrawing inDrawing, Map<String, Tag> inTagMap) {
        boolean started = false;
        HMIDrawingEffects effects = loadEffectTable.get(inName);
        if (null != effects) {
            // The result is whatever prepare reports; false when no entry is held for the name.
            started = effects.prepare(inDrawing, inTagMap);
        }
        return started;
    }

    public Set<String> startEffects(String inName) {
        Set<String> result = null;
        HMIDrawingEffects effects = loadEffectTable.get(inName);
        if (null != effects) {
            // Returns the effects' mapped tag names after starting them, or null when the name is
            // not in the table.
            effects.start();
            result = effects.getMappingTags();
        }
        return result;
    }

    public Set<String> stopEffects(String inName) {
        Set<String> result = null;
        HMIDrawingEffects effects = loadEffectTable.get(inName);
        if (null != effects) {
            effects.stop();
            result = effects.getMappingTags();
        }
        return result;
    }

    public Set<String> disposeEffects(String inName) {
        Set<String> result = null;
        HMIDrawingEffects effects = loadEffectTable.get(inName);
        if (null != effects) {
            // The tag set is taken before dispose runs, so the caller gets it as it stood before
            // disposal; the entry stays in the table.
            result = effects.getMappingTags();
            effects.dispose();
        }
        return result;
    }

    /**
     * 지정된 파일명에 대해 Dynamic 효과를 동작시킨다.
     * 이 때 지정된 파일명이 그리기 파일명인 경우 이에 대한 효과 파일을 대상으로 한다.
     * 
     * @param inFile
     *            파일 이름
     * @param inView
     *            HMI Runtime View
     * @param inDictionary
     *            Tag 사전
     */
    public void activateDynamicLink(File inFile, HMIRuntimeView inView,
                                    TagDictionary inDictionary) {
        // The drawing file is mapped to its effects file, and that file's name is the table key.
        File linkFile = HMIDrawingFileFilter.getLinkFile(inFile);
        HMIDrawingEffects drawingEffects = getDrawingEffects(linkFile.getName());
        try {
            if (null == drawingEffects) {
                // May create and save an empty effects file when none exists on disk.
                drawingEffects = loadEffects(linkFile);
            }
            if (drawingEffects.getStatus() == HMIDrawingEffects.STATE_INIT
                || drawingEffects.getStatus() == HMIDrawingEffects.STATE_DISPOSE) {
                prepareEffects(linkFile.getName(), inView.getDrawing(),
                        inDictionary.getTagMap());
            }
            // The status is read again after preparing, so if prepare leaves it at STATE_PREPARE
            // the effects start in the same call; stopped effects are restarted too.
            if (drawingEffects.getStatus() == HMIDrawingEffects.STATE_PREPARE
                || drawingEffects.getStatus() == HMIDrawingEffects.STATE_STOP) {
                startEffects(linkFile.getName());
            }
            // The view gets the effects only after they are prepared and started; an IOException
            // skips this step and is only printed.
            inView.getDrawingView().setDrawingEffects(drawingEffects);
        } catch (IOException e) {
            System.out.println(inFile + "에 대한 동적 효과 파일을 열 수 없습니다.");
            e.printStackTrace();
        }
    }

    /**
     * 지정된 URL에 대해 Dynamic 효과를 동작시킨다.
     * 이 때 지정된 파일명이 그리기 파일명인 경우 이에 대한 효과 파일을 대상으로 한다.
     * 
     * @param inURL
     *            URL
     * @param inFileName
     *            파일 이름
     * @param inView
     *            HMI Runtime View
     * @param inDictionary
     *            Tag 사전
     */
    public void activateDynamicLink(URL inURL, String inFileName, HMIRuntimeView inView,
                                    TagDictionary inDictionary) {
        String linkFileName = HMIDrawingFileFilter.getLinkFileName(inFileName);
        // String.replace changes every occurrence of the drawing name in the URL text to the
        // effects name.
        String linkURLString = inURL.toString().replace(inFileName, linkFileName);
        HMIDrawingEffects drawingEffects = getDrawingEffects(linkFileName);
        try {
            if (null == drawingEffects) {
                drawingEffects = loadEffects(new URL(linkURLString));
            }
            // Here the effects are attached to the view before preparing and starting.
            inView.getDrawingView().setDrawingEffects(drawingEffects);
            if (drawingEffects.getStatus() == HMIDrawingEffects.STATE_INIT
                || drawingEffects.getStatus() == HMIDrawingEffects.STATE_DISPOSE) {
                getInstance().prepareEffects(linkFileName, inView.getDrawing(), inDictionary
                        .getTagMap());
            }
            // Only effects in STATE_PREPARE are started here; stopped effects are left as they
            // are.
            if (drawingEffects.getStatus() == HMIDrawingEffects.STATE_PREPARE) {
                startEffects(linkFileName);
            }
        } catch (IOException e) {
            System.out.println(inURL + "에 대한 동적 효과 파일을 열 수 없습니다.");
            e.printStackTrace();
        }
    }

    /**
     * 지정된 그리기 파일명에 대한 동적 효과를 동작 시킨다.
     * 
     * @param inFileName
     *            그리기 파일명
     * @param inView
     *            HMI Runtime View
     * @param inDictionary
     *            Tag 사전
     */
    public void activateDynamicLink(String inFileName, HMIRuntimeView inView,
                                    TagDictionary inDictionary) {
        String linkFileName = HMIDrawingFileFilter.getLinkFileName(inFileName);
        try {
            // The effects come from the drawing already in the view, not from a file or URL.
            HMIDrawingEffects drawingEffects = inView.getDrawing().getDrawingEffects();
            if (null == drawingEffects) {
            } else {
                // Replaces any cached entry under the effects name with the drawing's own effects,
                // so later lookups by that name return them.
                loadEffectTable.put(linkFileName, drawingEffects);
                inView.getDrawingView().setDrawingEffects(drawingEffects);
                if (drawingEffects.getStatus() == HMIDrawingEffects.STATE_INIT
                    || drawingEffects.getStatus() == HMIDrawingEffects.STATE_DISPOSE) {
                    getInstance().prepareEffects(linkFileName, inView.getDrawing(), inDictionary
                            .getTagMap());
                }
                if (drawingEffects.getStatus() == HMIDrawingEffects.STATE_PREPARE) {
                    startEffects(linkFileName);
                }
            }
        } catch (Exception e) {
            System.out.println(inFileName + "에 대한 동적 효과 파일을 열 수 없습니다.");
            e.printStackTrace();
        }
    }

    /**
     * 지정된 이름의 동적 효과를 해제한다.
     */
    public void deactivateDynamicLink(String inFileName) {
        // The name is used as the table key without mapping, so callers pass the effects name; the
        // entry remains cached for reactivation.
        disposeEffects(inFileName);
    }
}
