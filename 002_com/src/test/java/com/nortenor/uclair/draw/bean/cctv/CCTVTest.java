package com.nortenor.uclair.draw.bean.cctv;

import static org.junit.jupiter.api.Assertions.*;

import cctvcam.StubCamera;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.BeanRuntime;
import com.nortenor.uclair.draw.bean.cctv.customizer.CCTVCommonPanel;
import com.nortenor.uclair.draw.bean.cctv.customizer.CCTVDevicePanel;
import com.nortenor.uclair.draw.bean.cctv.customizer.CCTVOptionPanel;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.beans.Introspector;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The CCTV bean shows the frames of an IP camera (the stand-in camera on 127.0.0.1) and records
 * them as a movie.
 */
public class CCTVTest {

	@TempDir
	Path dir;

	private BeanRuntime runtime;
	private StubCamera camera;

	@BeforeEach
	public void startCamera() throws Exception {
		runtime = new BeanRuntime();
		camera = new StubCamera(0, "viewer", "secret");
	}

	@AfterEach
	public void stopCamera() {
		camera.stop();
		runtime.dispose();
	}

	/** The component of the type in a showing window, null if none. */
	private static <T> T shown(Class<T> type) {
		for (Window window : Window.getWindows()) {
			if (window.isShowing()) {
				T found = BeanRuntime.find(window, type);
				if (null != found) {
					return found;
				}
			}
		}
		return null;
	}

	/** Shows a CCTV bean of the camera model in a window and starts it, as a screen does. */
	private CCTV show(String model, JFrame frame) throws Exception {
		CCTV cctv = new CCTV();
		CCTVInfo info = new CCTVInfo();
		info.setProtocolType("HTTP");
		info.setModelName(model);
		info.setAddressType(false);
		info.setIpAdress("127.0.0.1");
		info.setPort(camera.getPort());
		info.setResolution("320x240");
		info.setSecurityMode(true);
		info.setUserName("viewer");
		info.setUserPassword("secret");
		cctv.setCCTVInfo(info);
		frame.add(cctv);
		frame.setSize(340, 280);
		SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
		runtime.start(cctv);
		return cctv;
	}

