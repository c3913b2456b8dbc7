/*
 * Builds a QuickTime movie from JPEG frames held in memory. setVector decodes the first frame for
 * its size, opens the file and hands over to write. write streams an mdat atom with all frames
 * back to back, then a moov atom that describes them. The nested Atom class buffers each atom's
 * body so that its size is known before its header goes out. A child is serialized into its
 * parent's body when added, so the child must be complete before add is called.
 */
package com.nortenor.uclair.draw.bean.cctv;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * Writes the JPEG frames that the CCTV bean collected as a QuickTime movie (.mov) whose video
 * track stores each frame as it is ("jpeg", Motion-JPEG), one chunk, FRAME_RATE frames a second.
 */
public class CCTVRecoder {

	/** Frames per second of the written movie. */
	public static final int FRAME_RATE = 10;

	/**
	 * Time units per second of both movie and media. Each frame lasts TIME_SCALE / FRAME_RATE = 60
	 * units, so 25 frames last 1500 units, or 2.5 seconds.
	 */
	private static final int TIME_SCALE = 600;

	/**
	 * @param frames JPEG images in order
	 * @param fileUri file: URI of the movie to write
	 */
	public void setVector(Vector<byte[]> frames, String fileUri) throws IOException {
		// For a null or empty list nothing is written and no file is created.
		if (null == frames || frames.isEmpty()) {
			return;
		}
		// Only the first frame is decoded, to give the track its width and height; the other
		// frames are not checked. If ImageIO cannot read it, 0 is written for both.
		BufferedImage first = ImageIO.read(new ByteArrayInputStream(frames.get(0)));
		int width = null == first ? 0 : first.getWidth();
		int height = null == first ? 0 : first.getHeight();
		// URI.create throws for a malformed string, and new File throws for a URI that is not an
		// absolute file: URI, both before any file is opened.
		File file = new File(URI.create(fileUri));
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		// The stream is closed even when writing fails, which can leave a partial file behind.
		try {
			write(out, frames, width, height);
		} finally {
			out.close();
		}
	}

	private void write(DataOutputStream out, Vector<byte[]> frames, int width, int height) throws IOException {
		// Size of the mdat atom is its 8-byte header plus every frame. For example, three frames
		// of 1000 bytes give 3008.
		long mdatSize = 8;
		for (byte[] frame : frames) {
			mdatSize += frame.length;
		}
		out.writeInt((int) mdatSize);
		out.writeBytes("mdat");
		for (byte[] frame : frames) {
			out.write(frame);
		}
		int frameDuration = TIME_SCALE / FRAME_RATE;
		int duration = frameDuration * frames.size();

		Atom stsd = new Atom("stsd").int32(0).int32(1);
		Atom jpeg = new Atom("jpeg").zeros(6).int16(1).int16(0).int16(0).int32(0).int32(0).int32(512)
				.int16(width).int16(height).int32(0x00480000).int32(0x00480000).int32(0).int16(1);
		// A 32-byte name field: the first byte holds the name's length, 10, followed by the ASCII
		// name and zero padding.
		byte[] name = new byte[32];
		name[0] = 10;
		System.arraycopy("Photo-JPEG".getBytes("US-ASCII"), 0, name, 1, 10);
		jpeg.bytes(name).int16(24).int16(-1);
		stsd.add(jpeg);
		// A sample size of 0 means the sizes vary, so each frame's byte length follows, in frame
		// order.
		Atom stsz = new Atom("stsz").int32(0).int32(0).int32(frames.size());
		for (byte[] frame : frames) {
			stsz.int32(frame.length);
		}
		// stts gives every frame the same duration, stsc puts all frames in one chunk, and stco
		// places that chunk at offset 8. Offset 8 is the first byte after the mdat header, which
		// holds only because mdat is written first, at the very start of the file.
		Atom stbl = new Atom("stbl").add(stsd)
				.add(new Atom("stts").int32(0).int32(1).int32(frames.size()).int32(frameDuration))
				.add(new Atom("stsc").int32(0).int32(1).int32(1).int32(frames.size()).int32(1))
				.add(stsz)
				.add(new Atom("stco").int32(0).int32(1).int32(8));
		Atom minf = new Atom("minf")
				.add(new Atom("vmhd").int32(1).int16(0x40).int16(0x8000).int16(0x8000).int16(0x8000))
				.add(handler("dhlr", "alis"))
				.add(new Atom("dinf").add(new Atom("dref").int32(0).int32(1).add(new Atom("alis").int32(1))))
				.add(stbl);
		Atom mdia = new Atom("mdia")
				.add(new Atom("mdhd").int32(0).int32(0).int32(0).int32(TIME_SCALE).int32(duration).int16(0).int16(0))
				.add(handler("mhlr", "vide"))
				.add(minf);
		Atom tkhd = new Atom("tkhd").int32(0xF).int32(0).int32(0).int32(1).int32(0).int32(duration).zeros(8)
				.int16(0).int16(0).int16(0).int16(0);
		// The matrix has to be appended at this point in the field order: after the earlier fields
		// and before the track width and height.
		matrix(tkhd).int32(width << 16).int32(height << 16);
		Atom mvhd = new Atom("mvhd").int32(0).int32(0).int32(0).int32(TIME_SCALE).int32(duration).int32(0x00010000)
				.int16(0x0100).zeros(10);
		matrix(mvhd).int32(0).int32(0).int32(0).int32(0).int32(0).int32(0).int32(2);
		// The moov atom is assembled bottom-up and written only after mdat, whose frame bytes are
		// already in the file.
		new Atom("moov").add(mvhd).add(new Atom("trak").add(tkhd).add(mdia)).writeTo(out);
	}

	private static Atom handler(String type, String subType) throws IOException {
		return new Atom("hdlr").int32(0).type(type).type(subType).int32(0).int32(0).int32(0).zeros(1);
	}

	private static Atom matrix(Atom atom) throws IOException {
		return atom.int32(0x00010000).int32(0).int32(0).int32(0).int32(0x00010000).int32(0).int32(0).int32(0)
				.int32(0x40000000);
	}

	/**
	 * A QuickTime atom: size, type and body, children appended to the body.
	 */
	private static final class Atom {
		private final String type;
		private final java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
		private final DataOutputStream data = new DataOutputStream(body);

		Atom(String type) {
			this.type = type;
		}

		Atom int32(int value) throws IOException {
			data.writeInt(value);
			return this;
		}

		Atom int16(int value) throws IOException {
			data.writeShort(value);
			return this;
		}

		Atom zeros(int count) throws IOException {
			data.write(new byte[count]);
			return this;
		}

		Atom bytes(byte[] value) throws IOException {
			data.write(value);
			return this;
		}

		Atom type(String value) throws IOException {
			data.writeBytes(value);
			return this;
		}

		Atom add(Atom child) throws IOException {
			child.writeTo(data);
			return this;
		}

		/**
		 * The size counts the 8-byte header, so an atom with a 20-byte body is written with size
		 * 28.
		 */
		void writeTo(OutputStream out) throws IOException {
			DataOutputStream o = new DataOutputStream(out);
			o.writeInt(8 + body.size());
			o.writeBytes(type);
			body.writeTo(o);
			o.flush();
		}
	}
}
