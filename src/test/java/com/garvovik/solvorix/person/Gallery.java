package com.garvovik.solvorix.person;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Stands for the system gallery in tests: makes a JPEG of a given size and answers the MediaStore
 * query for the DATA column of the image last handed back (pick), as the gallery's provider does.
 */
public class Gallery extends ContentProvider {
	private static String path;

	/** Registers the gallery's provider (authority "media"); call once a test. */
	public static void install() {
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
	}

	/** A new width x height JPEG file. */
	public static File image(int width, int height) throws Exception {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				img.setRGB(x, y, new Color(x % 256, y % 256, (x + y) % 256).getRGB());
		File f = Files.createTempFile("pick", ".jpg").toFile();
		f.deleteOnExit();
		ImageIO.write(img, "jpg", f);
		return f;
	}

	/** The result the gallery hands back when the user picks image. */
	public static Intent pick(File image) {
		path = image.getAbsolutePath();
		return new Intent().setData(Uri.parse("content://media/external/images/media/" + image.getName().hashCode()));
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		c.addRow(new Object[] { path });
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return Uri.withAppendedPath(uri, "0");
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
