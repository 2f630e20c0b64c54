package org.elteren.common.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.lang3.StringUtils;

public final class ZipUtil {

    /**
     * Compress the file in source path to the target zip file.
     *
     * @param sourcePath
     *            the path for the file(s) to be zipped.
     * @param targetFolderPath
     *            the folder where the .zip file must be created.
     * @param fileName
     *            name for the zip file.
     * @return the the .zip file path if successful, null otherwise.
     * @throws IOException
     *             in case of issues while compressing the file.
     */
    public static Path zip(final String sourcePath, final String targetFolderPath, final String fileName)
	throws IOException {

	Path zipFilePath = null;

	// Blank arguments give null and create no file.
	if (StringUtils.isNotBlank(sourcePath) && StringUtils.isNotBlank(targetFolderPath) && StringUtils.isNotBlank(fileName)) {

	    // Invoke the second version of zip.
	    zipFilePath = zip(Paths.get(sourcePath), Paths.get(targetFolderPath), fileName);

	}

	return zipFilePath;
    }

    /**
     * Compress the file in source path to the target zip file.
     *
     * @param sourcePath
     *            the path for the file(s) to be zipped.
     * @param targetFolderPath
     *            the folder where the .zip file must be created.
     * @param fileName
     *            name for the zip file.
     * @return the path of the .zip file written (the file name plus ".zip" in the target folder), null
     *         if an argument is null or the file name blank.
     * @throws IOException
     *             in case of issues while compressing the file.
     */
    public static Path zip(final Path sourcePath, final Path targetFolderPath, final String fileName)
	throws IOException {

	Path zipFilePath = null;

	if (sourcePath != null && targetFolderPath != null && StringUtils.isNotBlank(fileName)) {

	    zipFilePath = targetFolderPath.resolve(fileName + ".zip");

	    // Validation runs before the output stream opens, so a missing folder or source fails
	    // without creating a zip file.
	    validateFilePath(targetFolderPath);
	    validateFilePath(sourcePath);

	    // FileOutputStream truncates any existing file of that name. Closing zipOs first writes
	    // the zip central directory before the file is closed.
	    try (final FileOutputStream os = new FileOutputStream(zipFilePath.toFile());
		 final ZipOutputStream zipOs = new ZipOutputStream(os)) {

		// Process based on whether the Path represents a file or a folder.
		if (isPathRepresentsaFile(sourcePath)) {

		    // Compress and add zip entry for the single file.
		    zipSingleFile(sourcePath, zipOs);

		} else {

		    // Compress and add zip entries for the folder and it's contents.
		    walkFileTreeAndCreateZipEntries(sourcePath, zipOs);

		}
	    }
	}

	return zipFilePath;
    }

    public static Path unzip(final String zipFilePath, final String targetFolderPath)
	throws IOException {

	Path unzipPath = null;

	if (StringUtils.isNotBlank(zipFilePath) && StringUtils.isNotBlank(targetFolderPath)) {

	    // Invoke the second version of unzip.
	    unzipPath = unzip(Paths.get(zipFilePath), Paths.get(targetFolderPath));

	}

	return unzipPath;
    }

    /**
     * Uncompress a compressed file to the target path.
     *
     * @param zipFilePath
     *          the zip file to be uncompressed.
     * @param targetFolderPath
     *          the path where the contents must be uncompressed.
     *
     * @return  the target folder path.
     * @throws IOException if the input zip file is invalid or operation fails.
     */
    public static Path unzip(final Path zipFilePath, final Path targetFolderPath)
	throws IOException {

	validateFilePath(zipFilePath);

	// Create an input stream from the file.
	try (final InputStream is = new FileInputStream(zipFilePath.toFile())) {

	    // Uncompress the InputStream to a target path.
	    unzip(is, targetFolderPath);
	}

	return targetFolderPath;
    }


    /**
     * Uncompress the contents of an InputStream to a target path.
     * @param is
     *          the {@link InputStream} to be uncompressed.
     * @param targetFolderPath
     *          the path where the contents must be uncompressed.
     *
     * @return  the target folder path.
     * @throws IOException if the input zip file is invalid or operation fails.
     */
    public static Path unzip(final InputStream is, final Path targetFolderPath)
	throws IOException {

	// A null stream or target reads nothing and returns the target as given.
	if (is != null && targetFolderPath != null) {

	    // Validate the target:
	    validateFilePath(targetFolderPath);

	    // The target is made absolute and normalized once so it compares like-for-like with each
	    // normalized entry path below.
	    final Path normalizedTarget = targetFolderPath.toAbsolutePath().normalize();

	    try (final ZipInputStream zipIs = new ZipInputStream(is)) {

		for (ZipEntry entry = zipIs.getNextEntry(); entry != null; entry = zipIs.getNextEntry()) {
		    // Entry names come from the archive and may hold ".." or absolute parts, so this
		    // resolved path is not yet known to sit under the target.
		    final Path path = targetFolderPath.resolve(entry.getName());

		    // Reject entries that would land outside the target folder.
		    if (!path.toAbsolutePath().normalize().startsWith(normalizedTarget)) {
			throw new IOException("Zip entry is outside of the target folder: " + entry.getName());
		    }

		    // createDirectory needs the parent to exist and throws if the folder is already there,
		    // so the target should not already hold it. A file's parent folders are made first,
		    // since an archive need not hold folder entries (zip writes none).
		    if (entry.isDirectory()) {

			// Create a directory.
			Files.createDirectory(path);
		    } else {

			// Copy file from the zip stream.
			Files.createDirectories(path.getParent());
			Files.createFile(path);
			// Files.copy reads the zip stream only up to the end of the current entry and leaves
			// it open for the next one.
			Files.copy(zipIs, path, StandardCopyOption.REPLACE_EXISTING);
		    }

		    zipIs.closeEntry();
		}
	    }
	}

	return targetFolderPath;
    }

