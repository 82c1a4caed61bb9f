/*
 * File helpers built on java.io, Okio and androidx AtomicFile: recursive deletion, copying,
 * whole-file UTF-8 reads, atomic writes, and file-name edits driven by extensionPattern. Most
 * methods catch their own exceptions, log them through Timberland and return a sentinel (false,
 * -1, null or an empty list) instead of throwing. atomicWrite is the one method that rethrows, as
 * an IOException. filterFilesThatDontExist relies on exists, which counts only regular files.
 */
package com.microblink.core.internal;

import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.AtomicFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/** @suppress */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class IOUtils {
	public static final String FILE_NAME_DELIMETER = "_";
	// Matches the last dot and what follows it; the lookbehind needs a character before the dot,
	// so ".hidden" has no extension and "a.tar.gz" yields ".gz".
	public static final Pattern extensionPattern = Pattern.compile("(?<=.)\\.[^.]+$");

	public IOUtils() {
		throw new InstantiationError("IOUtils constructor can't be called!");
	}

	// Recurses depth-first and keeps going after a failure; success is the AND of every delete. A
	// path that is not a listable directory gives true. The directory itself is kept.
	public static boolean deleteContents(@NonNull File directory) {
		try {
			boolean success = true;

			File[] files = directory.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file.isDirectory()) {
						success &= deleteContents(file);
					}
					if (!file.delete()) {
						success = false;
					}
				}
			}

			return success;
		} catch (Exception e) {
			Timberland.e(e);
			return false;
		}
	}

	public static boolean exists(@NonNull File file) {
		try {
			// True only for regular files, so a directory gives false.
			return file.isFile() && file.exists();
		} catch (Exception e) {
			Timberland.e(e);
			return false;
		}
	}

	public static boolean deleteContentsWithDirectory(@NonNull File dir) {
		try {
			// Short-circuits: the directory is removed only after all of its contents were
			// deleted.
			return deleteContents(dir) && dir.delete();
		} catch (Exception e) {
			Timberland.e(e);
			return false;
		}
	}

	public static long copy(@NonNull File from, @NonNull File to) {
		// Okio.sink(File) truncates the target; both ends are closed by try-with-resources. The
		// result is the byte count written, or -1 on failure.
		try (Source source = Okio.source(from); BufferedSink sink = Okio.buffer(Okio.sink(to))) {
			return sink.writeAll(source);
		} catch (Exception e) {
			Timberland.e(e);
			return -1;
		}
	}

	@Nullable
	public static String tryReadFile(@NonNull File file) {
		try (BufferedSource bufferedSource = Okio.buffer(Okio.source(file))) {
			// Reads the whole stream into memory as UTF-8.
			return bufferedSource.readUtf8();
		}
		catch (IOException e) {
			Timberland.e(e);
			return null;
		}
	}

	@Nullable
	public static String tryReadFile(@NonNull InputStream fileInputStream) {
		// Closing the buffered source also closes the caller's stream.
		try (BufferedSource bufferedSource = Okio.buffer(Okio.source(fileInputStream))) {
			return bufferedSource.readUtf8();
		}
		catch (IOException e) {
			Timberland.e(e);
			return null;
		}
	}

	@NonNull
	public static String appendIndexToFileName(@NonNull File file, int index) {
		// Example: "photo.jpg" with index 2 gives "photo_2.jpg". If the name has no
		// extension, the new name ends in a bare dot.
		String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
		Matcher matcher = extensionPattern.matcher(file.getName());
		if ((extension == null || extension.isEmpty()) && matcher.find()) {
			extension = matcher.group().substring(1);
		}
		return fileNameWithoutExtension(file) +
				IOUtils.FILE_NAME_DELIMETER +
				index +
				"." +
				extension;
	}

	public static void atomicWrite(@NonNull File file, @NonNull byte[] data) throws IOException {
		AtomicFile atomicFile = new AtomicFile(file);
		FileOutputStream fos = null;
		try {
			// AtomicFile writes beside the target and replaces it only in finishWrite; failWrite
			// restores the previous content, so readers never see a partial file.
			fos = atomicFile.startWrite();
			fos.write(data, 0, data.length);
			atomicFile.finishWrite(fos);
		} catch (Exception e) {
			if (fos != null) {
				atomicFile.failWrite(fos);
			}

			Timberland.e(e);
			throw new IOException(e);
		}
	}

	@NonNull
	public static String fileNameWithoutExtension(@NonNull File file) {
		Matcher matcher = extensionPattern.matcher(file.getName());
		// Strips the trailing extension: "photo.jpg" becomes "photo", while ".hidden" stays
		// unchanged.
		return matcher.replaceAll("");
	}

	@NonNull
	public static List<File> filterFilesThatDontExist(@NonNull List<File> files) {
		try {
			// A null or empty input, or any exception, yields a new empty list; the input list is
			// not modified.
			if (!CollectionUtils.isNullOrEmpty(files)) {
				final List<File> filteredFiles = CollectionUtils.newArrayList();
				for (File file : files) {
					if (exists(file)) {
						filteredFiles.add(file);
					}
				}

				return filteredFiles;
			}
		} catch (Exception e) {
			Timberland.e(e);
		}
		return CollectionUtils.newArrayList();
	}

	public static boolean contains(@NonNull File directoryPath, @NonNull String path) {
		return exists(directoryPath) && directoryPath.getAbsolutePath().contains(path);
	}
}
