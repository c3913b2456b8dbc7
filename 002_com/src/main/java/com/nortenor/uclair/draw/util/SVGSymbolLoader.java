/*
 * Holds a shared library of SVG symbols stored in one file named svg_common.library under a base
 * directory or URL. The file holds two serialized TreeMaps, symbol name to SVG text and symbol
 * name to reference count, and a third map of parsed SVGDocument objects is rebuilt from the text
 * after each load. createInstance builds the single loader and loads the library; addSvgData,
 * changeSvgData and removeSvgData then edit the maps, and save writes them back to the file or URL
 * recorded by the last load. getInstance returns null until createInstance has run.
 */
package com.nortenor.uclair.draw.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.TreeMap;

import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.dom.svg.SVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.svg.SVGDocument;

public class SVGSymbolLoader {
	private static SVGSymbolLoader loader = null;

	public static final void createInstance(File inLibraryBase)
			throws IOException {
		// A null base fails as an IOException rather than later inside load.
		if (null == inLibraryBase)
			throw (new IOException("path is null!"));
		if (null == loader) {
			loader = new SVGSymbolLoader();
		}
		// Every call loads, but load returns early when the same target was already loaded the
		// same way, so repeated calls are cheap.
		loader.load(inLibraryBase);
	}

	public static final void createInstance(URL inLibraryBase)
			throws IOException {
		if (null == inLibraryBase)
			throw (new IOException("path is null!"));
		if (null == loader) {
			loader = new SVGSymbolLoader();
		}
		loader.load(inLibraryBase);
	}

	public static final SVGSymbolLoader getInstance() {
		return loader;
	}

	/**
	 * Symbol 도면 파일의 기본 명칭
	 */
	public static final String FILE = "svg_common.library";
	/**
	 * The classes the file holds: the two maps of symbol name to SVG text and to reference count.
	 */
	private static final ObjectInputFilter FILE_CLASSES = ObjectInputFilter.Config.createFilter(
			"java.util.TreeMap;java.lang.Integer;java.lang.Number;!*");
	/**
	 * Symbol 명 -> Symbol 파일 데이터 목록을 소유
	 */
	private Map<String, String> symbolMap;
	/**
	 * Symbol 명 -> 참조 횟수 목록을 소유
	 */
	private Map<String, Integer> symbolReferenceCount;
	/**
	 * symbolMap을 URL로부터 loading 했는지 여부
	 */
	private boolean loadFromURL = false;
	/**
	 * loading 대상 : file 이거나 URL
	 */
	private Object loadTarget;
    /**
     * Symbol 명 -> Symbol 도면 목록을 소유
     */
    private transient Map<String, SVGDocument> svgMap;
    /**
     * SVGDocument 생성하는 factory
     */
	private transient SVGDocumentFactory svgFactory;

