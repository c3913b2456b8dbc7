/*
 * Shows one HMI drawing at runtime inside an internal frame, acting as a JHotDraw View whose
 * editing and chooser hooks are empty or return null or false. Each constructor fixes the viewer
 * mode, builds the drawing view in init, and then loads or receives a drawing. adoptAppearance
 * then reads the drawing's window properties to set the title bar, border, drawing size and frame
 * bounds, and those bounds are the base for later scaling. Workers given to execute run on one
 * lazily created thread that dispose shuts down.
 */
package com.nortenor.uclair.draw;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.cctv.CCTV;
import com.nortenor.uclair.draw.io.HMIDrawingLoader;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.Pageable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import org.apache.tools.zip.ZipFile;
import org.jhotdraw.app.Application;
import org.jhotdraw.app.View;
import org.jhotdraw.draw.Drawing;
import org.jhotdraw.draw.DrawingPageable;

public class HMIRuntimeView extends JInternalFrame implements View {

    /**
     * Created once in initComponents and set to null by dispose, so every method that reaches the
     * drawing must run between those two points.
     */
    private HMIRuntimeDrawingView view;

    /**
     * Passed to the drawing view when it is built, so each constructor assigns it before calling
     * init.
     */
    private int viewerMode;

    /**
     * Read only when init builds the drawing view; setNodeIP afterwards changes this field but not
     * the value the existing view was built with.
     */
    private String nodeIP = "127.0.0.1";

    private boolean isPopupMode;

    private Executor executor;

    /**
     * Bounds from the drawing's window property, stored by adoptAppearance; setScaleFactor always
     * scales from these rather than from the current bounds.
     */
    private Rectangle originBounds;

    /**
     * The 1280x1024 size is only a start value that adoptAppearance later replaces with the
     * drawing's own bounds.
     */
    private void initComponents() {

        view = new HMIRuntimeDrawingView(viewerMode, nodeIP);
        getContentPane().add(view);
        this.isPopupMode = false;
        setSize(1280, 1024);
    }

    public boolean isReadyForEffecting() {
        return view.isReadyForEffecting();
    }

    protected void adoptAppearance() {

        // Needs a drawing already in the view, so it runs only after read or setDrawing.
        HMIDrawing drawing = (HMIDrawing)this.view.getDrawing();
        HMIDrawingWindowProperty property = drawing.getWindowProperty();

        BasicInternalFrameUI ui = (BasicInternalFrameUI) getUI();

        boolean isShowTitleBar = property.isShowTitleBar();

        if(isShowTitleBar){
            setTitle(property.getTitle());
            // Closability comes from the WINDOW_CLOSABLE slot of the title bar flags, while
            // resizing is turned off for every titled window.
            setClosable(property.getTitleBarProperty()[HMIDrawingWindowProperty.WINDOW_CLOSABLE]);
            setResizable(false);
        }else{
            // remove north pane
            ui.setNorthPane(null);
            setBorder(null);
        }

        this.originBounds = property.getBounds();

        // The drawing area is the window bounds minus the title bar height and the border insets,
        // with 2 more pixels off the width. Example: bounds 800x600, insets of 4 on each side and
        // a 24-pixel title bar give 790x568; without a title bar the same window gives 798x598.
        int thickness = 0;
        if(isShowTitleBar){
            thickness += ui.getNorthPane().getPreferredSize().height;
            Insets insets = getBorder().getBorderInsets(this);
            drawing.setDrawingSize(originBounds.width
                    -(insets.left + insets.right + 2)
                    , originBounds.height -(thickness + insets.top + insets.bottom));
        }else{
            drawing.setDrawingSize(originBounds.width - 2
                    , originBounds.height - 2);
        }

        setBounds(originBounds);
    }

    /** Creates a new instance of HMIRuntimeView */
    public HMIRuntimeView(File file) throws IOException {
        this.viewerMode = CCTV.VIEWER_MODE;

        long start = System.currentTimeMillis();

        {
            init();
        }

        {
            long middle = System.currentTimeMillis();

            // read fills the view but leaves the frame untouched, so adoptAppearance has to follow
            // it.
            this.read(file);

            long middle2 = System.currentTimeMillis();

            this.adoptAppearance();

            long end = System.currentTimeMillis();
        }
    }

    /** Creates a new instance of HMIRuntimeView */
    public HMIRuntimeView(URL url) throws IOException {
        this.viewerMode = CCTV.VIEWER_MODE;

        long start = System.currentTimeMillis();

        {
            init();
        }

        {
            long middle = System.currentTimeMillis();

            this.read(url);

            long middle2 = System.currentTimeMillis();

            this.adoptAppearance();

            long end = System.currentTimeMillis();
        }
    }

