/*
 * Static helpers that build, load and save HMIDrawing objects in three encodings: Java
 * serialization, Javolution XML through HMIDrawingBinding, and the drawing's own input and output
 * formats. Sources are local files, URLs or entries of a zip archive. Each drawing's effects are
 * stored in a separate linked file or entry, named through HMIDrawingFileFilter and read and
 * written by EffectLoader. Every drawing a loader returns has first passed through setInOutFormat,
 * and URL loads keep the fetched bytes in a static map for reuse. Loaders report failure by
 * returning null after disposing any partial drawing, and savers catch write errors and return
 * false.
 */
package com.nortenor.uclair.draw.io;

import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.HMIFigureDOMFactory;
import com.nortenor.uclair.draw.common.HMIDrawingFileFilter;
import com.nortenor.uclair.draw.figure.HMIImageFigure;
import com.nortenor.uclair.draw.figure.HMITextFigure;
import com.nortenor.uclair.draw.util.EffectLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;

import javolution.xml.XMLObjectReader;
import javolution.xml.XMLObjectWriter;

import org.apache.tools.zip.ZipFile;
import org.jhotdraw.draw.ImageInputFormat;
import org.jhotdraw.draw.InputFormat;
import org.jhotdraw.draw.OutputFormat;
import org.jhotdraw.draw.TextInputFormat;

public class HMIDrawingLoader {

	/** URLのファイル部をキーとした読み込み済みデータ */
	private static final Hashtable<String, byte[]> drawingData = new Hashtable<String, byte[]>();

	/**
	 * InputFormatの入り出力フォーマットを設定する。
	 *
	 * @param drawing <code>HMIDrawing</code>
	 */
	protected static void setInOutFormat(HMIDrawing drawing) {
		// The DOM format is registered as both input and output and is added first, so it is
		// output format 0, which saveXml uses, and the first input format loadXml tries, ahead of
		// image and text.
		HMIDOMInputOutputFormat domFormat =  new HMIDOMInputOutputFormat(new HMIFigureDOMFactory());
		drawing.addInputFormat(domFormat);
		ImageInputFormat imageFormat = new ImageInputFormat(new HMIImageFigure());
		drawing.addInputFormat(imageFormat);
		TextInputFormat textFormat = new TextInputFormat(new HMITextFigure());
		drawing.addInputFormat(textFormat);
		drawing.addOutputFormat(domFormat);
		HMIImageOutputFormat imageOutputFormat = new HMIImageOutputFormat();
		drawing.addOutputFormat(imageOutputFormat);
	}

	/**
	 * Drawingオブジェクトを作成して返す。
	 *
	 * @return <code>Drawing</code>
	 */
	public final static HMIDrawing createDrawing() {
		// Every drawing this class hands out gets its formats from setInOutFormat, whether it is
		// built here or deserialized.
		HMIDrawing drawing = new HMIDrawing();

		setInOutFormat(drawing);

		return drawing;
	}

	/**
	 * ファイルよりDrawingをシリアライズにより読み込む。
	 *
	 * @param inFile インプットファイル
	 *
	 * @return 読み込まれたドローイング。失敗時は<code>null</code>を返す。
	 */
	public final static HMIDrawing loadSerialize(File inFile) {
		HMIDrawing drawing = null;

		// A null or missing file returns null before any stream is opened.
		if ((null == inFile) || (!inFile.exists())) {
			return drawing;
		}

		ObjectInputStream in = null;
		try {
			long tm0 = System.currentTimeMillis();
			in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(inFile)));
			// The filter from HMIDrawingBinding limits which classes readObject may build from the
			// file.
			in.setObjectInputFilter(HMIDrawingBinding.createFileFilter());
			drawing = (HMIDrawing)in.readObject();
			// Formats are attached after deserialization so this drawing can be saved and re-read
			// like one from createDrawing.
			setInOutFormat(drawing);
			long tm1 = System.currentTimeMillis();