	/** Whether the bean's screen shows the camera's frame colour. */
	private static boolean showsFrame(CCTV cctv) throws Exception {
		JPanel screen = BeanRuntime.find(cctv, JPanel.class);
		BufferedImage shot = new BufferedImage(screen.getWidth(), screen.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			Graphics2D g = shot.createGraphics();
			screen.paint(g);
			g.dispose();
		});
		Color center = new Color(shot.getRGB(shot.getWidth() / 2, shot.getHeight() / 2));
		Color expected = StubCamera.FRAME_COLOR;
		return Math.abs(center.getRed() - expected.getRed()) < 12 && Math.abs(center.getBlue() - expected.getBlue()) < 12;
	}

	@Test
	public void showsAndRecordsTheCameraFrames() throws Exception {
		JFrame frame = new JFrame();
		CCTV cctv = show(ICCTVConstants.MODEL_LIST[0], frame);
		try {
			assertTrue(BeanRuntime.await(() -> camera.getFrameCount() > 3), "no frame fetched");
			assertTrue(showsFrame(cctv));

			// Save asks for the movie file, then the next 100 frames are written to it.
			SwingUtilities.invokeLater(cctv::save);
			assertTrue(BeanRuntime.await(() -> null != shown(JFileChooser.class)));
			File movie = new File(dir.toFile(), "record");
			SwingUtilities.invokeAndWait(() -> {
				JFileChooser chooser = shown(JFileChooser.class);
				chooser.setSelectedFile(movie);
				chooser.approveSelection();
			});
			File written = new File(dir.toFile(), "record.mov");
			assertTrue(BeanRuntime.await(() -> {
				try {
					return written.length() > 0 && new String(Files.readAllBytes(written.toPath()), StandardCharsets.ISO_8859_1).contains("moov");
				} catch (Exception e) {
					return false;
				}
			}), "no movie");
			byte[] bytes = Files.readAllBytes(written.toPath());
			assertEquals("mdat", new String(bytes, 4, 4, StandardCharsets.US_ASCII));
			// The first frame's JPEG starts the movie data.
			assertEquals((byte) 0xFF, bytes[8]);
			assertEquals((byte) 0xD8, bytes[9]);
		} finally {
			cctv.dispose();
			frame.dispose();
		}
	}

	@Test
	public void followsAnMjpegStreamFrameByFrame() throws Exception {
		JFrame frame = new JFrame();
		CCTV cctv = show(ICCTVConstants.MODEL_LIST[1], frame);
		try {
			assertTrue(BeanRuntime.await(() -> camera.getFrameCount() > 1), "no frame sent");
			assertTrue(BeanRuntime.await(() -> {
				try {
					return showsFrame(cctv);
				} catch (Exception e) {
					return false;
				}
			}));
			// Each part of the stream is read on its own, and the camera goes on serving only while
			// the bean keeps reading.
			assertTrue(BeanRuntime.await(() -> camera.getFrameCount() > 40), "stream dropped");
		} finally {
			cctv.dispose();
			frame.dispose();
		}
	}

	@Test
	public void followsTheMjpegStreamAgainAfterTheCameraRestarts() throws Exception {
		JFrame frame = new JFrame();
		CCTV cctv = show(ICCTVConstants.MODEL_LIST[1], frame);
		try {
			assertTrue(BeanRuntime.await(() -> camera.getFrameCount() > 1), "no frame sent");
			int port = camera.getPort();
			camera.stop();
			camera = new StubCamera(port, "viewer", "secret");
			assertTrue(BeanRuntime.await(() -> camera.getFrameCount() > 1), "stream not opened again");
		} finally {
			cctv.dispose();
			frame.dispose();
		}
	}

	@Test
	public void reopenedCustomizerKeepsTheTextOverlays() throws Exception {
		CCTVInfo info = new CCTVInfo();
		CCTVTextInfo text = new CCTVTextInfo();
		text.setTextName("Gate 1");
		text.setTextColor("0,0,0");
		info.getTextList().add(text);
		CCTVCommonPanel panel = new CCTVCommonPanel();
		panel.setObject(info);
		// OK stores the table's rows in the info; the customizer opened again shows them.
		panel.getObject(info);
		panel.setObject(info);
		assertEquals(1, info.getTextList().size());
	}

	@Test
	public void optionPanelShowsAndKeepsTheControlScreenSetting() {
		CCTVInfo info = new CCTVInfo();
		CCTVOptionPanel panel = new CCTVOptionPanel();
		panel.setObject(info);
		JCheckBox control = BeanRuntime.find(panel, JCheckBox.class);
		assertTrue(control.isSelected());
		control.setSelected(false);
		panel.getObject(info);
		assertFalse(info.isUseImageControl());
	}

	@Test
	public void connectionTestOfACameraThatNeverAnswersEndsWithAMessage() throws Exception {
		// The camera takes the connection but never answers.
		try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			CCTVInfo info = new CCTVInfo();
			info.setProtocolType("HTTP");
			info.setModelName(ICCTVConstants.MODEL_LIST[0]);
			info.setAddressType(false);
			info.setIpAdress("127.0.0.1");
			info.setPort(stalled.getLocalPort());
			CCTVDevicePanel panel = new CCTVDevicePanel();
			SwingUtilities.invokeAndWait(() -> panel.setObject(info));
			// The test button, pressed on the event thread.
			SwingUtilities.invokeLater(() -> panel.actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, "test_button")));
			assertTrue(BeanRuntime.await(() -> null != shown(JOptionPane.class), 10000));
			SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(shown(JOptionPane.class)).dispose());
		}
	}

	@Test
	public void undoOfACustomizerEditRedrawsTheBean() throws Exception {
		// In the designer the bean read from its screen is shown but not started.
		CCTV cctv = new CCTV();
		cctv.setCCTVInfo(new CCTVInfo());
		JFrame frame = new JFrame();
		frame.add(cctv);
		frame.setSize(340, 280);
		try {
			SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
			// The undo edit gives the bean back the info kept before the edit, here one with the
			// tool bar.
			CCTVInfo withBar = (CCTVInfo) CloneMaker.clone(cctv.getCCTVInfo());
			withBar.setUseToolBar(true);
			BeansUndoProperties edit = new BeansUndoProperties(cctv, Introspector.getBeanInfo(CCTV.class).getPropertyDescriptors());
			edit.put("CCTVInfo", withBar);
			SwingUtilities.invokeAndWait(edit::undo);
			// The screen makes room for the tool bar.
			JPanel screen = BeanRuntime.find(cctv, JPanel.class);
			assertTrue(BeanRuntime.await(() -> screen.getHeight() < cctv.getHeight()));
		} finally {
			frame.dispose();
		}
	}
}