    private static boolean isPathRepresentsaFile(final Path filePath) {
	boolean result = false;

	if (filePath != null) {
	    // With NOFOLLOW_LINKS a symbolic link to a file is not a regular file, so such a source
	    // takes the folder branch.
	    result = Files.isRegularFile(filePath, LinkOption.NOFOLLOW_LINKS);
	}

	return result;
    }

    /**
     * Validate if the given file path is good.
     *
     * @param filePath
     *            the file path to validate.
     */
    private static void validateFilePath(final Path filePath) {

	// NOFOLLOW_LINKS makes a dangling symbolic link count as existing. A null path passes without
	// error.
	if (filePath != null && !Files.exists(filePath, LinkOption.NOFOLLOW_LINKS)) {
	    throw new IllegalArgumentException(filePath + " does not exists");
	}
    }

    /**
     * Compress a single file to the zip output stream.
     *
     * @param sourcePath
     *          the source file path.
     * @param zipOs
     *          the zip output stream.
     * @throws IOException if the operation fails.
     */
    private static void zipSingleFile(Path sourcePath, final ZipOutputStream zipOs)
	throws IOException {
	if (sourcePath != null) {
	    // Adding the file to zip.
	    addFileToZipOutputStream(sourcePath.getFileName().toString(), sourcePath, zipOs);
	}
    }

    /**
     * recursively walk the entire directory tree and add the files to the ZIP
     * output stream.
     *
     * @param sourceFolder
     *          the original folder path.
     * @param zipOs
     *          the output stream.
     * @throws IOException IOException if the operation fails.
     */
    private static void walkFileTreeAndCreateZipEntries(final Path sourceFolder, final ZipOutputStream zipOs) throws IOException {
	// For a source of /tmp/logs this is 2. A file /tmp/logs/temp/test.log has 4 names, so its
	// entry becomes subpath(2, 4) = temp/test.log.
	final int orignalpathNameCount = sourceFolder.getNameCount();

	Files.walkFileTree(sourceFolder, new SimpleFileVisitor<Path>() {
	    @Override
	    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
		if (attrs.isDirectory()) {
		    String folderPath = getRelativePath(file, orignalpathNameCount);
		    addFolderToZipOutputStream(folderPath, zipOs);
		} else if (attrs.isRegularFile()) {
		    String filePath = getRelativePath(file, orignalpathNameCount);
		    addFileToZipOutputStream(filePath, file, zipOs);
		}
		return FileVisitResult.CONTINUE;
	    }
	});
    }


    /**
     * Get the relative path for the given file wrt the original source folder
     *
     * e.g. If the source folder given was /tmp/logs and the given file is /tmp/logs/temp/test.log
     * then the relative path that will be returned is temp/test.log
     *
     * @param file
     *          the file path.
     * @param originalNameCount
     *          the original path name count.
     * @return  the relative path, or null if the file is not below the source folder.
     */
    private static String getRelativePath(Path file, int originalNameCount) {
	int currentNameCount = file.getNameCount();
	String relativePath = null;

	// The source folder itself has no relative part, so it yields null.
	if (originalNameCount < currentNameCount) {
	    relativePath = file.subpath(originalNameCount, currentNameCount).toString();
	}
	return relativePath;
    }

    /**
     * Add an entry for the folder to the ZIP stream.
     *
     * @param relativeFolderPath the path of the original folder.
     * @param zipOs the zip output stream.
     * @throws IOException thrown in case of any exceptions while adding to zip.
     */
    private static void addFolderToZipOutputStream(String relativeFolderPath, ZipOutputStream zipOs)
	throws IOException {
	// The trailing slash is what marks a zip entry as a directory.
	String path = relativeFolderPath + "/";
	ZipEntry entry = getZipEntry(path);
	zipOs.putNextEntry(entry);
    }

    /**
     * Add an entry for the file to the ZIP stream.
     *
     * @param relativeFilePath the path of the file.
     * @param originalFile the file.
     * @param zipOs the zip output stream.
     * @throws IOException thrown in case of any exceptions while adding to zip.
     */
    private static void addFileToZipOutputStream(String relativeFilePath, Path originalFile, ZipOutputStream zipOs)
	throws IOException {
	ZipEntry entry = getZipEntry(relativeFilePath);
	zipOs.putNextEntry(entry);
	// The whole file is read into memory, so heap use grows with the largest file.
	zipOs.write(Files.readAllBytes(originalFile));
	zipOs.flush();
	zipOs.closeEntry();
    }

    /**
     * Get the ZIP entry.
     *
     * @param entry
     *          the entry value.
     * @return the {@link ZipEntry} value.
     */
    private static ZipEntry getZipEntry(String entry) {
	return new ZipEntry(entry);
    }

    /**
     * Sample implementation to check the functioning.
     *
     * @param args
     *            no arguments needed.
     */
    public static void main(final String[] args) {
	try {
	    zip("D:\\temp\\logs\\server", "d:\\temp\\logs", "server_logs_zip");
	} catch (final IOException exception) {
	    exception.printStackTrace();
	}
    }

}
