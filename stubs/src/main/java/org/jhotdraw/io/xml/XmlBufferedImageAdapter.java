/* Stands in for JHotDraw's XmlBufferedImageAdapter; written from the callers in 002_com. */
package org.jhotdraw.io.xml;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.jhotdraw.io.Base64;

/** JAXB adapter that stores an image as Base64 PNG text. */
public class XmlBufferedImageAdapter extends XmlAdapter<String, BufferedImage> {
	public BufferedImage unmarshal(String text) throws IOException {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		return ImageIO.read(new ByteArrayInputStream(Base64.decode(text)));
	}

	public String marshal(BufferedImage image) throws IOException {
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		ImageIO.write(image, "PNG", buf);
		return Base64.encodeBytes(buf.toByteArray());
	}
}
