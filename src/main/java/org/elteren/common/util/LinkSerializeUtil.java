package org.elteren.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.commons.lang3.StringUtils;
import org.elteren.common.exception.LinkException;

/**
 * Object serialize/deserialize, delete the serialized object
 *
 */
public class LinkSerializeUtil {
    
    /**
     * Directory holding the serialized files. Every file name given to this class is resolved
     * inside it with a ".ser" suffix.
     */
    private String basePath;

    /**
     * Private; instances come only from LinkSerializeUtilBuilder.newInstance.
     */
    private LinkSerializeUtil(String basePath) {
        this.basePath = basePath;
    }

    /**
     * Serialize an object to disk
     * @param content : content the object
     * @param fileName : file name of the serialized file
     * @return The saved file path 
     * @throws LinkException
     */
    public String serializeObject(Object content, String fileName) throws LinkException {
        String filePath = null;
        // The base directory must already exist; it is never created here, and a missing one
        // raises LinkException.
        if(validateBasePath()) {
            try{
                // An existing file with the same name is overwritten. All failures, including
                // non-serializable content, are wrapped in LinkException.
                filePath = getFilePath(fileName);
                try (FileOutputStream fos = new FileOutputStream(filePath);
                        ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                    oos.writeObject(content);
                }

            }catch(FileNotFoundException e){
                throw new LinkException(e);
            }catch(IOException e){
                throw new LinkException(e);
            }catch(Exception e){
                throw new LinkException(e);
            }
        }else {
            throw new LinkException("Could not find the path '"+this.basePath+"'. Please check it again.");
        }
        return filePath;
    }

    /**
     * De-Serialize an object from disk
     * @param fileName: file name of the serialized file
     * @return The deserialized object, or null if the file does not exist
     * @throws LinkException 
     */
    public Object deserializeObject(String fileName) throws LinkException {
        Object obj = null;
        try {
            // A missing file yields null instead of an exception, so null also covers "never
            // saved".
            if (!validateFilePath(fileName)) {
                return null;
            }

            try (FileInputStream fis = new FileInputStream(getFilePath(fileName));
                    ObjectInputStream ois = new ObjectInputStream(fis)) {
                obj = ois.readObject();
            }
            return obj;
        } catch (FileNotFoundException e) {
            throw new LinkException(e);
        } catch (IOException e) {
            throw new LinkException(e);
        } catch (ClassNotFoundException e) {
            throw new LinkException(e);
        }
    }

    /**
     * Check if the path is valid path, then delete the specific serialized file  
     * @param fileName: The file name of the serialized file   
     */
    public boolean deleteSerializedFile(String fileName) {
        if (validateFilePath(fileName)) {
            String filePath = getFilePath(fileName);
            File file = new File(filePath);
            // Returns false both when the file does not exist and when the delete fails.
            return file.delete();
        }
        return false;
    }

    /**
     * Check if the directory is valid then deletes all files from base path       
     * @return True : if file is deleted successfully | False : if file is not deleted successfully
     * @throws LinkException 
     */
    public boolean deleteOldSerializedFiles() throws LinkException {
        if (validateBasePath()){
            File dirPath = new File(this.basePath);
            try {
                // Removes everything in the base directory, not only ".ser" files, including
                // subdirectories and their contents.
                FileUtils.cleanDirectory(dirPath);
                return true;
            } catch (IOException e) {
                throw new LinkException(e);
            }
        }
        return false;
    }

    /**
     * To delete the serialized file which starts with specific name
     * @param startName : The file name start with
     * @return True : if file is deleted successfully | False : if file is not deleted successfully
     * @throws LinkException 
     */
    public boolean deleteOldSerializedFilesStartingWithName(String startName) throws LinkException {

        if (validateBasePath()) {
            File dirPath = new File(this.basePath);
            if (StringUtils.isNotBlank(startName)) {
                // Matches names like "<startName>anything.ser". The null directory filter keeps
                // the search to the base directory, without descending into subdirectories.
                WildcardFileFilter wildCardFilter = new WildcardFileFilter(startName + "*.ser");
                Collection<File> files = FileUtils.listFiles(dirPath, wildCardFilter, null);
                if (files != null && files.size() > 0) {
                    for (File file : files) {
                        // Deletions fail silently, so true means at least one file matched, not
                        // that all were removed.
                        FileUtils.deleteQuietly(file);
                    }
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Is file exists on the disk by file name & base path
     * @param fileName : the filename to check 
     */
    public boolean isFileExists(String fileName) {
        return validateFilePath(fileName);
    }

    /**
     * Builds "<basePath>/<fileName>.ser" with the platform separator. For example, "/tmp" and
     * "cache" give "/tmp/cache.ser" on Unix.
     */
    private String getFilePath(String fileName){
        if(StringUtils.isNotBlank(this.basePath)){
            return this.basePath+File.separator+fileName+".ser";
        }
        return null;
    }

    private boolean validateBasePath(){

        if(StringUtils.isNotEmpty(this.basePath)){
            File path = new File(this.basePath);
            return path.exists();
        }
        return false;
    }

    private boolean validateFilePath(String fileName){
        if(StringUtils.isNotEmpty(this.basePath)){
            String filePath = getFilePath(fileName);
            File path = new File(filePath);
            return path.exists();
        }
        return false;
    }
    
    public static class LinkSerializeUtilBuilder {
        public static LinkSerializeUtil newInstance(String basePath) {
            return new LinkSerializeUtil(basePath);
        }
    }
}
