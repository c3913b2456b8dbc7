/*
 * Holds the application's symbol library as one shared instance: a sorted map from category name
 * to Category. The map is read from a serialized lib/symbol.library file, found under the working
 * directory, under a given root, or at a remote URL. On first local run, with no file present, the
 * map is instead built from resource bundle entries and written out. After the map is read or
 * built, SVG and image symbols are copied into name-keyed caches. The instance then listens on
 * every category, so symbol additions and removals keep those caches in step. Category changes are
 * announced to registered listeners, and save writes the map back only when a change is reported.
 */
package com.nortenor.uclair.library;

import com.nortenor.common.file.JarFileFilter;
import com.nortenor.common.util.ClassPathUtil;
import com.nortenor.uclair.draw.io.HMIDrawingBinding;

import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.w3c.dom.svg.SVGDocument;

public class GraphicLibrary implements PropertyChangeListener {
	/**
	 * Set by the first createInstance call that yields a non-null library; getInstance returns
	 * null until then.
	 */
	private static GraphicLibrary singleton = null;
	
	private static AtomicInteger CATEGORY_LAST_ID = new AtomicInteger(1);
	
	/**
	 * Message format for a per-item load failure, filled with category name, item title and
	 * exception message in that order.
	 */
	public static final String ERROR_FORMAT = "%1s 카테고리의 %2s 심벌을 가져오지 못했습니다. 오류 : %3s";

	/**
	 * Category name to Category; this map is the only state written to and read from the library
	 * file, and every transient field is rebuilt from it.
	 */
	private Map<String, Category> library;

	private transient boolean isChanged = false;
	private transient File libraryFile = null;
	private transient URL libraryUrl = null;
	private transient PropertyChangeSupport changes;
	/**
	 * Caches keyed by Symbol.getUniqueName(): svgMap holds cache documents and defaultSvgMap
	 * default documents, while onSvgMap and faultSvgMap hold only symbols that have those
	 * variants.
	 */
	private transient Map<String, SVGDocument> svgMap = null;
	private transient Map<String, SVGDocument> defaultSvgMap = null;
	private transient Map<String, SVGDocument> onSvgMap = null;
	private transient Map<String, SVGDocument> faultSvgMap = null;
	private transient Map<String, BufferedImage> imageMap = null;