    public HMIRuntimeView(ZipFile file, String entryName) throws IOException {
        this.viewerMode = CCTV.VIEWER_MODE;

        long start = System.currentTimeMillis();

        {
            init();
        }

        {
            long middle = System.currentTimeMillis();

            this.read(file, entryName);

            long middle2 = System.currentTimeMillis();

            this.adoptAppearance();

            long end = System.currentTimeMillis();
        }
    }

    public HMIRuntimeView(HMIDrawing drawing, String name) {
        // Fails fast on a null drawing, before any component is built.
        NaruAssert.isNotNull(drawing);

        this.viewerMode = CCTV.APPLET_MODE;

        init();

        this.view.setName(name);
        // setDrawing also applies the background image and the appearance, so unlike the loading
        // constructors no separate adoptAppearance call is needed.
        this.setDrawing(drawing);
    }

    public void init() {
        this.initComponents();
    }

    public HMIDrawingView getDrawingView() {
        return this.view;
    }

    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
    }

    public boolean isPopupMode() {
        return this.isPopupMode;
    }

    public HMIDrawing getDrawing() {
        return (HMIDrawing)this.view.getDrawing();
    }

    /**
     * Removes and cleans the drawing view, then shuts down the executor, which lets queued workers
     * finish but takes no new ones. The view field is null afterwards, so the frame should not be
     * used again.
     */
    public void dispose() {
        this.getContentPane().remove(view);
        this.view.clean();
        this.view = null;

        if(this.executor instanceof ExecutorService) {
            ((ExecutorService) this.executor).shutdown();
        }
        this.executor = null;

        super.dispose();
    }

    public void activate() {
        // do nothing
    }

    public boolean canSaveTo(File file) {
        return false;
    }

    public void clear() {
        // do nothing
    }

    public void execute(Runnable worker) {
        // Created on first use; with a single thread, submitted workers run one at a time in the
        // order they were given.
        if(null == this.executor) {
            this.executor = Executors.newSingleThreadExecutor();
        }

        this.executor.execute(worker);
    }

    public Action getAction(String id) {
        return null;
    }

    public JComponent getComponent() {
        return this;
    }

    public Application getApplication() {
        return null;
    }

    public JFileChooser getOpenChooser() {
        return null;
    }

    public JFileChooser getSaveChooser() {
        return null;
    }

    public boolean hasUnsavedChanges() {
        return false;
    }

    public int getMultipleOpenId() {
        return 0;
    }

    public void deactivate() {
        // do nothing
    }

    public void markChangesAsSaved() {
        // do nothing
    }

    public void start() {
        // do nothing
    }

    public void stop() {
        // do nothing
    }

    public void putAction(String id, Action action) {
        // do nothing
    }

    public void setApplication(Application application) {
        // do nothing
    }

    public void setMultipleOpenId(int id) {
        // do nothing
    }

    /**
     * Scales position and size from originBounds, so repeated calls do not compound, and the casts
     * truncate. Example: origin (100, 50, 800, 600) with factors 0.5 and 0.5 gives (50, 25, 400,
     * 300). originBounds is null until adoptAppearance has run.
     */
    public void setScaleFactor(double scaleX, double scaleY) {
        this.setBounds((int)(this.originBounds.x * scaleX)
        , (int)(this.originBounds.y * scaleY)
        , (int)(this.originBounds.width * scaleX)
        , (int)(this.originBounds.height * scaleY));

        this.view.setScaleFactor(scaleX, scaleY);
    }

    public void setDrawing(HMIDrawing drawing) {
        this.view.setDrawing(drawing);
        // Window mode 2 turns popup mode on; any other value turns it off.
        this.isPopupMode = (2 == drawing.getWindowProperty().getWindowMode()) ? true : false;

        String image = drawing.getWindowProperty().getImageName();
        if(null != image) {
            // The image is fetched by name from the shared SystemResourceManager; with no image
            // name the view's background is left as it was.
            BufferedImage imageObject = SystemResourceManager.getInstance().getImage(image);
            this.view.setBackgroundImage(imageObject);
        }

        this.adoptAppearance();
    }

    public void setShowing(boolean newValue) {
        // do nothing
    }

    public File getFile() {
        return null;
    }

    public void setFile(File newValue) {
        // do nothing
    }

    /**
     * Tries the serialized loader, then Javolution XML, then plain XML, and keeps the first
     * non-null result; an IOException is thrown only if all three give null. Appearance is not
     * applied here.
     */
    public void read(File file) throws IOException {

        HMIDrawing drawing = null;

        if(null == drawing) {
            drawing = HMIDrawingLoader.loadSerialize(file);
        }

        if(null == drawing) {
            drawing = HMIDrawingLoader.loadJavolutionXml(file);
        }

        if(null == drawing) {
            drawing = HMIDrawingLoader.loadXml(file);
        }

        if(null == drawing) {
            throw new IOException("HMIDrawing (" + file.getName() + ") can't read..");
        } else {
            view.setName(file.getName());
            view.setDrawing(drawing);
        }

        // CHANGE THE [WINDOW MODE]
        this.isPopupMode = (2 == drawing.getWindowProperty().getWindowMode()) ? true : false;

        {
            String image = drawing.getWindowProperty().getImageName();
            if(null != image) {
                long start = System.currentTimeMillis();
                BufferedImage imageObject = SystemResourceManager.getInstance().getImage(image);
                long end = System.currentTimeMillis();

                view.setBackgroundImage(imageObject);
            }
        }
    }

    /**
     * Uses the same loader order as the file version; the view name is url.getFile(), which keeps
     * the whole path part of the URL.
     */
    public void read(URL url) throws IOException {

        HMIDrawing drawing = null;

        if(null == drawing) {
            drawing = HMIDrawingLoader.loadSerialize(url);
        }

        if(null == drawing) {
            drawing = HMIDrawingLoader.loadJavolutionXml(url);
        }

        if(null == drawing) {
            drawing = HMIDrawingLoader.loadXml(url);
        }

        if(null == drawing) {
            throw new IOException("HMIDrawing (" + url.getFile() + ") can't read..");
        }

        long start = System.currentTimeMillis();

        view.setName(url.getFile());
        view.setDrawing(drawing);

        long end = System.currentTimeMillis();

        // CHANGE THE [WINDOW MODE]
        this.isPopupMode = (2 == drawing.getWindowProperty().getWindowMode()) ? true : false;

        // SET THE BACK-GROUND [IMAGE_NAME]
        {
            String image = drawing.getWindowProperty().getImageName();
            if(null != image) {
                start = System.currentTimeMillis();
                BufferedImage imageObject = SystemResourceManager.getInstance().getImage(image);
                view.setBackgroundImage(imageObject);
                end = System.currentTimeMillis();
            }
        }
    }

    /**
     * Tries only the serialized and plain XML loaders. The view name is the text after the last
     * slash, so "screens/main.xml" gives "main.xml", and a name with no slash is used whole
     * because lastIndexOf returns -1.
     */
    public void read(ZipFile file, String entryName) throws IOException {

        HMIDrawing drawing = null;

        if(null == drawing) {
            drawing = HMIDrawingLoader.loadSerialize(file, entryName);
        }

        if(null == drawing) {
            drawing = HMIDrawingLoader.loadXml(file, entryName);
        }

        if(null == drawing) {
            throw new IOException("HMIDrawing (" + entryName + ") can't read..");
        }

        long start = System.currentTimeMillis();

        view.setName(entryName.substring(entryName.lastIndexOf("/") + 1));
        view.setDrawing(drawing);

        long end = System.currentTimeMillis();

        // CHANGE THE [WINDOW MODE]
        this.isPopupMode = (2 == drawing.getWindowProperty().getWindowMode()) ? true : false;

        {
            String image = drawing.getWindowProperty().getImageName();
            if(null != image) {
                start = System.currentTimeMillis();
                BufferedImage imageObject = SystemResourceManager.getInstance().getImage(image);
                view.setBackgroundImage(imageObject);
                end = System.currentTimeMillis();
            }
        }
    }

    /**
     * Writes with the drawing's first output format; when the drawing has no format list, nothing
     * is written and no error is raised.
     */
    public void write(File file) throws IOException {

        Drawing drawing = this.view.getDrawing();
        if(null != drawing.getOutputFormats()) {
            drawing.getOutputFormats().get(0).write(file, drawing);
        }
    }

    public void write(URL url) throws IOException {

        Drawing drawing = this.view.getDrawing();

        if(null != drawing.getOutputFormats()) {
            // Output is enabled before the stream is opened, as URLConnection requires, and the
            // finally block closes the stream even when writing fails.
            URLConnection connection = url.openConnection();
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            try {
                drawing.getOutputFormats().get(0).write(out, drawing);
            } finally {
                out.close();
            }
        }
    }

    /**
     * プリント対象を生成します。
     * @return プリント対象
     */
    public Pageable createPageable() {
        return new DrawingPageable(view.getDrawing());
    }

    public void setNodeIP(String nodeIP) {
        this.nodeIP = nodeIP;
    }

    public String getNodeIP() {
        return this.nodeIP;
    }
}