			// Effects live in a separate link file beside the drawing file; a failure while
			// loading them also discards the drawing.
			File linkFile = HMIDrawingFileFilter.getLinkFile(inFile);
			drawing.setDrawingEffects(EffectLoader.getInstance().loadEffects(linkFile));
		} catch (Exception e) {
			// Any failure disposes the partly built drawing and yields null.
			e.printStackTrace();
			if (null != drawing) {
				drawing.dispose();
				drawing = null;
			}
		} finally {
			if (null != in) {
				try {in.close();} catch (Exception e) {}
			}
		}

		return drawing;
	}

	public final static HMIDrawing loadJavolutionXml(File inFile) {
		HMIDrawing drawing = null;

		if ((null == inFile) || (!inFile.exists())) {
			return drawing;
		}

		XMLObjectReader reader = null;
		try {
			long tm0 = System.currentTimeMillis();
			HMIDrawingBinding binding = new HMIDrawingBinding();
			reader = new XMLObjectReader().setBinding(binding);
			reader.setInput(new BufferedInputStream(new FileInputStream(inFile)));
			// When the input holds no element, drawing stays null, the effect step then throws,
			// and the catch returns null.
			if (reader.hasNext()) {
				// The element name and class match those that saveJavolutionXml writes.
				drawing = reader.read("HMIDrawing", HMIDrawing.class);
				if (null == drawing) {
					throw new IOException("loadJavolutionXml Failed. [" + inFile.getName() + "]");
				}
				setInOutFormat(drawing);
			}
			reader.close();
			long tm1 = System.currentTimeMillis();

			File linkFile = HMIDrawingFileFilter.getLinkFile(inFile);
			drawing.setDrawingEffects(EffectLoader.getInstance().loadEffects(linkFile));
		} catch (Exception e) {
			e.printStackTrace();
			if (null != drawing) {
				drawing.dispose();
				drawing = null;
			}
		} finally {
			if (null != reader) {
				try {reader.close();} catch (Exception e) {}
			}
		}

		return drawing;
	}

	public static final HMIDrawing loadJavolutionXml(URL url) {
		HMIDrawing drawing = null;

		XMLObjectReader reader = null;
		try {
			long tm0 = System.currentTimeMillis();
			HMIDrawingBinding binding = new HMIDrawingBinding();
			reader = new XMLObjectReader().setBinding(binding);
			reader.setInput(new BufferedInputStream(url.openStream()));
			if (reader.hasNext()) {
				drawing = reader.read("HMIDrawing", HMIDrawing.class);
				if (null == drawing) {
					throw new IOException("loadJavolutionXml Failed. [" + url.getFile() + "]");
				}
				setInOutFormat(drawing);
			}
			reader.close();
			long tm1 = System.currentTimeMillis();

			// The effects URL is formed by replacing the path part inside the full URL text with
			// the link file name; String.replace swaps every occurrence of that path, not only the
			// last.
			String linkFileName = HMIDrawingFileFilter.getLinkFileName(url.getFile());
			String urlString = url.toString();
			urlString = urlString.replace(url.getFile(), linkFileName);
			drawing.setDrawingEffects(EffectLoader.getInstance().loadEffects(new URL(urlString)));
		} catch (Exception e) {
			e.printStackTrace();
			if (null != drawing) {
				drawing.dispose();
				drawing = null;
			}
		} finally {
			if (null != reader) {
				try {reader.close();} catch (Exception e) {}
			}
		}

		return drawing;
	}
	/**
	 * ドローイングをファイルにJavolutionXMLにより保存する。
	 *
	 * @param outFile 出力ファイル
	 * @param drawing <code>Drawing</code>
	 * @return true 成功時
	 */
	public final static boolean saveJavolutionXml(File outFile, HMIDrawing drawing) {
		boolean result = false;
		XMLObjectWriter writer = null;
		try {
			long tm0 = System.currentTimeMillis();
			HMIDrawingBinding binding = new HMIDrawingBinding();
			writer = new XMLObjectWriter().setBinding(binding);
			writer.setOutput(new BufferedOutputStream(new FileOutputStream(outFile)));
			// Writes under the same element name that loadJavolutionXml reads back.
			writer.write(drawing, "HMIDrawing", HMIDrawing.class);
			writer.close();
			long tm1 = System.currentTimeMillis();
			// result is set before the effects are saved, so a failure there is still caught and
			// turns it back to false.
			result = true;

			File outLinkFile = HMIDrawingFileFilter.getLinkFile(outFile);
			EffectLoader.getInstance().saveEffects(outLinkFile, drawing.getDrawingEffects());
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (null != writer) {
				try {writer.close();} catch (Exception e) {}
			}
		}

		return result;
	}

	public static final HMIDrawing loadXml(File inFile) {
		HMIDrawing drawing = null;
		boolean result = false;

		if ((null == inFile) || (!inFile.exists())) {
			return drawing;
		}

		drawing = createDrawing();
		// Formats are tried in their registered order (DOM, image, text); the first attempt that
		// does not throw wins and ends the loop.
		Iterator iterator = drawing.getInputFormats().iterator();
		InputFormat format = null;
		while (iterator.hasNext()) {
			format = (InputFormat)iterator.next();
			try {
				long tm0 = System.currentTimeMillis();
				format.read(inFile, drawing);
				long tm1 = System.currentTimeMillis();
				result = true;

				File linkFile = HMIDrawingFileFilter.getLinkFile(inFile);
				drawing.setDrawingEffects(EffectLoader.getInstance().loadEffects(linkFile));
				break;
			} catch (Exception e) {
				// The try also covers loading the effects, so the next format is tried even when
				// only the effects failed.
				e.printStackTrace();
				result = false;
			}
		}

		// If every format failed, the drawing is disposed and null is returned.
		if ((!result) && (null != drawing)) {
			drawing.dispose();
			drawing = null;
		}

		return drawing;
	}

	public final static HMIDrawing loadSerialize(URL url) {
		HMIDrawing drawing = null;
		if (null == url) {
			return drawing;
		}
		ObjectInputStream in = null;
		InputStream is = null;
		try {
			long tm0 = System.currentTimeMillis();
			// A cached byte array skips the fetch; the key is only the path part of the URL, so
			// two hosts serving the same path share one entry.
			byte[] buffer = drawingData.get(url.getFile());
			if (null == buffer) {
				is = url.openConnection().getInputStream();
				// Reads in 0x4000-byte (16384) chunks until read returns zero or -1, then replaces
				// the chunk buffer with the full content.
				buffer = new byte[0x4000];
				int len;
				ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
				while ((len = is.read(buffer)) > 0) {
					byteOut.write(buffer, 0, len);
				}
				byteOut.flush();
				byteOut.close();
				is.close();
				buffer = byteOut.toByteArray();
				// Stored only after the whole stream has been read, so a failed fetch caches
				// nothing.
				drawingData.put(url.getFile(), buffer);
				long tmp = System.currentTimeMillis();
			}

			tm0 = System.currentTimeMillis();
			in = new ObjectInputStream(new BufferedInputStream(new ByteArrayInputStream(buffer)));
			in.setObjectInputFilter(HMIDrawingBinding.createFileFilter());
			drawing = (HMIDrawing)in.readObject();
			setInOutFormat(drawing);
			long tm1 = System.currentTimeMillis();

			String linkFileName = HMIDrawingFileFilter.getLinkFileName(url.getFile());
			String urlString = url.toString();
			urlString = urlString.replace(url.getFile(), linkFileName);
			drawing.setDrawingEffects(EffectLoader.getInstance().loadEffects(new URL(urlString)));
		} catch (Exception e) {
			e.printStackTrace();
			if (null != drawing) {
				drawing.dispose();
				drawing = null;
			}
		} finally {
			if (null != in) {
				try {in.close();} catch (Exception e) {}
			}
			if (null != is) {
				try {is.close();} catch (Exception e) {}
			}
		}

		return drawing;
	}

	public static final HMIDrawing loadXml(URL url) {
		if ((null == url)) {
			return null;
		}
		HMIDrawing drawing = null;
		boolean result = false;

		long tm0 = System.currentTimeMillis();
		byte[] buffer = drawingData.get(url.getFile());
		if (null == buffer) {
			InputStream is = null;
			try {
				is = url.openConnection().getInputStream();
				// 16K
				buffer = new byte[0x4000];
				int len;
				ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
				while ((len = is.read(buffer)) > 0) {
					byteOut.write(buffer, 0, len);
				}
				byteOut.flush();
				byteOut.close();
				is.close();
				buffer = byteOut.toByteArray();
				drawingData.put(url.getFile(), buffer);
				long tmp = System.currentTimeMillis();
			} catch (Exception e) {
				e.printStackTrace();
				buffer = null;
			} finally {
				if (null != is) {
					try {is.close();} catch (Exception e) {}
				}
			}
		}
		// A failed fetch returns null before any drawing is created.
		if (null == buffer) {
			return drawing;
		}

		drawing = createDrawing();
		Iterator iterator = (Iterator) drawing.getInputFormats().iterator();
		InputFormat format = null;
		while (iterator.hasNext()) {
			format = (InputFormat)iterator.next();
			try {
				long tm0x = System.currentTimeMillis();
				// Each format gets a fresh stream over the buffer, so an attempt that consumed
				// bytes does not leave the next one reading from the middle.
				format.read(new ByteArrayInputStream(buffer), drawing);
				long tm1x = System.currentTimeMillis();
				result = true;

				String linkFileName = HMIDrawingFileFilter.getLinkFileName(url.getFile());
				String urlString = url.toString();
				urlString = urlString.replace(url.getFile(), linkFileName);
				drawing.setDrawingEffects(EffectLoader.getInstance().loadEffects(new URL(urlString)));
				break;
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}

		if ((!result) && (null != drawing)) {
			drawing.dispose();
			drawing = null;
		}

		return drawing;
	}

	public static final HMIDrawing loadSerialize(ZipFile zipFile, String name) {
		HMIDrawing drawing = null;

		if ((null == zipFile) || (null == name)) {
			return drawing;
		}
		InputStream in = null;
		try {
			long tm0 = System.currentTimeMillis();
			in = zipFile.getInputStream(zipFile.getEntry(name));
			ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(in));
			ois.setObjectInputFilter(HMIDrawingBinding.createFileFilter());
			drawing = (HMIDrawing)ois.readObject();
			setInOutFormat(drawing);
			long tm1 = System.currentTimeMillis();
			in.close();
			in=null;

			in = zipFile.getInputStream(zipFile.getEntry(HMIDrawingFileFilter.getLinkFileName(name)));
			drawing.setDrawingEffects(EffectLoader.getInstance().loadEffects(in));
			in.close();
			in=null;
		} catch (Exception e) {
			e.printStackTrace();
			if (null != drawing) {
				drawing.dispose();
				drawing = null;
			}
		} finally {
			if (null != in) {
				try {in.close();} catch (Exception e) {}
			}
		}

		return drawing;
	}

	public static final HMIDrawing loadXml(ZipFile zipFile, String name) {
		HMIDrawing drawing = null;
		boolean result = false;

		if ((null == zipFile) || (null == name)) {
			return drawing;
		}

		long tm0 = System.currentTimeMillis();
		InputStream inXml = null;;
		InputStream inEffect = null;;
		try {
			inXml = zipFile.getInputStream(zipFile.getEntry(name));
			// Both entries are opened up front, and a drawing is built only when both streams
			// exist.
			inEffect = zipFile.getInputStream(zipFile.getEntry(HMIDrawingFileFilter.getLinkFileName(name)));

			if((null != inXml) && (null != inEffect)) {
				drawing = createDrawing();
				Iterator iterator = (Iterator) drawing.getInputFormats().iterator();
				InputFormat format = null;
				while (iterator.hasNext()) {
					format = (InputFormat)iterator.next();
					try {
						long tm0x = System.currentTimeMillis();
						format.read(inXml, drawing);
						long tm1x = System.currentTimeMillis();
						result = true;

						// A failure inside format.read leaves inEffect unread, so it is still
						// whole for the next format's attempt.
						drawing.setDrawingEffects(EffectLoader.getInstance().loadEffects(inEffect));
						break;
					} catch (Exception e) {
						e.printStackTrace();
						result = false;
						try {inXml.close();} catch (Exception ex) {}
						// The failed read may have consumed part of the entry, so the XML stream
						// is reopened before the next format tries.
						inXml = zipFile.getInputStream(zipFile.getEntry(name));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (null != inXml) {
				try {inXml.close();} catch (Exception e) {}
			}
			if (null != inEffect) {
				try {inEffect.close();} catch (Exception e) {}
			}
		}

		// Any failure, including one while opening the entries, disposes a created drawing and
		// returns null.
		if ((!result) && (null != drawing)) {
			drawing.dispose();
			drawing = null;
		}

		return drawing;
	}

	public final static boolean saveSerialize(URL url) {
		return false;
	}

	public final static boolean saveXml(URL url) {
		return false;
	}

	public final static boolean saveJavolutionXml(URL url) {
		return false;
	}

	/**
	 * ドローイングをファイルにデフォルトのシリアル化により保存する。
	 *
	 * @param outFile 出力ファイル
	 * @param drawing <code>Drawing</code>
	 * @return true 成功時
	 */
	public final static boolean saveSerialize(File outFile, HMIDrawing drawing) {
		boolean result = false;
		ObjectOutputStream out = null;
		try {
			long tm0 = System.currentTimeMillis();
			// Uses default Java serialization, the form that loadSerialize reads back.
			out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(outFile)));
			out.writeObject(drawing);
			long tm1 = System.currentTimeMillis();
			result = true;

			File outLinkFile = HMIDrawingFileFilter.getLinkFile(outFile);
			// Effects go to the link file derived from outFile, the same place the file loaders
			// look for them.
			EffectLoader.getInstance().saveEffects(outLinkFile, drawing.getDrawingEffects());
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (null != out) {
				try {out.close();} catch (Exception e) {}
			}
		}

		return result;
	}

	/**
	 * ドローイングをファイルにXML形式で保存する。
	 *
	 * @param outFile 出力ファイル
	 * @param drawing <code>Drawing</code>
	 * @return true 成功時
	 */
	public final static boolean saveXml(File outFile, HMIDrawing drawing) {
		boolean result = false;

		// Index 0 is the DOM format from setInOutFormat; this lookup sits outside the try, so a
		// drawing with no output formats throws rather than returning false.
		OutputFormat format = drawing.getOutputFormats().get(0);

		try {
			long tm0 = System.currentTimeMillis();
			format.write(outFile, drawing);
			long tm1 = System.currentTimeMillis();
			result = true;

			File outLinkFile = HMIDrawingFileFilter.getLinkFile(outFile);
			EffectLoader.getInstance().saveEffects(outLinkFile, drawing.getDrawingEffects());
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
		}

		return result;
	}

}