	// 최초 실행시 기본 라이브러리 구성
	private static final void initFromJar(GraphicLibrary library)
			throws Exception {
		// Walks categories 1..category.count and, in each, items 1..category.<n>.count from the
		// resource bundle; a count of 0 from a missing or unparsable key yields no categories or
		// items.
		int categoryCount = LibraryResource.getCategoryCount();
		Category category = null;
		int itemCount;
		int type;
		String symbolUrl = null;

		Symbol symbol = null;
		String itemTitle;
		URL url;
		for (int idx = 1; idx <= categoryCount; idx++) {
			category = new Category();
			category.setName(LibraryResource.getCategoryName(idx));
			library.addCategory(category.getName(), category);

			library.addCategory(category.getName(), category);
			itemCount = LibraryResource.getCategoryItemCount(idx);
			for (int itemIdx = 1; itemIdx <= itemCount; itemIdx++) {
				symbol = null;
				itemTitle = LibraryResource.getItemTitle(idx, itemIdx);
				// Each item is tried on its own: any exception is printed with ERROR_FORMAT and
				// the item is skipped, so one bad resource does not stop the rest.
				try {
					type = LibraryResource.getItemType(idx, itemIdx);
					// An unrecognised type string gives -1 from getItemType, which matches no
					// case, so symbol stays null and nothing is added.
					switch (type) {
					case ILibraryConstants.TYPE_SVG:
						symbolUrl = LibraryResource.getItemURL(idx, itemIdx);
						// The relative path is looked up as a system resource first, then through
						// the system class loader.
						url = ClassLoader.getSystemResource(symbolUrl);
						if (null == url)
							url = ClassLoader.getSystemClassLoader()
									.getResource(symbolUrl);

						symbol = new Symbol();
						symbol.setName(itemTitle);
						symbol.setType(ILibraryConstants.TYPE_SVG);
						symbol.setSymbolData(Symbol.loadSVGData(url));
						break;
					case ILibraryConstants.TYPE_GROUP:
						symbolUrl = LibraryResource.getItemURL(idx, itemIdx);
						url = ClassLoader.getSystemResource(symbolUrl);
						if (null == url)
							url = ClassLoader.getSystemClassLoader()
									.getResource(symbolUrl);

						symbol = new Symbol();
						symbol.setName(itemTitle);
						symbol.setType(ILibraryConstants.TYPE_GROUP);
						symbol.setSymbolData(Symbol.loadSymbolData(url));
						break;
					// Bean items keep the Class itself as symbol data; a class that cannot be
					// loaded comes back null and the item is skipped.
					case ILibraryConstants.TYPE_BEAN:
						Class itemClass = LibraryResource
								.getItemClass(idx, itemIdx);
						if (null != itemClass) {
							try {
								symbol = new Symbol();
								symbol.setName(itemTitle);
								symbol.setType(ILibraryConstants.TYPE_BEAN);
								symbol.setSymbolData(itemClass);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
						break;
					case ILibraryConstants.TYPE_IMAGE:
						symbolUrl = LibraryResource.getItemURL(idx, itemIdx);
						url = ClassLoader.getSystemResource(symbolUrl);
						if (null == url)
							url = ClassLoader.getSystemClassLoader()
									.getResource(symbolUrl);

						symbol = new Symbol();
						symbol.setName(itemTitle);
						symbol.setType(ILibraryConstants.TYPE_IMAGE);
						symbol.setSymbolData(Symbol.loadImageData(url));
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println(String.format(ERROR_FORMAT,
							category.getName(), itemTitle, e.getMessage()));
				}

				// Symbols are keyed inside their category by display name.
				if (null != symbol)
					category.addSymbol(symbol.getName(), symbol);
			}
		}
	}

	private static final GraphicLibrary loadRemoteLibrary(URL url)
			throws IOException {
		// Appends lib/symbol.library to the base, adding a slash if missing, so ".../app" and
		// ".../app/" both become ".../app/lib/symbol.library".
		String spec = url.toString();
		if (!spec.endsWith("/"))
			spec += "/";

		spec += ILibraryConstants.LIBRARY_FOLDER + "/" + ILibraryConstants.LIBRARY_FILE;
		URL path = new URL(spec);

		GraphicLibrary library = new GraphicLibrary();
		// Read failures arrive as IOException, which createInstance(URL) turns into an empty
		// library.
		library.load(path);

		return library;
	}

	private static final GraphicLibrary loadLocalLibrary(File root)
			throws IOException {
		File libFolder = new File(root, ILibraryConstants.LIBRARY_FOLDER);
		File libraryFile = new File(libFolder, ILibraryConstants.LIBRARY_FILE);
		// Returns null rather than a new library when the file is absent, so createInstance(File)
		// leaves the singleton unset and a later call may try again.
		if (!libraryFile.exists())
			return null;
		GraphicLibrary library = new GraphicLibrary();
		library.load(libraryFile);

		return library;
	}

	private static final GraphicLibrary loadLibrary() throws IOException {
		// Uses lib under the working directory, creating it if absent.
		File libFolder = new File(System.getProperty("user.dir"), ILibraryConstants.LIBRARY_FOLDER);
		if (!libFolder.exists())
			libFolder.mkdir();
		// Jars in the folder are added to the class path before the library file is read or built.
		libraryClassDynamicLoading(libFolder);
		GraphicLibrary library = new GraphicLibrary();
		File libraryFile = new File(libFolder, ILibraryConstants.LIBRARY_FILE);
		if (libraryFile.exists())
			library.load(libraryFile);
		else {
			// First run: build from the bundle, write the file, then build caches and attach
			// listeners as load does; a failure is only printed and the partly filled library is
			// still returned.
			try {
				initFromJar(library);
				library.save(libraryFile);

				library.constructSvgMap();
				library.constructImageMap();

				for (Category category : library.library.values())
					category.addPropertyChangeListener(library);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("librarty initialize failed..");
			}
		}

		return library;
	}

	private static void libraryClassDynamicLoading(File libFolder) {
		// listFiles returns null when the folder cannot be listed, hence the check; a jar that
		// fails to be added is reported and skipped.
		File[] jars = libFolder.listFiles(new JarFileFilter());
		if (null != jars && jars.length > 0) {
			for (File jar : jars) {
				try {
					ClassPathUtil.addClassPath(jar.toURI().toURL());
				} catch (Exception e) {
					System.out.println(jar.getName() + " is not loaded");
				}
			}
		}
	}

	/**
	 * Only the first call takes effect; if reading fails the singleton becomes an empty library
	 * instead of staying null.
	 */
	public static final void createInstance(URL url) {
		if (null == singleton) {
			try {
				singleton = loadRemoteLibrary(url);
			} catch (Exception e) {
				singleton = new GraphicLibrary();
			}
		}
	}

	public static final void createInstance(File root) {
		if (null == singleton) {
			try {
				singleton = loadLocalLibrary(root);
			} catch (Exception e) {
				singleton = new GraphicLibrary();
			}
		}
	}

	public static final void createInstance() {
		if (null == singleton) {
			try {
				singleton = loadLibrary();
			} catch (Exception e) {
				singleton = new GraphicLibrary();
			}
		}
	}

	public static final GraphicLibrary getInstance() {
		return singleton;
	}

	/**
	 * Called only by the constructor; gives each map a fresh empty TreeMap, so the caches exist
	 * before any load.
	 */
	private void initialize() {
		library = new TreeMap<String, Category>();
		changes = new PropertyChangeSupport(this);
		svgMap = new TreeMap<String, SVGDocument>();
		defaultSvgMap = new TreeMap<String, SVGDocument>();
		onSvgMap = new TreeMap<String, SVGDocument>();
		faultSvgMap = new TreeMap<String, SVGDocument>();
		imageMap = new TreeMap<String, BufferedImage>();
		isChanged = false;
	}

	/**
	 * Fills the SVG caches from every TYPE_SVG symbol in all categories; group, bean and image
	 * symbols are left out.
	 */
	private void constructSvgMap() {
		String name;
		Symbol symbol;
		for (Category category : library.values()) {
			for (Object obj : category.getSymbolMap().values()) {
				symbol = (Symbol)obj;
				name = symbol.getUniqueName();
				if (symbol.getType() == ILibraryConstants.TYPE_SVG) {
					putSvg(name, symbol);
				}
			}
		}
	}

	/**
	 * Puts the documents of an SVG symbol into the SVG maps; the on and fault maps only take the
	 * documents that exist.
	 */
	private void putSvg(String name, Symbol symbol) {
		svgMap.put(name, symbol.getCacheSvg());
		defaultSvgMap.put(name, symbol.getDefaultSvg());
		if (null != symbol.getOnSvg())
			onSvgMap.put(name, symbol.getOnSvg());
		if (null != symbol.getFaultSvg())
			faultSvgMap.put(name, symbol.getFaultSvg());
	}

	/**
	 * Symbol data of TYPE_IMAGE symbols must be a BufferedImage; anything else fails the cast.
	 */
	private void constructImageMap() {
		for (Category category : library.values()) {
			for (Object obj : category.getSymbolMap().values()) {
				Symbol symbol = (Symbol)obj;
				if (symbol.getType() == ILibraryConstants.TYPE_IMAGE)
					imageMap.put(symbol.getUniqueName(),
							(BufferedImage) symbol.getSymbolData());
			}
		}
	}

	/**
	 * The file is remembered before reading, so save() and getLibraryFolder use it later.
	 */
	private void load(File libraryFile) throws IOException {
		this.libraryFile = libraryFile;
		ObjectInputStream ois = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(libraryFile);
			ois = new ObjectInputStream(new BufferedInputStream(fis));
			// Limits the classes the stream may deserialize to what the filter from
			// HMIDrawingBinding allows; rejected input ends in the IOException below.
			ois.setObjectInputFilter(HMIDrawingBinding.createFileFilter());
			library = (Map<String, Category>) ois.readObject();

			// Caches and listeners must follow the read, since the map field was just replaced.
			constructSvgMap();
			constructImageMap();

			for (Category category : library.values())
				category.addPropertyChangeListener(this);
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			// Closing the object stream also closes the buffered and file streams beneath it; fis
			// is closed directly only when the object stream was never created.
			if (null != ois)
				ois.close();
			else if (null != fis)
				fis.close();
		}
	}

	/**
	 * Same steps as load(File) but reading from the URL; libraryFile is not set here.
	 */
	private void load(URL libraryUrl) throws IOException {
		this.libraryUrl = libraryUrl;
		ObjectInputStream ois = null;
		InputStream is = null;
		try {
			is = libraryUrl.openStream();
			ois = new ObjectInputStream(new BufferedInputStream(is));
			ois.setObjectInputFilter(HMIDrawingBinding.createFileFilter());
			library = (Map<String, Category>) ois.readObject();
			System.out.println(library.size());
			constructSvgMap();
			constructImageMap();

			for (Category category : library.values())
				category.addPropertyChangeListener(this);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e);
		} finally {
			if (null != ois)
				ois.close();
			else if (null != is)
				is.close();
		}
	}

	/**
	 * Writes the category map to the file and makes that file the target of later save() calls.
	 */
	private void save(File libraryFile) throws IOException {
		this.libraryFile = libraryFile;
		BufferedOutputStream bos = null;
		ObjectOutputStream oos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(
					this.libraryFile));
			oos = new ObjectOutputStream(bos);
			oos.writeObject(library);
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			if (null != bos)
				bos.close();
			if (null != oos)
				oos.close();
		}
	}

	/**
	 * Instances come only from the static loaders and createInstance.
	 */
	private GraphicLibrary() {
		initialize();
	}

	/**
	 * Cache getters return null for names that are not cached.
	 */
	public SVGDocument getSVGDocument(String name) {
		if (null != svgMap)
			return svgMap.get(name);
		return null;
	}

	public SVGDocument getDefaultSVGDocument(String name) {
		if (null != defaultSvgMap)
			return defaultSvgMap.get(name);
		return null;
	}

	public SVGDocument getOnSVGDocument(String name) {
		if (null != onSvgMap)
			return onSvgMap.get(name);
		return null;
	}

	public SVGDocument getFaultSVGDocument(String name) {
		if (null != faultSvgMap)
			return faultSvgMap.get(name);
		return null;
	}

	public BufferedImage getLibraryImage(String name) {
		if (null != imageMap)
			return imageMap.get(name);
		return null;
	}
	
	/**
	 * Returns the live map, so changes made through it skip events and change tracking; setLibrary
	 * likewise swaps the map without rebuilding caches or listeners.
	 */
	public Map<String, Category> getLibrary() {
		return library;
	}

	public void setLibrary(Map<String, Category> library) {
		this.library = library;
	}

	public boolean exist(String categoryName) {
		return library.containsKey(categoryName);
	}

	public Set<String> getCategorySet() {
		return library.keySet();
	}

	public Category getCategory(String categoryName) {
		return library.get(categoryName);
	}

	/**
	 * When the name is taken, returns false and leaves the existing entry; otherwise registers
	 * this as listener, fires PROP_CATEGORY_ADDED with the category as new value and marks the
	 * library changed.
	 */
	public boolean addCategory(String categoryName, Category category) {
		boolean isAdded = false;
		if (!library.containsKey(categoryName)) {
			library.put(categoryName, category);
			category.addPropertyChangeListener(this);
			changes.firePropertyChange(ILibraryConstants.PROP_CATEGORY_ADDED, null, category);
			isChanged = true;
			isAdded = true;
		}

		return isAdded;
	}

	/**
	 * Returns the removed category or null; only a real removal detaches the listener, fires
	 * PROP_CATEGORY_REMOVED and marks a change.
	 */
	public Category removeCategory(String categoryName) {
		Category category = library.remove(categoryName);
		if (null != category) {
			category.removePropertyChangeListener(this);
			changes.firePropertyChange(ILibraryConstants.PROP_CATEGORY_REMOVED, null, category);
			isChanged = true;
		}

		return category;
	}

	public int categoryCount() {
		return library.size();
	}

	/**
	 * Sum of symbol counts, e.g. categories of 4, 0 and 2 symbols give 6.
	 */
	public int totalLibrarySize() {
		int count = 0;
		for (Category category : library.values())
			count += category.size();

		return count;
	}

	/**
	 * Null when no file was loaded or saved, as with a URL-loaded library.
	 */
	public File getLibraryFolder() {
		return null == libraryFile ? null : libraryFile.getParentFile();
	}

	public void save() throws IOException {
		// Writes only when the library itself or at least one category reports a change.
		boolean needSave = isChanged;
		
		if (!needSave) {
			for (Category category : library.values()) {
				if (category.isChanged()) {
					needSave = true;
					break;
				}
			}
		}
		
		if (!needSave)
			return;

		// With no libraryFile, the FileOutputStream constructor throws and the error surfaces as
		// IOException.
		BufferedOutputStream bos = null;
		ObjectOutputStream oos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(libraryFile));
			oos = new ObjectOutputStream(bos);
			oos.writeObject(library);
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			if (null != bos)
				bos.close();
			if (null != oos)
				oos.close();
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		changes.addPropertyChangeListener(pcl);
	}

	public void removePropertyChangeListener(PropertyChangeListener pcl) {
		changes.removePropertyChangeListener(pcl);
	}

	/**
	 * Categories report symbol changes here with the Symbol as new value; the cast runs before the
	 * name check, so every event received must carry a Symbol or null. Only SVG and image symbols
	 * touch the caches.
	 */
	public void propertyChange(PropertyChangeEvent pce) {
		String name = pce.getPropertyName();
		Symbol symbol = (Symbol) pce.getNewValue();
		if (ILibraryConstants.PROP_SYMBOL_ADDED.equals(name)) {
			switch (symbol.getType()) {
			case ILibraryConstants.TYPE_SVG:
				putSvg(symbol.getUniqueName(), symbol);
				break;
			case ILibraryConstants.TYPE_IMAGE:
				imageMap.put(symbol.getUniqueName(), (BufferedImage) symbol
						.getSymbolData());
				break;
			}
		} else if (ILibraryConstants.PROP_SYMBOL_REMOVED.equals(name)) {
			switch (symbol.getType()) {
			case ILibraryConstants.TYPE_SVG:
				// Removal clears all four SVG maps, including ones the symbol never entered.
				svgMap.remove(symbol.getUniqueName());
				defaultSvgMap.remove(symbol.getUniqueName());
				onSvgMap.remove(symbol.getUniqueName());
				faultSvgMap.remove(symbol.getUniqueName());
				break;
			case ILibraryConstants.TYPE_IMAGE:
				imageMap.remove(symbol.getUniqueName());
				break;
			}
		}
	}
}