	/**
	 * SVGDocument factory를 만들고 symbol 목록을 초기화한다.
	 * 
	 * @throws IOException
	 *             예외 발생 시
	 */
	private SVGSymbolLoader() throws IOException {
	    // Uses Batik's SAX-based factory with the XML parser class named by XMLResourceDescriptor
	    // to parse SVG text.
	    svgFactory = new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());
		initialize();
	}

	/**
	 * Because each load calls this before reading, a read that fails midway leaves the maps empty
	 * or partly replaced rather than keeping the previous library.
	 */
	private void initialize() {
		symbolMap = new TreeMap<String, String>();
		symbolReferenceCount = new TreeMap<String, Integer>();
		svgMap = new TreeMap<String, SVGDocument>();
	}

    /**
     * symbol 도면 정보를 이용하여 SVGDocument를 생성한다.
     * 
     * @param inSymbolName
     *            symbol 명칭
     * @param inSVGData
     *            symbol 도면 정보
     * @return SVGDocument
     */
    private SVGDocument loadSVGDocument(String inSymbolName, String inSVGData) {
        SVGDocument document = null;
        // Null text gives no document; a parse failure is printed and also gives null.
        if (null == inSVGData)
            return null;
        try {
            // The symbol name is passed as the document URI, and the text is turned into bytes
            // with the platform's default charset.
            document = svgFactory.createSVGDocument(inSymbolName, new ByteArrayInputStream(
                    inSVGData.getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return document;
    }
    
    /**
     * loading 된 symbol 목록을 이용하여 SVGDocument를 만든다.
     * 
     * @throws IOException
     *             예외 발생 시
     */
    private void constructSVGMap() throws IOException {
        this.svgMap = new TreeMap<String, SVGDocument>();
        for (String symbolName : this.symbolMap.keySet()) {
            SVGDocument document = loadSVGDocument(symbolName, this.symbolMap.get(symbolName));
            // Symbols whose text does not parse stay in symbolMap but have no document, so
            // getSvgDocument returns null for them.
            if (null != document)
                this.svgMap.put(symbolName, document);
        }
    }

	/**
	 * 로컬로 부터 symbol 목록을 읽는다.
	 * 
	 * @param inLibraryBase
	 * @throws IOException
	 */
	private void load(File inLibraryBase) throws IOException {
		BufferedInputStream reader = null;
		ObjectInputStream objectInput = null;
		try {
			File file = new File(inLibraryBase, FILE);
			if (!this.loadFromURL) {
				// A reload is skipped only when the previous load came from a file and it is the
				// same path.
				if (null != loadTarget && loadTarget.equals(file))
					return;
			}
			initialize();
			if (file.exists()) {
				reader = new BufferedInputStream(new FileInputStream(file));
				objectInput = new ObjectInputStream(reader);
				objectInput.setObjectInputFilter(FILE_CLASSES);
				this.symbolMap = (Map<String, String>) objectInput.readObject();
				this.symbolReferenceCount = (Map<String, Integer>) objectInput
						.readObject();
			} else {
				// A missing library file is created and saved with the empty maps from initialize,
				// so it becomes a valid empty library.
				file.createNewFile();
				this.loadFromURL = false;
				// loadFromURL and loadTarget are set before save because save chooses its target
				// from them.
				loadTarget = file;
				save();
			}
			this.loadFromURL = false;
			loadTarget = file;
			constructSVGMap();
		} catch (Exception e) {
			throw (new IOException(e));
		} finally {
			if (null != reader)
				reader.close();
			if (null != objectInput)
				objectInput.close();
		}
	}

	/**
	 * URL로부터 symbol data를 읽는다.
	 * 
	 * @param inLibraryBase
	 * @throws IOException
	 */
	private void load(URL inLibraryBase) throws IOException {
		BufferedInputStream reader = null;
		ObjectInputStream objectInput = null;
		try {
			URL url = null;
			if (inLibraryBase.toString().endsWith("/")) {
				// The file name is appended with exactly one slash: both a base ending in /lib and
				// one ending in /lib/ give /lib/svg_common.library.
				url = new URL(inLibraryBase.toString() + FILE);
			} else {
				url = new URL(inLibraryBase.toString() + "/" + FILE);
			}
			if (this.loadFromURL) {
				if (null != loadTarget && loadTarget.equals(url))
					return;
			}
			initialize();
			reader = new BufferedInputStream(url.openStream());
			objectInput = new ObjectInputStream(reader);
			objectInput.setObjectInputFilter(FILE_CLASSES);
			this.symbolMap = (Map<String, String>) objectInput.readObject();
			this.symbolReferenceCount = (Map<String, Integer>) objectInput
					.readObject();
			// The URL is recorded as target only after both maps were read, so a failed read
			// leaves the previous target in place.
			this.loadFromURL = true;
			loadTarget = url;
			constructSVGMap();
		} catch (Exception e) {
			throw (new IOException(e));
		} finally {
			if (null != reader)
				reader.close();
			if (null != objectInput)
				objectInput.close();
		}
	}

	/**
	 * symbol data를 지정된 URL에 저장한다.
	 * 
	 * @param inWriteTarget
	 *            저장 대상
	 * @throws IOException
	 */
	private void save(URL inWriteTarget) throws IOException {
		BufferedOutputStream writer = null;
		ObjectOutputStream objectOutput = null;
		try {
			URLConnection urlConnection = inWriteTarget.openConnection();
			urlConnection.setDoOutput(true);
			writer = new BufferedOutputStream(urlConnection.getOutputStream());
			objectOutput = new ObjectOutputStream(writer);
			objectOutput.writeObject(this.symbolMap);
			objectOutput.writeObject(this.symbolReferenceCount);
			// Flushing pushes the object and buffer bytes into the connection stream before the
			// response is requested.
			objectOutput.flush();
			// the written data are sent only when the response is read
			urlConnection.getInputStream().close();
		} catch (Exception e) {
			throw (new IOException(e));
		} finally {
			if (null != writer)
				writer.close();
			if (null != objectOutput)
				objectOutput.close();
		}
	}

	/**
	 * symbol data를 지정된 경로에 저장한다.
	 * 
	 * @param inWriteTarget
	 *            저장대상
	 * @throws IOException
	 */
	private void save(File inWriteTarget) throws IOException {
		BufferedOutputStream writer = null;
		ObjectOutputStream objectOutput = null;
		try {
			// Opening the stream creates or overwrites the file.
			writer = new BufferedOutputStream(new FileOutputStream(
					inWriteTarget));
			objectOutput = new ObjectOutputStream(writer);
			objectOutput.writeObject(this.symbolMap);
			objectOutput.writeObject(this.symbolReferenceCount);
		} catch (Exception e) {
			throw (new IOException(e));
		} finally {
			if (null != writer)
				writer.close();
			if (null != objectOutput)
				objectOutput.close();
		}
	}

	/**
	 * symbol data를 저장한다.
	 * 
	 * @throws IOException
	 */
	public void save() throws IOException {
		// Does nothing until a load has recorded a target.
		if (null == loadTarget)
			return;

		if (this.loadFromURL) {
			save((URL) loadTarget);
		} else {
			save((File) loadTarget);
		}
	}

	/**
	 * Returns null for unknown names and for symbols whose text did not parse.
	 */
	public SVGDocument getSvgDocument(String inSymbolName) {
		return this.svgMap.get(inSymbolName);
	}

	public synchronized boolean changeSvgData(String inSymbolName,
			String inSVGData) {
		boolean bChanged = false;
		// Only existing names are replaced; an unknown name is ignored and false returned, and the
		// reference count never changes here.
		if (this.symbolMap.containsKey(inSymbolName)) {
			bChanged = (null != this.symbolMap.put(inSymbolName, inSVGData));
			SVGDocument document = loadSVGDocument(inSymbolName, inSVGData);
			// When the new text does not parse, the old document is dropped, so the symbol text
			// and its document stay consistent.
			if (null != document)
				this.svgMap.put(inSymbolName, document);
			else
				this.svgMap.remove(inSymbolName);
		}
		return bChanged;
	}

	public synchronized boolean addSvgData(String inSymbolName,
			String inSVGData) {
		boolean bAdded = false;
		// A known name only gains a reference and its new text is ignored; for example adding
		// valve twice gives a count of 2.
		if (this.symbolMap.containsKey(inSymbolName)) {
			int numRef = this.symbolReferenceCount.get(inSymbolName);
			this.symbolReferenceCount.put(inSymbolName, numRef + 1);
			bAdded = true;
		} else {
		    SVGDocument document = loadSVGDocument(inSymbolName, inSVGData);
		    // A new symbol is stored only when its text parses, starting at a count of 1;
		    // otherwise false is returned and nothing changes.
		    if (null != document) {
			    bAdded = (null == this.symbolMap.put(inSymbolName, inSVGData));
				this.symbolReferenceCount.put(inSymbolName, 1);
				this.svgMap.put(inSymbolName, document);
		    }
		}
		return bAdded;
	}

	public synchronized boolean removeSvgData(String inSymbolName) {
		boolean bRemoved = false;
		if (this.symbolMap.containsKey(inSymbolName)) {
			int numRef = this.symbolReferenceCount.get(inSymbolName);
			// Continuing the example, the first removal drops valve's count from 2 to 1 and
			// returns false; the second removes all three entries and returns true.
			if (numRef > 1) {
				this.symbolReferenceCount.put(inSymbolName, numRef - 1);
			} else {
				this.symbolMap.remove(inSymbolName);
				this.symbolReferenceCount.remove(inSymbolName);
				SVGDocument document = this.svgMap.remove(inSymbolName);
				bRemoved = true;
			}
		}
		return bRemoved;
	}
}
