/*
 * Tests the graphic library singleton, the tree model and preview panel that show it, and symbol
 * serialization. A reflective reset of the private static singleton field before and after every
 * test makes each createInstance call build a new library rather than reuse one from another test.
 * groupSymbol builds group symbols with ids in the form that drawings give figures, so they can be
 * added to categories and saved. The tests cover loading a library from a temporary working
 * folder, adding a symbol and reading the saved file back, preview layout in a narrow panel, a
 * large image symbol round trip, and refusal of files that contain an object of an unexpected
 * class.
 */
package com.nortenor.uclair.library;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.BeanRuntime;
import com.nortenor.uclair.draw.figure.HMIGroupFigure;
import com.nortenor.uclair.draw.figure.HMIRectFigure;
import com.nortenor.uclair.library.ui.CategoryTreeNode;
import com.nortenor.uclair.library.ui.GraphicLibraryTreeModel;
import com.nortenor.uclair.library.ui.LibraryPreviewPanel;
import com.nortenor.uclair.library.ui.SymbolTreeNode;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.Figure;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class GraphicLibraryTest {

	/** The library is a singleton; each test builds its own from the bundle and leaves none behind. */
	@BeforeEach
	@AfterEach
	public void dropLibrary() throws Exception {
		// Reflection is needed because the field is private; setting it to null, with a null
		// target for the static field, makes the next createInstance start over.
		Field singleton = GraphicLibrary.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		singleton.set(null, null);
	}

	/** A group symbol of the figures, which get ids as figures in a drawing have them. */
	public static Symbol groupSymbol(String name, Figure... figures) {
		HMIGroupFigure group = new HMIGroupFigure();
		for (Figure figure : figures) {
			// Ids come from the child count before each add, so for "tank" with one rect the rect
			// becomes tank0 and the group itself tank.
			AttributeKeys.ID.set(figure, name + group.getChildCount());
			group.add(figure);
		}
		AttributeKeys.ID.set(group, name);
		Symbol symbol = new Symbol();
		symbol.setName(name);
		symbol.setType(ILibraryConstants.TYPE_GROUP);
		symbol.setSymbolData(new FigureEffectSetData(group));
		return symbol;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void libraryLoadsTakesANewSymbolAndSavesIt(@TempDir Path dir) throws Exception {
		String userDir = System.getProperty("user.dir");
		// createInstance places the library folder under user.dir, as the later existence check
		// shows. user.dir points at the temporary folder only during that call and is restored in
		// finally so later code sees the real working folder.
		System.setProperty("user.dir", dir.toString());
		try {
			GraphicLibrary.createInstance();
		} finally {
			System.setProperty("user.dir", userDir);
		}
		GraphicLibrary library = GraphicLibrary.getInstance();
		File libraryFile = new File(new File(dir.toFile(), ILibraryConstants.LIBRARY_FOLDER), ILibraryConstants.LIBRARY_FILE);
		assertTrue(libraryFile.exists());
		// A new library has exactly one category for each category name in the bundled resource.
		assertEquals(LibraryResource.getCategoryCount(), library.categoryCount());
		String categoryName = LibraryResource.getCategoryName(1);
		Category category = library.getCategory(categoryName);
		assertNotNull(category);
		GraphicLibraryTreeModel tree = new GraphicLibraryTreeModel(library);
		// The count is taken before the add: the tree must grow by one on addSymbol without being
		// rebuilt, which shows it follows the category.
		int shown = tree.getLibraryTreeNode(categoryName).getChildCount();

		HMIRectFigure rect = new HMIRectFigure();
		rect.setBounds(new Point2D.Double(0, 0), new Point2D.Double(30, 20));
		Symbol symbol = groupSymbol("tank", rect);
		assertTrue(category.addSymbol("tank", symbol));
		CategoryTreeNode categoryNode = (CategoryTreeNode) tree.getLibraryTreeNode(categoryName);
		assertEquals(shown + 1, categoryNode.getChildCount());
		assertSame(symbol, ((SymbolTreeNode) tree.getLibraryTreeNode("tank")).getUserObject());
		// The new symbol's node hangs under the category node itself, not elsewhere in the tree.
		assertSame(categoryNode, tree.getLibraryTreeNode("tank").getParent());
		// save writes a map from category name to category, which is read back below with a plain
		// ObjectInputStream.
		library.save();

		Map<String, Category> saved;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(libraryFile))) {
			saved = (Map<String, Category>) in.readObject();
		}
		Symbol savedSymbol = saved.get(categoryName).getSymbol("tank");
		assertNotNull(savedSymbol);
		// The symbol was built without a category, so the category name on the saved copy has been
		// filled in along the way.
		assertEquals(categoryName, savedSymbol.getCategory());
		assertEquals(ILibraryConstants.TYPE_GROUP, savedSymbol.getType());
		FigureEffectSetData data = (FigureEffectSetData) savedSymbol.getSymbolData();
		assertEquals(1, data.getFigure().getChildren().size());
		// The group keeps its one child and that child keeps its bounds through the write and
		// read.
		assertEquals(rect.getBounds(), data.getFigure().getChildren().get(0).getBounds());
	}

	@Test
	public void symbolAddedWhileThePreviewIsNarrowerThanOneCellIsShown() {
		Category category = new Category();
		category.setName("narrow");
		LibraryPreviewPanel preview = new LibraryPreviewPanel(category);
		// At 80 pixels wide the panel is narrower than one preview cell; a symbol added after this
		// must still get its own panel.
		preview.setSize(80, 400);
		HMIRectFigure rect = new HMIRectFigure();
		rect.setBounds(new Point2D.Double(0, 0), new Point2D.Double(30, 20));
		assertTrue(category.addSymbol("tank", groupSymbol("tank", rect)));
		assertNotNull(preview.getSymbilPanel("tank"));
	}

	@Test
	public void imageSymbolOverTheWriteUtfLimitIsWrittenAndReadBack() throws Exception {
		// As the test name says, this picture is stored beyond the 65535-byte limit of
		// DataOutput.writeUTF; the round trip through CloneMaker.clone must keep pixel (150, 150).
		BufferedImage picture = BeanRuntime.noisyPicture();
		Symbol symbol = new Symbol();
		symbol.setName("photo");
		symbol.setType(ILibraryConstants.TYPE_IMAGE);
		symbol.setSymbolData(picture);
		Symbol read = (Symbol) CloneMaker.clone(symbol);
		BufferedImage image = (BufferedImage) read.getSymbolData();
		assertEquals(picture.getRGB(150, 150), image.getRGB(150, 150));
	}

	@Test
	public void libraryOrSymbolFileWithAnObjectOfAnotherClassIsRefused(@TempDir Path dir) throws Exception {
		HMIRectFigure rect = new HMIRectFigure();
		// A java.io.File as the text attribute puts an object of another class inside an otherwise
		// ordinary group symbol.
		rect.setAttribute(AttributeKeys.TEXT, new File("plain"));
		Symbol symbol = groupSymbol("tank", rect);
		Category category = new Category();
		category.setName("tanks");
		category.addSymbol("tank", symbol);
		Map<String, Category> library = new TreeMap<String, Category>();
		library.put("tanks", category);
		File folder = Files.createDirectories(dir.resolve(ILibraryConstants.LIBRARY_FOLDER)).toFile();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, ILibraryConstants.LIBRARY_FILE)))) {
			out.writeObject(library);
		}
		// createInstance takes the root URL, and the library file is looked up in LIBRARY_FOLDER
		// below it. Because of the File inside, the whole library is refused and no category is
		// loaded.
		GraphicLibrary.createInstance(dir.toUri().toURL());
		assertEquals(0, GraphicLibrary.getInstance().categoryCount());

		File symbolFile = new File(folder, "tank.sym");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(symbolFile))) {
			out.writeObject(symbol.getSymbolData());
		}
		// The same figure data written alone as a .sym file must also be refused, with
		// InvalidClassException from loadSymbolData.
		assertThrows(InvalidClassException.class, () -> Symbol.loadSymbolData(symbolFile));
	}
}
