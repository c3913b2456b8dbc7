/*
 * Builds Swing menu bars from a table of strings, and single menu items with an optional icon,
 * mnemonic and accelerator. Each row of the table becomes one top-level menu. The createMenuItem
 * overloads funnel into the two full forms, where -1 and null mean "not set".
 */
package com.nortenor.uclair.common.ui;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

public class MenuBarCreator {

	public static final Font DEFAULT_FONT = new Font("SansSerif", Font.PLAIN, 12);

	/*
	 * menuString[][] = {
	 * 		{ <entry level 1>, <menu level 1>, <menu level 2>, ..., },
	 * 			.
	 * 			.
	 * 			.
	 * }
	 * 
	 * 
	 * <menu level 2> == "" : separator
	 * 
	 * Ex 
	 * 		{
	 * 		  		{ "파일", "저장", "끝내기" },
	 * 		  		{ "화면", "확대", "축소" },
	 * 				{ "도움", "목차", "", "프로그램 정보" },
	 * 		}
	 * 
	 */
	public static JMenuBar createMenuBar(String[][] menuString) {
		// A null table gives a null bar, while an empty table gives an empty bar.
		if (menuString == null) {
			return null;
		}
		int length;
		int subLen;

		JMenu mainMenu;
		JMenuBar menuBar = new JMenuBar();
		JMenuItem subMenuItem = null;
		// This font matches DEFAULT_FONT and is set only on the top-level menus, not on their
		// items.
		Font font = new Font("SansSerif", Font.PLAIN, 12);

		if (menuString != null && (length = menuString.length) > 0) {
			for (int i = 0; i < length; i++) {
				// Rows that are null or have a null title are skipped and leave no gap in the bar.
				if (menuString[i] == null) {
					continue;
				}
				
				if (menuString[i][0] == null) {
					continue;
				}
				
				mainMenu = new JMenu(menuString[i][0]);
				mainMenu.setFont(font);
				
				subLen = menuString[i].length;
				// Entries from index 1 on become items in order, and an entry that is empty or all
				// spaces becomes a separator. For example, the row { "제목1", "", "1-2" } gives menu
				// "제목1" with a separator followed by item "1-2".
				for (int j = 1; j < subLen; j++) {
					String title = menuString[i][j];
					if (title.trim().length() == 0) {
						mainMenu.addSeparator();
						continue;
					}
					subMenuItem = new JMenuItem(title);
					mainMenu.add(subMenuItem);
				}
				
				menuBar.add(mainMenu);
			}
		}
		
		return menuBar;
	}

	public static JMenuItem createMenuItem(String text) {
		return createMenuItem(text, null, -1, null);
	}
	
	public static JMenuItem createMenuItem(String text, Icon icon) {
		return createMenuItem(text, icon, -1, null);
	}
	
	public static JMenuItem createMenuItem(String text, Icon icon, int mnemonic) {
		return createMenuItem(text, icon, mnemonic, null);
	}
	
	public static JMenuItem createMenuItem(String text, Icon icon, KeyStroke keyStroke) {
		return createMenuItem(text, icon, -1, keyStroke);
	}
	
	public static JMenuItem createMenuItem(String text, int mnemonic, KeyStroke keyStroke) {
		JMenuItem menuItem = new JMenuItem(text);
		// -1 leaves the mnemonic unset and a null keyStroke leaves the accelerator unset; this
		// overload builds the item without an icon.
		if (mnemonic != -1)
			menuItem.setMnemonic(mnemonic);
		if (keyStroke != null)
			menuItem.setAccelerator(keyStroke);

		return menuItem;
	}
	
	public static JMenuItem createMenuItem(String text, Icon icon, int mnemonic, KeyStroke keyStroke) {
		JMenuItem menuItem = new JMenuItem(text, icon);
		if (mnemonic != -1)
			menuItem.setMnemonic(mnemonic);
		if (keyStroke != null)
			menuItem.setAccelerator(keyStroke);

		return menuItem;
	}
	
	public static void main(String[] args) {
		try {
			// If the system look and feel cannot be set, the exception is dropped and the current
			// one stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
		}

		
		String[][] menuString = {
				{ "제목1", "", "1-2" },
				{ "제목2", "2-1", "2-2", "2-3", "2-4" },
				{ "제목3", "3-1", "3-2" },
		};

		JFrame frame = new JFrame();
		JMenuBar menu = createMenuBar(menuString);
		frame.setJMenuBar(menu);
		

		frame.pack();
		frame.setVisible(true);
	}
}
